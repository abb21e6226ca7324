/*
 * Binds combination top-up products into item_top_up_combination rows. Each bind first stamps the
 * item as a Combination goods type with continuity type 1. It then fills price, crossed-out
 * original price, discount tag, page count and two equity lines. It also wires the rights row to
 * open RightsExplainActivity.
 */
package com.ralredex.translationdog.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.RightsExplainActivity;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.enums.TopUpTabEnum;
import com.ralredex.translationdog.util.ClickUtils;

import java.util.List;

public class TopUpCombinationListAdapter extends BaseQuickAdapter<TopUpDataBean, BaseViewHolder> {
    public TopUpCombinationListAdapter(List<TopUpDataBean> list) {
        super(R.layout.item_top_up_combination, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopUpDataBean item) {
        // Mutates the bound item itself, so any later reader of this TopUpDataBean sees these
        // values once the row has been drawn.
        item.setGoodsType(TopUpTabEnum.Combination.getType());
        item.setContinuityType(1);

        //当前item对应控件
        TextView priceTv = helper.getView(R.id.tv_price);
        TextView countTv = helper.getView(R.id.tv_count);
        TextView originPriceTv = helper.getView(R.id.tv_original_price);
        TextView priceHintTv = helper.getView(R.id.tv_price_hint);
        // 权益
        LinearLayout equity3Ll = helper.getView(R.id.ll_equity_3);
        TextView equity4Tv = helper.getView(R.id.tv_equity_4);
        TextView equity5Tv = helper.getView(R.id.tv_equity_5);

        //当前item数据
        String price = item.getMoney();
        String originPrice = item.getOriginalMoney();
        //设置价格
        originPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        originPriceTv.setText(String.format("\u00A5%s", originPrice));
        // TextUtils.isEmpty also covers null. The original price stays hidden when it is missing
        // or equal to the current price, so a "¥null" text never shows.
        originPriceTv.setVisibility((TextUtils.isEmpty(originPrice) || originPrice.equals(price)) ? View.GONE : View.VISIBLE);
        // The tag needs both a positive discount size and a non-empty top message.
        boolean isCountVisible = item.getDiscountSize() > 0 && !TextUtils.isEmpty(item.getMessageTop());
        countTv.setText(item.getMessageTop());
        countTv.setVisibility(isCountVisible ? View.VISIBLE : View.GONE);
        priceTv.setText(price);
        // A page value of 1000 gives "/1000页".
        priceHintTv.setText("/" + item.getPage() + "页");

        TextView nameTv = helper.getView(R.id.tv_combination);
        nameTv.setText(item.getName());

        TextView originalNameTv = helper.getView(R.id.tv_name);
        originalNameTv.setText(item.getOriginalName());

        equity3Ll.setOnClickListener(v -> {
            // Taps that ClickUtils.isFastClick reports as too quick are dropped before any
            // activity starts.
            if (ClickUtils.isFastClick()) {
                return;
            }
            getContext().startActivity(new Intent(getContext(), RightsExplainActivity.class));
        });

        if (!TextUtils.isEmpty(item.getOriginalName())) {
            // Uses the text before the first '+', so an original name "A+B" gives "A：". The
            // argument is a regex, so the plus must be escaped.
            equity4Tv.setText(item.getOriginalName().split("\\+")[0] + "：");
        } else {
            equity4Tv.setText("");
        }

        // Subtracts 350 from the page count: 1000 pages gives "• 650页，有效期1年".
        equity5Tv.setText("• " + (item.getPage() - 350) + "页，有效期1年");

    }
}
