/*
 * RecyclerView adapter for UserBean names that shows a check mark on the row whose name equals a
 * chosen name. setList swaps in the list and the chosen name together, then redraws. A tap on a
 * row passes that row's bean to the GeShiSetOnClick listener set through setOnClick, when one is
 * set. Until setList is called the list is null and getItemCount reports zero rows.
 */
package com.ralredex.translationdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.UserBean;

import java.util.List;

public class GeShiLanguageAdapter2 extends RecyclerView.Adapter<GeShiLanguageAdapter2.ViewHolder> {

    private Context context;
    private List<UserBean> list;
    private GeShiSetOnClick onClick;
    private String name;

    public GeShiLanguageAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference and the name to mark, then redraws every row so the check
     * follows the new name.
     */
    public void setList(List<UserBean> list, String name) {
        this.list = list;
        this.name = name;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewOne = LayoutInflater.from(parent.getContext()).inflate(R.layout.geshi_language_item, parent, false);
        ViewHolder holder = new ViewHolder(viewOne);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getName());
        // An empty name marks no row, and a match needs the bean name to equal name exactly;
        // INVISIBLE rather than GONE keeps the check's space, so names stay aligned whether or not
        // they are marked.
        if (!name.isEmpty() && list.get(position).getName().equals(name)) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.INVISIBLE);
        }
        // The listener field is read at tap time, so setOnClick may be called after the rows are
        // bound.
        holder.itemView.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.onItemClickListener(list.get(position));
            }
        });
    }

    public void setOnClick(GeShiSetOnClick onClick) {
        this.onClick = onClick;
    }

    public interface GeShiSetOnClick {
        void onItemClickListener(final UserBean bean);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while no list has been set yet.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
