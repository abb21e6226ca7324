package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.GlideEngine;
import com.ralredex.translationdog.util.ImageFileCompressEngine;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;
import okhttp3.Call;

/**
 * 个人资料：头像、昵称、手机号、修改密码
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    private User mUser;
    private ImageView ivHead;
    private TextView tvNickname;
    private TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("个人资料");
        findViewById(R.id.v_toolbar_line).setVisibility(View.VISIBLE);

        ivHead = findViewById(R.id.iv_head);
        tvNickname = findViewById(R.id.tv_nickname);
        tvPhone = findViewById(R.id.tv_phone);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.cl_head).setOnClickListener(this);
        findViewById(R.id.cl_nickname).setOnClickListener(this);
        findViewById(R.id.cl_phone).setOnClickListener(this);
        findViewById(R.id.cl_password).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 修改昵称、手机号后返回时刷新
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        if (mUser == null) {
            finish();
            return;
        }
        updateUserView();
    }

    private void updateUserView() {
        Glide.with(this)
                .load(mUser.getHead_img())
                .apply(RequestOptions.placeholderOf(R.drawable.headicon))
                .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(0,
                        Color.parseColor("#FFFFFF"))))
                .into(ivHead);
        tvNickname.setText(mUser.getNickname());
        String username = mUser.getUsername();
        if (TextUtils.isEmpty(username)) {
            tvPhone.setText("未绑定");
        } else {
            tvPhone.setText(username.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_head:
                pictureSelector();
                break;
            case R.id.cl_nickname:
                startActivity(new Intent(mContext, ChangeNicknameActivity.class));
                break;
            case R.id.cl_phone:
                startActivity(new Intent(mContext, BindPhoneActivity.class));
                break;
            case R.id.cl_password:
                startActivity(new Intent(mContext, ChangPasswordActivity.class));
                break;
        }
    }

    /**
     * 从相册选择头像
     */
    private void pictureSelector() {
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(Utils.setPictureSelectorStyle(this))
                .setImageEngine(GlideEngine.createGlideEngine())
                .isGif(false)
                .setMaxSelectNum(1)
                .setMinSelectNum(0)
                .setImageSpanCount(3)
                .isDisplayCamera(false)
                .setCompressEngine(new ImageFileCompressEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && !result.isEmpty()) {
                            LocalMedia media = result.get(0);
                            if (media != null) {
                                uploadHeadImg(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 上传头像，返回的data为新头像地址
     */
    private void uploadHeadImg(String path) {
        CmnUi.showLoadDiadlog(this);
        MyOKHtm.postHeadImg(new HashMap<>(), new File(path), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CmnUi.dismiss();
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                CmnUi.dismiss();
                try {
                    BaseBean bean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                    if (bean.isHttpRequestSuccessful()) {
                        ToastUtil.show("头像修改成功", mContext);
                        mUser.setHead_img(new JSONObject(response).getString("data"));
                        SharedPrefsUtil.putValue(mContext, "SharedPreferences_user", new Gson().toJson(mUser));
                        DataStoreOpt.getInstance().updateDataStore(CmnObjectDefines.USER_KEY, mUser);
                        updateUserView();
                    } else if (bean.isHttpLoginExpiration()) {
                        //登录过期
                        ToastUtil.show(bean.getMsg(), mContext);
                        LoginUtils.cleardata(mContext);
                        finish();
                    } else {
                        ToastUtil.show(bean.getMsg(), mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
            }
        }, TransDogDefines.Http_upload_icon_GaoTuo, mContext);
    }
}
