/*
 * Renders coupon cards whose look depends on string codes in each bean. Status "0" means usable:
 * the card is fully opaque and offers a use button; any other status dims the card to half opacity
 * and shows a status stamp. Type picks between an amount with a currency symbol and a rate with a
 * discount symbol, and the usage range and validity text are built from optional money fields and
 * the time type.
 */
package com.ralredex.translationdog.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.CouponListBean;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.TimeUtil;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<CouponListBean.DataBean, BaseViewHolder> {

    public CouponListAdapter(List<CouponListBean.DataBean> couponListBeans) {
        super(R.layout.item_coupon_list, couponListBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.DataBean bean) {

        ImageView ivStatus;
        TextView tvUse;
        TextView tvName;
        TextView tvMoney;
        TextView tvMoneySymbol;
        TextView tvDiscountSymbol;
        TextView tvContent;
        TextView tvTime;
        TextView tvSupport;

        ivStatus = helper.getView(R.id.iv_status);
        tvUse = helper.getView(R.id.tv_use);
        tvName = helper.getView(R.id.tv_name);
        tvMoney = helper.getView(R.id.tv_money);
        tvMoneySymbol = helper.getView(R.id.tv_money_symbol);
        tvDiscountSymbol = helper.getView(R.id.tv_discount_symbol);
        tvContent = helper.getView(R.id.tv_content);
        tvTime = helper.getView(R.id.tv_time);
        tvSupport = helper.getView(R.id.tv_support);

        long activeTime = bean.getActiveTime();
        long expireTime = bean.getExpireTime();
        String status = bean.getStatus();
        boolean isNormal = "0".equals(status);
        ivStatus.setVisibility(isNormal ? View.GONE : View.VISIBLE);
        // Status "2" picks the second stamp image; every other status uses the first, including
        // "0", where the stamp is hidden.
        ivStatus.setImageResource("2".equals(status) ? R.mipmap.item_coupon_list_status_2 : R.mipmap.item_coupon_list_status_1);
        tvName.setAlpha(isNormal ? 1f : 0.5f);
        tvTime.setAlpha(isNormal ? 1f : 0.5f);
        tvSupport.setAlpha(isNormal ? 1f : 0.5f);
        ivStatus.setAlpha(isNormal ? 1f : 0.5f);
        tvMoney.setAlpha(isNormal ? 1f : 0.5f);
        tvMoneySymbol.setAlpha(isNormal ? 1f : 0.5f);
        tvDiscountSymbol.setAlpha(isNormal ? 1f : 0.5f);
        tvContent.setAlpha(isNormal ? 1f : 0.5f);

        tvUse.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        // A notStart value of 1 labels the button as not yet active and dims it, though it stays
        // visible on a usable card.
        tvUse.setText(bean.getNotStart() == 1 ? "未生效" : "去使用");
        tvUse.setAlpha(bean.getNotStart() == 1 ? 0.5f : 1f);
        tvName.setText(bean.getChannelName());

        // Types "0" and "1" are bound the same way, showing the discount field as an amount.
        if("0".equals(bean.getType())){
            tvMoneySymbol.setVisibility(View.VISIBLE);
            tvDiscountSymbol.setVisibility(View.GONE);
            tvMoney.setText(bean.getDiscount());
        }
        else if("1".equals(bean.getType())){
            tvMoneySymbol.setVisibility(View.VISIBLE);
            tvDiscountSymbol.setVisibility(View.GONE);
            tvMoney.setText(bean.getDiscount());
        }
        else if("2".equals(bean.getType())) {
            tvMoneySymbol.setVisibility(View.GONE);
            tvDiscountSymbol.setVisibility(View.VISIBLE);

            // The rate is multiplied by ten before formatting, so "0.85" becomes 8.5; an empty
            // rate shows "未知" and one that fails to parse shows "异常".
            if(TextUtils.isEmpty(bean.getZhekou())){
                tvMoney.setText("未知");
            }else {
                try {
                    tvMoney.setText(AppUtils.getDoubleString(Double.parseDouble(bean.getZhekou()) * 10, true));
                }catch (Exception e){
                    tvMoney.setText("异常");
                }
            }
        }
        else{
            tvMoneySymbol.setVisibility(View.GONE);
            tvDiscountSymbol.setVisibility(View.GONE);
            tvMoney.setText("");
        }

        // Both limits give a range such as "10-50元可用"; only the upper one gives "低于50元可用"; only
        // the lower one gives "满10元可用"; neither gives the no-threshold text.
        if(!TextUtils.isEmpty(bean.getTotalMoney()) && !TextUtils.isEmpty(bean.getUseMaxMoney())){
            tvContent.setText(bean.getTotalMoney() + "-" + bean.getUseMaxMoney() + "元可用");
        }
        else if(!TextUtils.isEmpty(bean.getUseMaxMoney()) ){
            tvContent.setText("低于" + bean.getUseMaxMoney() + "元可用");
        }
        else if(!TextUtils.isEmpty(bean.getTotalMoney())){
            tvContent.setText("满" + bean.getTotalMoney() + "元可用");//满4元可用
        }
        else {
            tvContent.setText("无门槛");
        }

        // Time type "1" shows only the expiry date; any other value shows active and expiry dates
        // as a range, each formatted by the time utility.
        if("1".equals(bean.getTimeType())){
            tvTime.setText(TimeUtil.getDateToString4(expireTime) +"到期");
        }
        else{
            tvTime.setText(TimeUtil.getDateToString3(activeTime) +" - " +TimeUtil.getDateToString3(expireTime));
        }
        tvSupport.setText(bean.getSupportMeals());
    }
}
