/*
 * Shows a list of entry groups, each row holding a title and a nested list of example pairs.
 * setData copies the given groups. For each row, getView builds the title from the group's Chinese
 * and English text. It then keeps only the sub-items whose getP value equals the cixing given to
 * the constructor and whose getDatachText equals the group's Chinese text, and hands them to a new
 * NiuJinChildAdapter. The scratch list dataList1 is reused for every row, but the child adapter's
 * setData copies it, so items do not carry over between rows.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.BaiDuInfo;

import java.util.ArrayList;
import java.util.List;

public class NiuJinAdapter extends BaseAdapter {
    private Context      mContext;
    private List<BaiDuInfo.Oxford.Data> baiduList = new ArrayList<>();
    private NiuJinChildAdapter adapter;
    private List<BaiDuInfo.Oxford.Data.Data1> dataList1 = new ArrayList<>();
    /**
     * Filter key compared with each sub-item's getP value in getView; it must be non-null because
     * equals is called on it.
     */
    private String cixing;
    public NiuJinAdapter(Context context,String cixing) {
        mContext = context;
        this.cixing = cixing;
    }


    /**
     * A null list is ignored and the current rows stay; otherwise the rows are replaced by a copy,
     * so later changes to the caller's list are not seen.
     */
    public void setData(List<BaiDuInfo.Oxford.Data> list) {
        if (list != null) {
            baiduList.clear();
            baiduList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return baiduList != null ? baiduList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return baiduList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated only when no recycled view is offered; the holder caches both lookups so
            // recycled rows skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.baidu_niujin_item, null);
            holder.lv_niujin = convertView.findViewById(R.id.lv_niujin);
            holder.niujin_tv_title =  convertView.findViewById(R.id.niujin_tv_title);
            convertView.setTag(holder);
        } else  {
            holder = (ViewHolder) convertView.getTag();
        }
        BaiDuInfo.Oxford.Data data  = (BaiDuInfo.Oxford.Data) baiduList.get(position);
        String chtext = data.getChText();
        // For Chinese text "好" and English text "good" the title reads "好 good".
        String title = data.getChText() + " "+ data.getEnText();
        holder.niujin_tv_title.setText(title);
        List<BaiDuInfo.Oxford.Data.Data1> dataList = data.getDataList();
        // Cleared on each bind because the same list serves every position.
        dataList1.clear();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                BaiDuInfo.Oxford.Data.Data1 data1 = new BaiDuInfo.Oxford.Data.Data1();
                // Both conditions must hold: with cixing "n." a sub-item whose p is "v." is
                // skipped even when its Chinese text matches. Only the two text fields are copied
                // into the new Data1.
                if (cixing.equals(dataList.get(i).getP()) && chtext.equals(dataList.get(i).getDatachText())) {
                    data1.setChText(dataList.get(i).getChText());
                    data1.setEnText(dataList.get(i).getEnText());
                    dataList1.add(data1);
                }

            }
        }
        // A new child adapter is created on every bind, including for recycled rows, so each
        // nested list shows only this row's matches.
        adapter = new NiuJinChildAdapter(mContext);
        holder.lv_niujin.setAdapter(adapter);
        adapter.setData(dataList1);
        return convertView;
    }
    /**
     * Empties only the scratch filter list; baiduList keeps its rows, so the row count stays the
     * same after the refresh.
     */
    public void clear () {
        dataList1.clear();
        notifyDataSetChanged();
    }
    class ViewHolder {
        TextView niujin_tv_title;
        ListView lv_niujin;
    }

}
