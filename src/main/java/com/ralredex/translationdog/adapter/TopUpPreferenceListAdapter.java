/*
 * Binds preference top-up products, tagging each as the Preference goods type. It uses the same
 * price choice and side-tag rules as the score list: new-user price, then cut price, then plain
 * price, and cut message or VIP price. It adds a gift block for certain product types. Every
 * view's visibility is set in each branch, so recycled rows do not keep stale state.
 */
package com.ralredex.translationdog.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.enums.TopUpTabEnum;

import java.util.List;

public class TopUpPreferenceListAdapter extends BaseQuickAdapter<TopUpDataBean, BaseViewHolder> {
    public TopUpPreferenceListAdapter(List<TopUpDataBean> data) {
        super(R.layout.item_top_up_preference, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, TopUpDataBean item) {
        item.setGoodsType(TopUpTabEnum.Preference.getType());
        //当前item对应控件
        TextView scoreTv = helper.getView(R.id.tv_score);
        TextView priceTv = helper.getView(R.id.tv_price);
        TextView countTv = helper.getView(R.id.tv_count);
        TextView originalPriceTv = helper.getView(R.id.tv_original_price);
        TextView activePriceTv = helper.getView(R.id.tv_active_price);
        ConstraintLayout giftCl = helper.getView(R.id.cl_gift);
        TextView giftTv = helper.getView(R.id.tv_gift);

        //当前item数据
        String price = item.getMoney();
        String discountPrice = item.getDiscountMoney();
        String vipPrice = item.getVipMoney();
        String newUserPrice = item.getNewUserMoney();

        //设置价格
        originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The strike-through text always carries the plain money. It is shown only when the chosen
        // price is the new-user or cut price.
        originalPriceTv.setText(String.format("\u00A5%s", price));

        // The top tag needs new-user or activity status and a non-empty top message.
        boolean isCountVisible = (item.getIsNewUser() == 1 || item.isActivityGoods()) && !TextUtils.isEmpty(item.getMessageTop());
        countTv.setText(item.getMessageTop());
        countTv.setVisibility(isCountVisible ? View.VISIBLE : View.GONE);

        scoreTv.setText(item.getName());

        // Order matters: the new-user price wins over the cut price, and the plain price is the
        // fallback with no crossed-out text.
        if (item.getIsNewUser() == 1) { //新用户活动价格
            priceTv.setText(newUserPrice);
            originalPriceTv.setVisibility(View.VISIBLE);
        } else if (item.isCutActivityGoods()) {//砍价价格
            priceTv.setText(discountPrice);
            originalPriceTv.setVisibility(View.VISIBLE);
        } else { //原价
            priceTv.setText(price);
            originalPriceTv.setVisibility(View.GONE);
        }

        if (item.isCutActivityGoods()) { //砍价活动
            if (TextUtils.isEmpty(item.getMessageIn())) {
                activePriceTv.setVisibility(View.GONE);
            } else {
                activePriceTv.setText(item.getMessageIn());
                activePriceTv.setBackgroundResource(R.drawable.chongzhi_item2_icon4);
                activePriceTv.setTextColor(getContext().getResources().getColor(R.color.text_color_fe4244));
                activePriceTv.setVisibility(View.VISIBLE);
            }
        } else {
            // Equal VIP and plain prices hide the tag, so "¥x" never appears beside the same "x".
            if (!TextUtils.isEmpty(vipPrice) && !vipPrice.equals(price)) { //vip价格
                activePriceTv.setText(String.format("VIP到手价：\u00A5%s", vipPrice));
                activePriceTv.setBackgroundResource(R.drawable.chongzhi_item2_icon2);
                activePriceTv.setTextColor(getContext().getResources().getColor(R.color.text_color_954F02));
                activePriceTv.setVisibility(View.VISIBLE);
            } else {
                activePriceTv.setVisibility(View.GONE);
            }
        }

        // Only types 6 and 7 qualify for the gift block, and even then only with a non-empty
        // bottom message. That message is rendered as HTML.
        boolean isGiftVisible = item.getType() == 6 || item.getType() == 7;
        isGiftVisible = isGiftVisible && !TextUtils.isEmpty(item.getMessageBottom());
        if (isGiftVisible) {
            giftCl.setVisibility(View.VISIBLE);
            giftTv.setText(Html.fromHtml(item.getMessageBottom()));
        } else {
            giftCl.setVisibility(View.GONE);
        }
    }
}
