/*
 * Binds student top-up products, tagging each as the Student goods type. It shows price, a
 * per-page hint, a crossed-out original price when it differs, a discount tag and a page-count
 * equity line.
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

public class TopUpStudentListAdapter extends BaseQuickAdapter<TopUpDataBean, BaseViewHolder> {

    public TopUpStudentListAdapter(List<TopUpDataBean> list) {
        super(R.layout.item_top_up_student, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopUpDataBean item) {
        item.setGoodsType(TopUpTabEnum.Student.getType());
        //当前item对应控件
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvCount = helper.getView(R.id.tv_count);
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
        TextView tvPriceHint = helper.getView(R.id.tv_price_hint);
        TextView equity1Tv = helper.getView(R.id.tv_equity_1);
        //当前item数据
        String price = item.getMoney();
        String originalPrice = item.getOriginalMoney();
        //设置价格
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvOriginalPrice.setText(String.format("\u00A5%s", originalPrice));
        // Hidden when the original price is null, empty or equal to the current price.
        tvOriginalPrice.setVisibility((TextUtils.isEmpty(originalPrice) || originalPrice.equals(price)) ? View.GONE : View.VISIBLE);
        // The tag shows only with a positive discount size and a non-empty top message.
        boolean isCountVisible = item.getDiscountSize() > 0 && !TextUtils.isEmpty(item.getMessageTop());
        tvCount.setText(item.getMessageTop());
        tvCount.setVisibility(isCountVisible ? View.VISIBLE : View.GONE);
        tvPrice.setText(price);
        tvPriceHint.setText("/" + item.getPage() + "页");

        TextView studentName = helper.getView(R.id.tv_student);
        studentName.setText(item.getName());
        // With 500 pages this reads "500页（翻译+下载）".
        equity1Tv.setText(item.getPage() + "页（翻译+下载）");
    }
}
