/*
 * Lets the user claim a video membership for an order and enter the phone number that receives it.
 * The options come from the video-VIP data endpoint as a comma-separated string and appear as a
 * two-column, single-selection grid. The submit button is enabled purely from the phone field's
 * length. giveData then repeats the full checks (phone format, order number, selected option)
 * before posting the three values, and a successful post closes the screen.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.GiveGoodsAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.GiveGoodsBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.RecyclerViewSpaceItemDecoration;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GiveVideoVipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read on submit and trimmed there; its raw length drives the button state.
     */
    private EditText etPhone;

    private GiveGoodsAdapter mAdapter;
    private ArrayList<GiveGoodsBean> mData;
    /**
     * Selected option title. It is set to the first option when the list loads, updated on each
     * tap, and sent as "goods".
     */
    private String goodsTitle;

    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_video_vip);
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view)).navigationBarColor(R.color.color_f8f8f8).statusBarDarkFont(true).init();
        Intent intent = getIntent();
        if (intent.hasExtra("orderNo")) {
            // A missing extra leaves orderNo null: getData still posts it, and giveData rejects
            // submission.
            orderNo = intent.getStringExtra("orderNo");
        }
        initView();
    }


    private void initView() {
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("领取视频会员");

        // Kept as a local variable; the TextWatcher below captures it.
        TextView btSubmit = findViewById(R.id.bt_submit);

        findViewById(R.id.iv_back).setOnClickListener(this);
        btSubmit.setOnClickListener(this);

        etPhone = findViewById(R.id.et_phone);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The raw text length is counted, spaces included, and only exactly 11 enables
                // submit. Example: " 13800000000" with a leading space has length 12 and stays
                // disabled, although the trimmed value giveData would check has 11 characters.
                int length = charSequence.toString().length();
                if (btSubmit != null) {
                    btSubmit.setEnabled(length == 11);
                    btSubmit.setBackgroundResource(length == 11 ? R.drawable.bg_radius_25dp_3076ff : R.drawable.bg_radius_25dp_803076ff);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_content);
        mData = new ArrayList<>();
        mAdapter = new GiveGoodsAdapter(mData);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        int space = Utils.dp2px(this, 12f);
        recyclerView.addItemDecoration(new RecyclerViewSpaceItemDecoration(space, false));
        recyclerView.setAdapter(mAdapter);
        // Fetches the option list once per creation. The items are added to mData, which the
        // adapter already holds.
        getData();
        // Same single-selection rule as the shopping-card screen: only the tapped item stays
        // selected, and goodsTitle follows it.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mData != null && mData.size() > position) {
                for (int i = 0; i < mData.size(); i++) {
                    GiveGoodsBean data = mData.get(i);
                    if (i == position) {
                        goodsTitle = data.getTitle();
                    }
                    data.setSelect(i == position);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                // A fast repeated tap is dropped, so the claim is not posted twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                giveData();
                break;
        }
    }

    /**
     * This version does not touch the submit button, because here the button depends only on the
     * phone length.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "code" or "msg" throws JSONException, which is caught below and
                    // shown as a parse-error toast.
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("goodsSpecificationColor")) {
                            String goodsSpecificationColor = data.getString("goodsSpecificationColor");
                            if (!TextUtils.isEmpty(goodsSpecificationColor)) {
                                // String.split drops trailing empty strings, so "A,B," yields two
                                // items, with A preselected and stored in goodsTitle.
                                String[] split = goodsSpecificationColor.split(",");
                                for (int i = 0; i < split.length; i++) {
                                    GiveGoodsBean giveGoodsBean = new GiveGoodsBean();
                                    giveGoodsBean.setTitle(split[i]);
                                    giveGoodsBean.setSelect(i == 0);
                                    if (i == 0) {
                                        goodsTitle = split[0];
                                    }
                                    // Items are appended, and the list is never cleared.
                                    if (mData != null && mAdapter != null) {
                                        mData.add(giveGoodsBean);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
            }
        }, TransDogDefines.Http_Give_Video_Vip_Data, mContext);
    }


    private void giveData() {
        String string = null;
        if (etPhone != null) {
            string = etPhone.getText().toString().trim();
        }
        // The trimmed phone format is checked first, then the order number, then the option; only
        // the first failing message is shown.
        if (!StringUtil.isPhoneNumber(string)) {
            ToastUtil.show("请输入正确的手机号码", mContext);
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.show("订单信息不能为空", mContext);
            return;
        }
        if (TextUtils.isEmpty(goodsTitle)) {
            ToastUtil.show("会员选择不能为空", mContext);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("goods", goodsTitle);
        // The trimmed phone text is what gets posted.
        map.put("phone", string);
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty response is ignored silently, and the screen stays open.
                if (!TextUtils.isEmpty(response)) {
                    BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                    if (baseBean != null) {
                        // On success the screen closes; otherwise the server message is shown and
                        // the user can try again.
                        if (baseBean.isHttpRequestSuccessful()) {
                            ToastUtil.show("提交成功！", mContext);
                            finish();
                        } else {
                            ToastUtil.show(baseBean.getMsg(), mContext);
                        }
                    }
                }
            }
        }, TransDogDefines.Http_Give_Video_Vip_Add, mContext);
    }
}
