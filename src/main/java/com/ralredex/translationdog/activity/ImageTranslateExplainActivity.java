/*
 * Shows the usage-instructions screen for image translation, with a card showing remaining and
 * total counts for free and exchanged image translations. onCreate looks up the card views and
 * then posts a request with no parameters to Http_getImgAuthorityCount through MyOKHtm. The
 * response fills the count fields, which all start at zero. Both the error and response callbacks
 * end in setCountView, which writes the counts as "remaining/total". It then picks VIP or normal
 * styling depending on whether the VIP total equals -1.
 */
package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片翻译-使用说明
 */
public class ImageTranslateExplainActivity extends BaseActivity {

    /**
     * Remaining counts filled from the response: ordinary takes imgMarginCountFree, copCount takes
     * imgMarginCountExchange, and vipCount takes imgMarginCountVip. Each stays 0 until a response
     * supplies it.
     */
    private int copCount, ordinary, vipCount;
    //总免费图片翻译数，总兑换图片翻译数, 总vip图片翻译数
    private int imgTotalCountFree, imgTotalCountExchange, imgTotalCountVip;
    /**
     * Card views looked up in onCreate; setCountView checks every one of these for null before
     * touching any.
     */
    private ConstraintLayout clCardBg, clCardVip;
    private TextView tvCountFree, tvCountExchange, tvCardHint;
    private TextView tvCountFreeTitle,tvCountExchangeTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_translate_explain);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        ((TextView)findViewById(R.id.tv_toolbar_title)).setText("使用说明");
        clCardBg = findViewById(R.id.cl_image_translate_explain_card_bg);
        tvCountFree = findViewById(R.id.tv_count_free);
        tvCountFreeTitle = findViewById(R.id.tv_count_free_title);
        tvCountExchange = findViewById(R.id.tv_count_exchange);
        tvCountExchangeTitle = findViewById(R.id.tv_count_exchange_title);
        clCardVip = findViewById(R.id.cl_count_vip);
        tvCardHint = findViewById(R.id.tv_image_translate_explain_card_hint);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // The request is started only after all views are assigned, so the callbacks find the card
        // views in place when they render.
        getLastPicTranslateNum();
    }

    private void getLastPicTranslateNum() {
        // The map is left empty, so the request sends no fields of its own.
        HashMap<String, String> params = new HashMap<>();
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the card is still drawn from the current field values,
                // which gives "0/0" if nothing arrived earlier.
                ToastUtil.show("网络异常",mContext);
                //默认数据
                setCountView();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when code or msg is absent, which skips the
                    // rest of the parsing. Rendering still happens after the catch.
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // Only code "0" updates the counts. Any other code shows the server message
                    // and leaves the fields unchanged. Keys missing from data also leave their
                    // field at its previous value.
                    if ("0".equals(code)) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("imgMarginCountFree")) {
                                ordinary = data.getInt("imgMarginCountFree");
                            }
                            if (data.has("imgMarginCountExchange")) {
                                copCount = data.getInt("imgMarginCountExchange");
                            }
                            if (data.has("imgMarginCountVip")) {
                                vipCount = data.getInt("imgMarginCountVip");
                            }
                            if (data.has("imgTotalCountExchange")) {
                                imgTotalCountExchange = data.getInt("imgTotalCountExchange");
                            }
                            if (data.has("imgTotalCountFree")) {
                                imgTotalCountFree = data.getInt("imgTotalCountFree");
                            }
                            if (data.has("imgTotalCountVip")) {
                                imgTotalCountVip = data.getInt("imgTotalCountVip");
                            }
                        }
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after success, after a non-zero code, and after a parse failure alike,
                // so the card is rendered once per completed response.
                setCountView();
            }
        }, TransDogDefines.Http_getImgAuthorityCount,mContext);
    }

    private void setCountView() {
        // If any card view is missing, the method returns without drawing anything.
        if (clCardBg == null || tvCountFree == null || tvCountFreeTitle == null || tvCountExchange == null
                ||tvCountExchangeTitle == null || clCardVip == null || tvCardHint == null) {
            return;
        }
        // Each count is shown as remaining over total; for example, 3 free left out of 10 displays
        // "3/10".
        tvCountFree.setText(ordinary + "/" + imgTotalCountFree);
        tvCountExchange.setText(copCount + "/" + imgTotalCountExchange);
        //有VIP
        if (imgTotalCountVip == -1) {
            clCardBg.setBackgroundResource(R.mipmap.ic_image_translate_explain_card_bg_vip);
            tvCountFree.setTextColor(getResources().getColor(R.color.text_color_5F3304));
            tvCountFreeTitle.setTextColor(getResources().getColor(R.color.text_color_6F3D05));
            tvCountExchange.setTextColor(getResources().getColor(R.color.text_color_5F3304));
            tvCountExchangeTitle.setTextColor(getResources().getColor(R.color.text_color_6F3D05));
            clCardVip.setVisibility(View.VISIBLE);
            tvCardHint.setTextColor(getResources().getColor(R.color.color_998979));
        } else {
            clCardBg.setBackgroundResource(R.mipmap.ic_image_translate_explain_card_bg);
            tvCountFree.setTextColor(getResources().getColor(R.color.text_color_031B4D));
            tvCountFreeTitle.setTextColor(getResources().getColor(R.color.text_color_3C4E77));
            clCardVip.setVisibility(View.GONE);
            tvCardHint.setTextColor(getResources().getColor(R.color.text_color_838BAB));
        }
    }

}
