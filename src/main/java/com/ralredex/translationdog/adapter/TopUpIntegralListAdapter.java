/*
 * Binds score top-up products, tagging each item as the Integral goods type. A three-way choice
 * selects the shown price: new-user price, cut price or plain price. A second choice fills the
 * side tag with either the cut-activity message or a VIP price. The crossed-out text always holds
 * the plain price, shown only when a lower price is on display.
 */
package com.ralredex.translationdog.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.enums.TopUpTabEnum;

import java.util.List;

public class TopUpIntegralListAdapter extends BaseQuickAdapter<TopUpDataBean, BaseViewHolder> {

    public TopUpIntegralListAdapter(List<TopUpDataBean> data) {
        super(R.layout.item_top_up_integral, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopUpDataBean item) {
        item.setGoodsType(TopUpTabEnum.Integral.getType());
        //当前item对应控件
        TextView tvScore = helper.getView(R.id.tv_score);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvCount = helper.getView(R.id.tv_count);
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
        TextView tvActivePrice = helper.getView(R.id.tv_active_price);
        //当前item数据
        String price = item.getMoney();
        String discountPrice = item.getDiscountMoney();
        boolean isCountVisible;

        tvScore.setText(item.getName());
        String vipAPrice = item.getVipMoney();
        String newUserPrice = item.getNewUserMoney();
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvOriginalPrice.setText(String.format("\u00A5%s", price));
        // The top tag appears for new users or activity goods, and only when the top message is
        // non-empty.
        isCountVisible = (item.getIsNewUser() == 1 || item.isActivityGoods()) && !TextUtils.isEmpty(item.getMessageTop());
        tvCount.setText(item.getMessageTop());
        tvCount.setVisibility(isCountVisible ? View.VISIBLE : View.GONE);

        tvScore.setText(item.getName());

        // New-user status is checked first, so an item that is both new-user and cut shows the
        // new-user price. Its side tag still follows the cut branch below.
        if (item.getIsNewUser() == 1) { //新用户活动价格
            tvPrice.setText(newUserPrice);
            tvOriginalPrice.setVisibility(View.VISIBLE);
        } else if (item.isCutActivityGoods()) {//砍价价格
            tvPrice.setText(discountPrice);
            tvOriginalPrice.setVisibility(View.VISIBLE);
        } else { //原价
            tvPrice.setText(price);
            tvOriginalPrice.setVisibility(View.GONE);
        }

        // Cut items show the in-message in red styling, or no tag when it is empty. Other items
        // show the VIP price only if it is present and differs from the plain price. Example:
        // money "30" and vipMoney "25" give "VIP到手价：¥25", while vipMoney "30" hides the tag.
        if (item.isCutActivityGoods()) {
            if (TextUtils.isEmpty(item.getMessageIn())) {
                tvActivePrice.setVisibility(View.GONE);
            } else {
                tvActivePrice.setText(item.getMessageIn());
                tvActivePrice.setBackgroundResource(R.drawable.chongzhi_item2_icon4);
                tvActivePrice.setTextColor(getContext().getResources().getColor(R.color.text_color_fe4244));
                tvActivePrice.setVisibility(View.VISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(vipAPrice) && !vipAPrice.equals(price)) {
                tvActivePrice.setText(String.format("VIP到手价：\u00A5%s", vipAPrice));
                tvActivePrice.setBackgroundResource(R.drawable.chongzhi_item2_icon2);
                tvActivePrice.setTextColor(getContext().getResources().getColor(R.color.text_color_954F02));
                tvActivePrice.setVisibility(View.VISIBLE);
            } else {
                tvActivePrice.setVisibility(View.GONE);
            }
        }
    }
}
