/*
 * Shows one group's items as title and content pairs, taking the title from getP and the content
 * from getD. The constructor keeps the caller's list by reference and must receive a non-null
 * list, since getCount calls size on it. Views are bound with ButterKnife once per inflated row
 * and reused from the view's tag afterwards.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.BaiDuInfo;

import java.util.List;

public class SanymsDataAdapter extends BaseAdapter {
    private Context mContext;
    private List<BaiDuInfo.Sanyms.data> edictList;
    private GroupsAdapter adapter;

    public SanymsDataAdapter(Context context, List<BaiDuInfo.Sanyms.data> list) {
        mContext = context;
        edictList = list;
    }

    @Override
    public int getCount() {
        return edictList.size();
    }

    @Override
    public Object getItem(int position) {
        return edictList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sanyms_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaiDuInfo.Sanyms.data data = edictList.get(position);
        String p = data.getP();
        // Every double-quote character is removed, so the text "start" wrapped in quotes shows as
        // start; getD must return non-null here.
        String d = data.getD().replaceAll("\"","");

        holder.sanymsTvTitle.setText(p);
        holder.sanymsTvContent.setText(d);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.sanyms_tv_title)
        TextView sanymsTvTitle;
        @BindView(R.id.sanyms_tv_content)
        TextView sanymsTvContent;
        /**
         * Bound, so the layout must contain edict_view, but getView leaves its state as inflated.
         */
        @BindView(R.id.edict_view)
        View edictView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
