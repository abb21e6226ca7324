// Stand-in for BGAAdapter (cn.bingoogolapple.androidcommon.adapter): not served by the registry; a RecyclerView adapter over
// a list of models, inflating the layout id given as item view type (or the constructor's layout) and calling fillData.
package cn.bingoogolapple.androidcommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGARecyclerViewAdapter.ItemHolder> {
    protected Context mContext;
    private final int itemLayoutId;
    private final List<M> data = new ArrayList<>();
    private BGAOnItemChildClickListener itemChildClickListener;

    public BGARecyclerViewAdapter(RecyclerView recyclerView) {
        this(recyclerView, 0);
    }

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        this.mContext = recyclerView.getContext();
        this.itemLayoutId = itemLayoutId;
    }

    /** The view type is the item layout id to inflate. */
    @Override
    public int getItemViewType(int position) {
        return itemLayoutId;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        ItemHolder holder = new ItemHolder(itemView);
        setItemChildListener(holder.helper, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        fillData(holder.helper, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public M getItem(int position) {
        return data.get(position);
    }

    public void setData(List<M> models) {
        // copy first: the caller may pass a list it later clears
        List<M> copy = models == null ? new ArrayList<M>() : new ArrayList<>(models);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    /** Kept for the app; child clicks are only dispatched for views registered in setItemChildListener, and the app registers none. */
    public void setOnItemChildClickListener(BGAOnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final BGAViewHolderHelper helper;

        ItemHolder(View itemView) {
            super(itemView);
            helper = new BGAViewHolderHelper(itemView);
        }
    }
}
