/*
 * Shows entries whose rows each hold a nested list view of matching sub-entries. setData copies
 * the outer entries into the adapter's own list. Each bind keeps only the bound entry's
 * sub-entries that share its getP value and hands them to a new NiuJinAdapter on the row's list
 * view. The static helper sizes a list view to its full content height.
 */
package com.ralredex.translationdog.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.string_trans_adapter.NiuJinAdapter;
import com.ralredex.translationdog.bean.BaiDuInfo;
import com.ralredex.translationdog.ui.MyListView;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewAdapter  extends RecyclerView.Adapter<PhotoPreviewAdapter.PhotoPreviewViewHolder>{
    private Context mContext;
    private BaiDuInfo.Oxford oxford;
    private NiuJinAdapter adapter;
    private ArrayList<BaiDuInfo.Oxford> list = new ArrayList<>();
    /**
     * Scratch list shared by all binds. It is cleared at the start of every bind and refilled for
     * the row being bound.
     */
    private List<BaiDuInfo.Oxford.Data> dataList2 = new ArrayList<>();
    private List<BaiDuInfo.Oxford.Data> dataList = new ArrayList<>();
    public PhotoPreviewAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<BaiDuInfo.Oxford> list) {
        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        }
    }
    @NonNull
    @Override
    public PhotoPreviewAdapter.PhotoPreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baidu_recy_item, parent, false);
        return new PhotoPreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoPreviewAdapter.PhotoPreviewViewHolder viewHolder, int position) {
        // This holder is kept out of the recycling pool, so its row view is not reused for another
        // position.
        viewHolder.setIsRecyclable(false);
        oxford = list.get(position);
        dataList2.clear();
        dataList = oxford.getDataList();
        // 只保留与当前词性相同的释义
        for(int i = 0; i <dataList.size(); i++) {
            BaiDuInfo.Oxford.Data data = new BaiDuInfo.Oxford.Data();
            if(oxford.getP().equals(dataList.get(i).getP())) {
                BaiDuInfo.Oxford.Data data1 = dataList.get(i);
                data.setEnText(data1.getEnText());
                data.setChText(data1.getChText());
                data.setDataList(data1.getDataList());
                dataList2.add(data);
            }
        }
        // A new adapter is built on every bind from the entry's getP value, and it gets the
        // filtered list after it is attached.
        adapter = new NiuJinAdapter(mContext,oxford.getP());
        viewHolder.listView.setAdapter(adapter);
        adapter.setData(dataList2);
    }

    /**
     * Creates and measures each row with no size limit and sums the heights. It then sets the
     * layout height to that sum plus one divider between each pair of rows. If no adapter is set,
     * it returns 0 and leaves the layout unchanged.
     */
    public  static  int getTotalHeightofListView(ListView listView2) {
        ListAdapter mAdapter = listView2.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0,len=mAdapter.getCount(); i<len; i++) {
            View listItem = mAdapter.getView(i, null, listView2);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight +=listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView2.getLayoutParams();
        params.height = totalHeight
                + (listView2.getDividerHeight() * (mAdapter.getCount() - 1));
        listView2.setLayoutParams(params);
        listView2.requestLayout();
        // Example: three 40 px rows with a 2 px divider set the height to 124 but return 120,
        // because dividers are left out of the returned value.
        return totalHeight;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("WrongViewCast")
    class PhotoPreviewViewHolder extends RecyclerView.ViewHolder {
        public MyListView listView;

        public PhotoPreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            listView = itemView.findViewById(R.id.lv_niujin);
        }
    }

}
