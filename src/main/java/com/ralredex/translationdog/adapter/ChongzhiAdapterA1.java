/*
 * Shows VIP purchase plans in a RecyclerView, one card per plan, with the list supplied by setList
 * and taps reported by position through the sc listener. Binding decides, per plan, a tag, the
 * shown price, whether a struck-through reference price appears and, for continuous plans, a
 * renewal tip whose monthly amount comes from shared preferences. The selected plan gets a
 * different border drawable, so callers change a bean's select flag and refresh to move the
 * highlight.
 */
package com.ralredex.translationdog.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.ChongzhiVipBean;
import com.ralredex.translationdog.util.SharedPrefsUtil;

import java.util.List;

@Deprecated
public class ChongzhiAdapterA1 extends RecyclerView.Adapter<ChongzhiAdapterA1.ViewHolder> {

    private List<ChongzhiVipBean.DataBean> list;
    private Context context;

    public ChongzhiAdapterA1(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws all cards; a null list yields zero items because
     * getItemCount checks for it.
     */
    public void setList(List<ChongzhiVipBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_up_vip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ChongzhiVipBean.DataBean data = list.get(position);


        holder.ivBg.setImageResource(data.isSelect() ? R.drawable.shape_border_white4 : R.drawable.shape_border_white3);
        // An active offer needs a non-zero activityType, a positive RemianDiscountSize and a
        // non-empty message, and it wins over the new-user tag; failing that, only continuityType
        // 1 with type 2 gets the fixed tag.
        if (data.getActivityType() != 0 && data.getRemianDiscountSize() > 0 && !TextUtils.isEmpty(data.getMessage())) {
            holder.tvTag.setText(data.getMessage());
            holder.tvTag.setVisibility(View.VISIBLE);
        } else {
            if (data.getContinuityType() == 1 && data.getType() == 2) {
                holder.tvTag.setText("新用户特惠");
                holder.tvTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvTag.setVisibility(View.GONE);
            }
        }
        holder.tvVipTitle.setText(data.getVipTypeName());

        // Uses the same three offer conditions, falling back to the regular money when any fails
        // or discountMoney is empty.
        if (data.getActivityType() != 0 && data.getRemianDiscountSize() > 0 && !TextUtils.isEmpty(data.getDiscountMoney())) {
            holder.tvPrice.setText(data.getDiscountMoney());
        } else {
            holder.tvPrice.setText(data.getMoney());
        }

        holder.tvLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Since && binds tighter than ||, the line price shows in either of two cases: a
        // continuous plan whose originalMoney differs from the price text set above, or an active
        // offer whose discountMoney differs from money. Example: continuityType 1, originalMoney
        // "68", shown price "49" gives true. The first case reads tvPrice, so this must stay after
        // the price is bound.
        boolean showLinePrice = data.getContinuityType() == 1
                && !TextUtils.isEmpty(data.getOriginalMoney())
                && !data.getOriginalMoney().equals(holder.tvPrice.getText().toString())
                || data.getActivityType() != 0
                && data.getRemianDiscountSize() > 0
                && !TextUtils.isEmpty(data.getDiscountMoney())
                && !data.getDiscountMoney().equals(data.getMoney());

        if (showLinePrice) {
            holder.tvLinePrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvLinePrice.setVisibility(View.GONE);
        }


        // Continuous plans strike through originalMoney and show the renewal tip, using "49" when
        // no amount is stored; other plans strike through their regular money.
        if (data.getContinuityType() == 1) {
            holder.tvLinePrice.setText(String.format("¥%s", data.getOriginalMoney()));

            holder.tvTipCancel.setText(String.format("次月%s元/30天\n可随时取消"
                    , SharedPrefsUtil.getValue(context, "SharedPreferences_vip_money", "49")));
            holder.tvTipCancel.setVisibility(View.VISIBLE);
            holder.tvPriceTime.setVisibility(View.VISIBLE);
        } else {
            holder.tvLinePrice.setText(String.format("¥%s", data.getMoney()));
            holder.tvTipCancel.setVisibility(View.GONE);
            holder.tvPriceTime.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            if (null != sc) {
                sc.onItemClickListenner(position);
            }

        });
    }

    public interface setOnItemClickListenner {
        void onItemClickListenner(int position);
    }

    public setOnItemClickListenner sc;

    public void setSc(setOnItemClickListenner sc) {
        this.sc = sc;
    }

    @Override
    public int getItemCount() {
        if (list == null) return 0;
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivBg;
        private TextView tvTag;
        private TextView tvVipTitle;
        private TextView tvPrice;
        private TextView tvPriceTime;
        private TextView tvLinePrice;
        private TextView tvTipCancel;

        public ViewHolder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.iv_bg);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvVipTitle = itemView.findViewById(R.id.tv_vip_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceTime = itemView.findViewById(R.id.tv_price_time);
            tvLinePrice = itemView.findViewById(R.id.tv_line_price);
            tvTipCancel = itemView.findViewById(R.id.tv_tip_cancel);
        }
    }
}
