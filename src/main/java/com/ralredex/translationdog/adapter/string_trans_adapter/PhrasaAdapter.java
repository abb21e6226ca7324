package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralredex.translationdog.R;

/**
 * 短语列表：每行一条短语
 */
public class PhrasaAdapter extends BaseAdapter {
    private Context mContext;
    private String[] phrasas;

    public PhrasaAdapter(Context context, String[] phrasas) {
        mContext = context;
        this.phrasas = phrasas;
    }

    @Override
    public int getCount() {
        return phrasas.length;
    }

    @Override
    public Object getItem(int position) {
        return phrasas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.phrasa_item, null);
        }
        ((TextView) convertView.findViewById(R.id.phrasa_tv_title)).setText(phrasas[position]);
        return convertView;
    }
}
