/*
 * Sends problem feedback made of typed text plus a URL passed in the launching intent, with an
 * optional single picked image. onCreate reads the "url" extra and initView shows it in etUrl.
 * sendOption validates only the text, appends the etUrl text and posts multipart or form data
 * depending on whether the picked file exists. MyStringCallback parses the JSON reply into the
 * status field and signals mHander, which returns result 1 on success and closes the page.
 */
package com.ralredex.translationdog.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.GlideEngine;
import com.ralredex.translationdog.util.ImageFileCompressEngine;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 问题反馈
 */
public class AppFeedBackActivity2 extends BaseActivity implements View.OnClickListener {

    private EditText mEtOption;
    private TextView etUrl;
    private ImageView mIvLoadpic;
    private Dialog mLoaddingDialog; //请求网络loaddingdialog
    //选择的文件filePath
    private String filePath;
    /**
     * Written by the callback just before message 0 and read by mHander.
     */
    private String status;
    private String url;
    /**
     * Handed back to the selector as the current pick and replaced whenever a non-empty result
     * arrives.
     */
    private ArrayList<LocalMedia> mPicList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_feed_back2);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText("问题反馈");
        // The extra is null when the caller does not supply "url"; setText(null) then shows empty
        // text.
        url=getIntent().getStringExtra("url");
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.send).setOnClickListener(this);
        mIvLoadpic = findViewById(R.id.iv_loadpic);
        mIvLoadpic.setOnClickListener(this);

        mEtOption = findViewById(R.id.feedback_et_option);
        etUrl = findViewById(R.id.et_url);
        etUrl.setText(url);
        mLoaddingDialog = CmnUi.createCanelableProgressDialog(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_loadpic) {
            // Guards against opening the selector twice from rapid taps.
            if (! ClickUtils.isFastClick()) {
                pictureSelector();
            }
        } else if (id == R.id.send) {
            String option = mEtOption.getText().toString();
            sendOption(option);
        }

    }

    private void sendOption(String option) {
        // Only the feedback text is required; there is no email field on this page.
        if (TextUtils.isEmpty(option)) {
            ToastUtil.show("输入意见内容为空", AppFeedBackActivity2.this);
        } else {
            if (mLoaddingDialog != null && ! mLoaddingDialog.isShowing()) {
                mLoaddingDialog.show();
            }
            File file = null;
            if (! TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
            }
            Map<String, String> dataMap = new HashMap<>();
            // Example: the text "crash" with "abc" in etUrl is sent as "crash(abc)", and an empty
            // etUrl gives "crash()".
            dataMap.put("questionDesc", option+"("+etUrl.getText().toString()+")");
            // The "qq" key is always sent, with an empty value.
            dataMap.put("qq", "");
            dataMap.put("genre", "7");
            // A picked file that has since disappeared makes exists() false, so the request goes
            // out without the image.
            if (file != null && file.exists()) {
                MyOKHtm.postPhoto(dataMap, file, new MyStringCallback(), TransDogDefines.Http_insertFeedBack, this);
            } else {
                MyOKHtm.post(dataMap, new MyStringCallback(), TransDogDefines.Http_insertFeedBack, this);
            }
        }
    }

    /**
     * 意见反馈接口 回调
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (mLoaddingDialog != null && mLoaddingDialog.isShowing()) {
                mLoaddingDialog.dismiss();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (mLoaddingDialog != null && mLoaddingDialog.isShowing()) {
                mLoaddingDialog.dismiss();
            }
            try {
                // A missing "code", "msg", "data" or "status" key throws; the exception is only
                // printed, so nothing is shown and the page stays open.
                JSONObject jsonObject1 = new JSONObject(response);
                String code = jsonObject1.getString("code");
                String msg = jsonObject1.getString("msg");
                if ("0".equals(code)) {
                    JSONObject data = jsonObject1.getJSONObject("data");
                    status = data.getString("status");
                    mHander.sendEmptyMessage(0);
                } else {
                    // This handler has no branch for message 7, so a non-"0" code shows nothing
                    // and the page stays open.
                    Message message = new Message();
                    message.what = 7;
                    message.obj = msg;
                    mHander.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据反馈结果提示并关闭页面
     */
    private Handler mHander = new Handler() {
        // On status "0" the caller receives result code 1 before the page closes. Every other
        // status toasts its text if listed and then also finishes.
        public void handleMessage(@androidx.annotation.NonNull Message msg) {
            if (msg.what == 0) {// 意见反馈
                if ("0".equals(status)) {
                    AppFeedBackActivity2.this.setResult(1);
                    finish();
                } else if ("-1".equals(status)) {
                    ToastUtil.show("请求失败", AppFeedBackActivity2.this);
                } else if ("-2".equals(status)) {
                    ToastUtil.show("查不到当前用户", AppFeedBackActivity2.this);
                } else if ("-3".equals(status)) {
                    ToastUtil.show("参数不能为空", AppFeedBackActivity2.this);
                } else if ("-4".equals(status)) {
                    ToastUtil.show("邮箱格式错误", AppFeedBackActivity2.this);
                } else if ("-5".equals(status)) {
                    ToastUtil.show("添加意见失败", AppFeedBackActivity2.this);
                }
                finish();
            }
        }
    };

    /**
     * 选择图片
     */
    private void pictureSelector() {
        // Same single-image, compressed, portrait selector as the email feedback page, but with no
        // permission explanation listener.
        PictureSelectionModel model = PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(Utils.setPictureSelectorStyle(this))
                .isGif(false)
                .setMaxSelectNum(1)
                .setMinSelectNum(0)
                .setImageSpanCount(3)
                .isDisplayCamera(false)
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectedData(mPicList)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // A null or empty result keeps the earlier selection and filePath.
                if (mPicList != null && result != null && ! result.isEmpty()) {
                    mPicList.clear();
                    mPicList.addAll(result);
                    LocalMedia localMedia = result.get(0);
                    if (localMedia != null) {
                        // The compressed path is preferred when present; this is the file
                        // sendOption uploads.
                        filePath = TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath();
                        Glide.with((Context) mContext).load(filePath).apply(RequestOptions.placeholderOf(R.drawable.loadingpic)).into(mIvLoadpic);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
