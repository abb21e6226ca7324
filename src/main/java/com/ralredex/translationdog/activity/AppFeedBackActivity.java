/*
 * Collects feedback text and a contact email, with an optional single picked image, and posts them
 * to the feedback endpoint. Tapping send runs sendOption, which validates the input and shows the
 * progress dialog. It then posts multipart data when the picked file exists, or plain form data
 * otherwise. MyStringCallback dismisses the dialog, parses the JSON reply, stores the status in a
 * field and signals mHander, which toasts and closes the page on message 0 or shows the server
 * text on message 7. pictureSelector fills mPicList and filePath for sendOption to read, and the
 * static helpers add and remove a tagged explanation view inside the selector's fragment while a
 * permission prompt is up.
 */
package com.ralredex.translationdog.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.GlideEngine;
import com.ralredex.translationdog.util.ImageFileCompressEngine;
import com.ralredex.translationdog.util.StringUtil;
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
 * @Description: App意见反馈
 */
public class AppFeedBackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by the add and remove helpers so the explanation view can be found again in the
     * fragment's view tree.
     */
    private static final String TAG_EXPLAIN_VIEW = "TAG_EXPLAIN_VIEW";

    private EditText mEtOption;
    private ImageView mIvLoadpic;
    private EditText mEdMail;
    private Dialog mLoaddingDialog; //请求网络loaddingdialog
    //选择的文件filePath
    private String filePath;
    /**
     * Written by the response callback before message 0 is sent and read by mHander, so it must be
     * assigned before sendEmptyMessage runs.
     */
    private String status;
    /**
     * Passed back into the selector so the current pick shows as selected; each non-empty result
     * replaces its contents rather than appending.
     */
    private ArrayList<LocalMedia> mPicList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_feed_back);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_f8f8f8)
                .init();
        initView();
    }

    private void initView() {
        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText("APP意见反馈");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.send).setOnClickListener(this);
        mIvLoadpic = findViewById(R.id.iv_loadpic);
        mIvLoadpic.setOnClickListener(this);

        mEtOption = findViewById(R.id.feedback_et_option);
        mEdMail = findViewById(R.id.feedback_et_mail);
        // One dialog is created here and reused for every send; show and dismiss both check
        // isShowing first.
        mLoaddingDialog = CmnUi.createCanelableProgressDialog(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_loadpic) {
            // Prevents rapid taps from opening the selector more than once.
            if (! ClickUtils.isFastClick()) {
                pictureSelector();
            }
        } else if (id == R.id.send) {
            // The raw text is used without trimming, so whitespace-only input passes the emptiness
            // check below.
            String option = mEtOption.getText().toString();
            String mail = mEdMail.getText().toString();
            sendOption(option, mail);
        }

    }

    /**
     * Checks run in order: empty feedback, empty email, then email format. Only the first failure
     * is toasted, and no request starts until all three pass.
     */
    private void sendOption(String option, String mail) {
        if (TextUtils.isEmpty(option)) {
            ToastUtil.show("输入意见内容为空", AppFeedBackActivity.this);
        } else if (TextUtils.isEmpty(mail)) {
            ToastUtil.show("输入邮箱地址为空", AppFeedBackActivity.this);
        } else {
            if (! StringUtil.isEmail(mail)) {
                ToastUtil.show("请输入正确的邮箱地址", AppFeedBackActivity.this);
            } else {
                if (mLoaddingDialog != null && ! mLoaddingDialog.isShowing()) {
                    mLoaddingDialog.show();
                }
                File file = null;
                // filePath stays null until an image is picked, so a null or empty path sends the
                // text only.
                if (! TextUtils.isEmpty(filePath)) {
                    file = new File(filePath);
                }
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("questionDesc", option);
                // The email goes to the server under the "qq" key.
                dataMap.put("qq", mail);
                dataMap.put("genre", "0");
                // If the picked file no longer exists, exists() is false and the request falls
                // back to a plain post without the image.
                if (file != null && file.exists()) {
                    MyOKHtm.postPhoto(dataMap, file, new MyStringCallback(), TransDogDefines.Http_insertFeedBack, this);
                } else {
                    MyOKHtm.post(dataMap, new MyStringCallback(), TransDogDefines.Http_insertFeedBack, this);
                }
            }
        }
    }

    /**
     * 意见反馈接口 回调
     */
    private class MyStringCallback extends StringCallback {
        /**
         * Only the dialog is dismissed: no toast is shown and the page stays open, so the user can
         * send again.
         */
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
            // getString and getJSONObject throw when "code", "msg", "data" or "status" is missing.
            // The exception is only printed, so no toast appears and the page stays open.
            try {
                JSONObject jsonObject1 = new JSONObject(response);
                String code = jsonObject1.getString("code");
                String msg = jsonObject1.getString("msg");
                // Example: {"code":"0","msg":"","data":{"status":"-4"}} sets status to "-4", and
                // message 0 then toasts the email-format text and finishes.
                if ("0".equals(code)) {
                    JSONObject data = jsonObject1.getJSONObject("data");
                    status = data.getString("status");
                    mHander.sendEmptyMessage(0);
                } else {
                    // Message 7 carries the server's msg text in obj for the handler to toast.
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
        // Message 0 finishes the page for every status, and an unlisted status closes it with no
        // toast. Message 7 only toasts and keeps the page open.
        public void handleMessage(@androidx.annotation.NonNull Message msg) {
            if (msg.what == 0) {// 意见反馈
                if ("0".equals(status)) {
                    ToastUtil.show("发送成功", AppFeedBackActivity.this);
                } else if ("-1".equals(status)) {
                    ToastUtil.show("请求失败", AppFeedBackActivity.this);
                } else if ("-2".equals(status)) {
                    ToastUtil.show("查不到当前用户", AppFeedBackActivity.this);
                } else if ("-3".equals(status)) {
                    ToastUtil.show("参数不能为空", AppFeedBackActivity.this);
                } else if ("-4".equals(status)) {
                    ToastUtil.show("邮箱格式错误", AppFeedBackActivity.this);
                } else if ("-5".equals(status)) {
                    ToastUtil.show("添加意见失败", AppFeedBackActivity.this);
                }
                finish();
            } else if (msg.what == 7) {
                ToastUtil.show((String) msg.obj, AppFeedBackActivity.this);
            }
        }
    };

    /**
     * 选择图片
     */
    private void pictureSelector() {
        // Allows one still image, with no GIFs and no camera cell. The pick is compressed, shown
        // in portrait, and the permission listener explains each prompt.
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
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                ;
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // An empty or null result leaves the previous selection and filePath untouched.
                if (mPicList != null && result != null && ! result.isEmpty()) {
                    mPicList.clear();
                    mPicList.addAll(result);
                    LocalMedia localMedia = result.get(0);
                    if (localMedia != null) {
                        // Uses the compressed path when compression produced one, and the original
                        // path otherwise; sendOption uploads this path.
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

    /**
     * Static and holding no activity reference, so it works only on the view of the fragment it is
     * given.
     */
    private static class MeOnPermissionDescriptionListener implements OnPermissionDescriptionListener {

        @Override
        public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
            // Only a ViewGroup root can host the explanation; any other root gets none.
            View contentView = fragment.requireView();
            if (contentView instanceof ViewGroup) {
                // Always passes false, so the ConstraintLayout branch of addPermissionDescription
                // is the one used.
                addPermissionDescription(false, (ViewGroup) contentView, permissionArray);
            }
        }

        @Override
        public void onDismiss(Fragment fragment) {
            ViewGroup contentView = (ViewGroup) fragment.requireView();
            removePermissionDescription(contentView);
        }
    }

    @SuppressLint("SetTextI18n")
    private static void addPermissionDescription(boolean isHorizontal,
                                                 ViewGroup contentView, String[] permissionArray) {
        // Converts 10, 15 and 80 dp to pixels for the padding, margins and top offset.
        int textViewHorizontalMargin = DensityUtil.dip2px(contentView.getContext(), 10);
        int textViewVerticalMargin = DensityUtil.dip2px(contentView.getContext(), 15);
        int topOffset = DensityUtil.dip2px(contentView.getContext(), 80);
        MediumBoldTextView mediumBoldTextView = new MediumBoldTextView(contentView.getContext());
        mediumBoldTextView.setTag(TAG_EXPLAIN_VIEW);
        String title, content;
        // Only the first requested permission picks the text. Camera and record-audio get their
        // own wording, and anything else gets the storage text; for example, a first entry of
        // READ_EXTERNAL_STORAGE shows the storage description.
        if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
            title = "相机权限使用说明";
            content = title + "\n用于拍照、录制视频等场景";
        } else if (TextUtils.equals(permissionArray[0], Manifest.permission.RECORD_AUDIO)) {
            if (isHorizontal) {
                // 这里是横屏界面的描述示例
                title = "麦克风权限使用说明";
                content = title + "\n用于录视频时采集声音";
            } else {
                title = "录音权限使用说明";
                content = title + "\n用于采集声音";
            }
        } else {
            title = "存储权限使用说明";
            content = title + "\n用于写入/下载/保存/读取/修改/删除图片、视频、文件等信息";
        }
        mediumBoldTextView.setTextSize(14);
        mediumBoldTextView.setTextColor(Color.parseColor("#333333"));
        mediumBoldTextView.setPadding(textViewHorizontalMargin, textViewVerticalMargin,
            textViewHorizontalMargin, textViewVerticalMargin);
        // The title is the first title.length() characters of content, so both spans cover exactly
        // the title line. The title gets a 16dp size, while the body keeps the 14 set above.
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(contentView.getContext(), 16)),
            0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
            0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mediumBoldTextView.setText(ssb);
        mediumBoldTextView.setBackground(ContextCompat.getDrawable(contentView.getContext(),
            R.drawable.ps_demo_permission_desc_bg));
        if (isHorizontal) {
            // Because topMargin is assigned again below, the final top margin is
            // textViewVerticalMargin rather than the status-bar height.
            int StatusBarHeight = DensityUtil.getStatusBarHeight(contentView.getContext());
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = StatusBarHeight;
            ((RelativeLayout.LayoutParams) layoutParams).leftMargin = textViewHorizontalMargin;
            ((RelativeLayout.LayoutParams) layoutParams).rightMargin = textViewHorizontalMargin;

            ((RelativeLayout.LayoutParams) layoutParams).topMargin = textViewVerticalMargin;
            contentView.addView(mediumBoldTextView, layoutParams);
        } else {
            // The view is placed under the selector's R.id.title_bar, left-aligned to the parent
            // and 80dp down, which requires contentView to be a ConstraintLayout containing that
            // id.
            ViewGroup.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ConstraintLayout.LayoutParams) layoutParams).topToBottom = R.id.title_bar;
            ((ConstraintLayout.LayoutParams) layoutParams).leftToLeft = ConstraintSet.PARENT_ID;

            ((ConstraintLayout.LayoutParams) layoutParams).leftMargin = textViewHorizontalMargin;
            ((ConstraintLayout.LayoutParams) layoutParams).rightMargin = textViewHorizontalMargin;
            ((ConstraintLayout.LayoutParams) layoutParams).topMargin = topOffset;
            contentView.addView(mediumBoldTextView, layoutParams);
        }
    }

    /**
     * Finds the explanation by its shared tag and removes it from the fragment's root.
     */
    private static void removePermissionDescription(ViewGroup contentView) {
        contentView.removeView(contentView.findViewWithTag(TAG_EXPLAIN_VIEW));
    }

}
