/*
 * Shows the result of one image-translation task whose id and file type come from the
 * "currentDocId" and "currentFileType" intent extras. On creation it binds views, posts an
 * image-read request, and loads the first "tUrl" from the response's "translate" and "original"
 * image lists into photoYiwen and photoYuanwen through Glide. Clicks switch between the two
 * panels, open an explain screen, confirm and post a delete request, or open a share dialog whose
 * download action saves the "translate" image into a cache folder once storage permission is
 * granted. downUrl and text are filled only by the read response, while file and downPath are
 * fixed in init and mark whether that image was already downloaded.
 */
package com.ralredex.translationdog.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.TranslationRecordRefreshBean;
import com.ralredex.translationdog.dialog.CueDialog;
import com.ralredex.translationdog.dialog.ShareImageDialog;
import com.ralredex.translationdog.enums.TranslationRecordEnum;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.CueDialogListener;
import com.ralredex.translationdog.interfaces.ShareClickListener;
import com.ralredex.translationdog.permission.PermissionInterceptor;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.SingleMediaScanner;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicTransResultActivity extends BaseActivity {
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    //译文
    @BindView(R.id.photo_yiwen)
    PhotoView photoYiwen;
    //原文
    @BindView(R.id.photo_yuanwen)
    PhotoView photoYuanwen;
    @BindView(R.id.cl_translation)
    ConstraintLayout clTranslation;
    @BindView(R.id.bt_original)
    TextView tvOriginal;
    @BindView(R.id.cl_original)
    ConstraintLayout clOriginal;
    @BindView(R.id.bt_translation)
    TextView tvTranslation;
    @BindView(R.id.bt_share)
    ConstraintLayout btShare;
    @BindView(R.id.bt_explain)
    ConstraintLayout btExplain;

    /**
     * Set by the panel switch in onViewClicked: true after photoYiwen is shown, false after
     * photoYuanwen is shown.
     */
    private boolean isYiWen = true;

    private String currentDocId;
    private String currentFileType;
    private String yiwenname;
    private String yuanwenname;
    private String yiWenUrl;
    private String yuanWenUrl;
    /**
     * File name handed to FileCallBack; it equals yiwenname, so the saved file lands exactly at
     * downPath.
     */
    private String downName;
    private String downPath;
    /**
     * Copied from yiWenUrl when the read response arrives; until then it is null, which the share
     * button checks for.
     */
    private String downUrl;

    /**
     * Optional "text" of the first "translate" image, passed to the share dialog; it stays null
     * when the response has no such field.
     */
    private String text;

    /**
     * Points at downPath; whether it exists decides if download runs again and whether the share
     * dialog gets a local path.
     */
    private File file;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_trans_result);
        // Created once and reused by showLoadingDialog and dismissLoadingDialog around the delete
        // request.
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(this);

        // Binding must run before any @BindView field is touched, so it precedes setImageResource
        // and init.
        ButterKnife.bind(this);
        ivBack.setImageResource(R.mipmap.ic_return_white);
        // topView is used as the status-bar placeholder, with light status-bar text and a black
        // navigation bar.
        ImmersionBar.with(this)
                .statusBarView(topView)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_000000)
                .init();
        init();
    }

    private void init() {
        currentDocId = getIntent().getStringExtra("currentDocId");
        currentFileType = getIntent().getStringExtra("currentFileType");
        // Plain string concatenation, e.g. id "42" and type "png" give "yiwen42.png"; a missing
        // extra yields the text "null" in the name.
        yiwenname = "yiwen" + currentDocId + "." + currentFileType;
        yuanwenname = "yuanwen" + currentDocId + "." + currentFileType;
        //local path, used to check whether this file was already downloaded
        downPath = CmnObjectDefines.Const_Cache_Dir + "pictrans/" + yiwenname;
        downName = yiwenname;
        file = new File(downPath);
        // Starts the asynchronous read; the images and download URL appear only when its callback
        // runs.
        readPicResult();
    }

    private void readPicResult() {
        // The task is read by its id, asking for page "1" with flag "1".
        HashMap<String, String> param = new HashMap<>();
        param.put("taskId", currentDocId);
        param.put("page", "1");
        param.put("flag", "1");
        MyOKHtm.post(param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure there is no retry; a toast sends the user to the
                // translation list instead.
                ToastUtil.show("网络异常，请到翻译列表查看翻译进度和结果", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // getString throws JSONException when "code" or "msg" is absent, which lands
                    // in the catch below and shows the parse-error toast.
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    // Only code "0" counts as success; any other code shows the server's msg.
                    if ("0".equals(code)) {
                        JSONObject data = object.getJSONObject("data");
                        // Each section is optional and only the first entry of its imageList is
                        // used; a missing section or an empty list leaves that panel unloaded.
                        if (data.has("translate")) {
                            JSONObject trans = data.getJSONObject("translate");
                            if (trans.has("imageList")) {
                                JSONArray imageList1 = trans.getJSONArray("imageList");
                                if (imageList1.length()>0) {
                                    JSONObject image = imageList1.getJSONObject(0);
                                    // A missing "tUrl" throws here and also skips the "original"
                                    // section, since both are parsed in the same try block.
                                    yiWenUrl = image.getString("tUrl");
                                    // Download and share always use the "translate" image,
                                    // whichever panel is currently showing.
                                    downUrl=yiWenUrl;
                                    if (image.has("text")){
                                        text= image.getString("text");
                                    }

                                    // The response can arrive after the screen is closing, and
                                    // Glide.with rejects an activity that has been destroyed, so
                                    // loading is skipped then.
                                    if (!isDestroy((Activity) mContext)) {
                                        RequestOptions options = new RequestOptions();
                                        options.placeholder(R.drawable.loading_banner);
                                        options.error(R.drawable.load_fail_banner);
                                        // The image is not written to Glide's disk cache, so it is
                                        // fetched from the URL again unless it is still in memory.
                                        options.diskCacheStrategy(DiskCacheStrategy.NONE);
                                        Glide.with((Context) mContext).load(yiWenUrl).apply(options).into(photoYiwen);
                                    }
                                }
                            }
                        }
                        // Handled independently of the "translate" section, so the original can
                        // load even when the translated list is empty.
                        if (data.has("original")) {
                            JSONObject trans = data.getJSONObject("original");
                            if (trans.has("imageList")) {
                                JSONArray imageList1 = trans.getJSONArray("imageList");
                                if (imageList1.length()>0) {
                                    JSONObject image = imageList1.getJSONObject(0);
                                    yuanWenUrl = image.getString("tUrl");
                                    if (!isDestroy((Activity) mContext)) {
                                        RequestOptions options = new RequestOptions();
                                        options.placeholder(R.drawable.loading_banner);
                                        options.error(R.drawable.load_fail_banner);
                                        options.diskCacheStrategy(DiskCacheStrategy.NONE);
                                        Glide.with((Context) mContext).load(yuanWenUrl).apply(options).into(photoYuanwen);
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常",mContext);
                }
            }
        }, TransDogDefines.Http_imageRead,mContext);
    }

    /**
     * Returns true for null, finishing or destroyed, e.g. when the user backed out before the
     * response arrived.
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    private void download() {
        // Returns early when the image was saved before, so repeated taps do not download it
        // twice.
        if (file == null) return;
        if (file.exists()) {//already downloaded
            ToastUtil.show("已经下载过此图片，可直接分享！",mContext);
        } else {
            // Requests MANAGE_EXTERNAL_STORAGE through XXPermissions, with an interceptor that
            // shows the explanatory text before the system prompt.
            XXPermissions.with(this)
                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                    .interceptor(new PermissionInterceptor("同意后可下载图片，也支持后续进行文档翻译、图片翻译和格式转换等功能的使用"))
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // A partial grant ends silently; the download runs only when every
                            // requested permission is granted.
                            if (!all) {
                                return;
                            }
                            // Sends a GET for downUrl with the Referer header and writes the body
                            // into the pictrans cache folder under downName, the same path as
                            // file, so a later file.exists() check returns true.
                            OkHttpUtils.get()
                                    .url(downUrl).addHeader("Referer", TransDogDefines.Referer)
                                    .build()
                                    .execute(new FileCallBack(CmnObjectDefines.Const_Cache_Dir + "pictrans/", downName) {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            ToastUtil.show("网络异常，下载失败",mContext);
                                        }

                                        @Override
                                        public void onResponse(File response, int id) {
                                            ToastUtil.show("下载成功，请前往文件管理器Fanyigou/download/pictrans文件夹查看" ,mContext);
                                            // Passes the saved file to SingleMediaScanner after
                                            // the success toast.
                                            new SingleMediaScanner(mContext, file);
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * One handler serves all eight clickable ids; the listeners are wired by the binding class.
     */
    @OnClick({R.id.iv_delete, R.id.photo_yiwen, R.id.photo_yuanwen, R.id.bt_original, R.id.bt_translation, R.id.bt_share, R.id.bt_explain, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                // isFastClick guards drop rapid repeat taps before opening a dialog or screen.
                if (ClickUtils.isFastClick()) return;
                new XPopup.Builder(mContext)
                        .asCustom(new CueDialog(mContext, "删除提示", "删除后，图片在回收站保留30天后将被自动清除。", new CueDialogListener() {
                            @Override
                            public void onConfirm() {
                                singleDelete();
                            }

                            @Override
                            public void onCancel() {

                            }
                        })).show();
                break;
            // Tapping the shown translated image or the original button both switch to the
            // original: the translation bar and photoYiwen hide, and the original bar and
            // photoYuanwen show.
            case R.id.photo_yiwen:
            case R.id.bt_original:
                isYiWen = false;
                clTranslation.setVisibility(View.GONE);
                clOriginal.setVisibility(View.VISIBLE);
                photoYuanwen.setVisibility(View.VISIBLE);
                photoYiwen.setVisibility(View.GONE);
                break;
            // The mirror case: tapping the original image or the translation button shows the
            // translated panel again.
            case R.id.photo_yuanwen:
            case R.id.bt_translation:
                isYiWen = true;
                clTranslation.setVisibility(View.VISIBLE);
                clOriginal.setVisibility(View.GONE);
                photoYuanwen.setVisibility(View.GONE);
                photoYiwen.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_share:
                if (ClickUtils.isFastClick()) return;
                // Rejects null (read not finished or failed), an empty string and the literal text
                // "null".
                if (downUrl == null || "".equals(downUrl) || "null".equals(downUrl)){
                    ToastUtil.show("图片地址不存在",mContext);
                    return;
                }
                new XPopup.Builder(this)
                        .asCustom(new ShareImageDialog(this, "来自翻译狗的图片", "", downUrl,file.exists()?downPath:"",text
                                , new ShareClickListener() {


                                    @Override
                                    public void shareWechat() {

                                    }

                                    @Override
                                    public void sharePyq() {

                                    }

                                    @Override
                                    public void shareQq() {

                                    }

                                    @Override
                                    public void shareSiNa() {

                                    }

                                    @Override
                                    public void shareCopy() {

                                    }

                                    // Of the share callbacks only download does work here, running
                                    // the permission and download flow above.
                                    @Override
                                    public void shareDownload() {
                                        download();
                                    }
                                }))
                        .show();
                break;
            case R.id.bt_explain:
                if (ClickUtils.isFastClick()) return;
                startActivity(new Intent(mContext, ImageTranslateExplainActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 删除当前这条图片翻译记录
     */
    private void singleDelete() {
        // Without a task id there is nothing to delete, so no dialog or request is made.
        if (TextUtils.isEmpty(currentDocId)) {
            return;
        }
        // The loading dialog is shown before the request, and both callbacks dismiss it.
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        // The id is sent under "tids" as a single value.
        params.put("tids",currentDocId);
        MyOKHtm.post(params, new StringCallback(){

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试",PicTransResultActivity.this);
                dismissLoadingDialog();

            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissed first, so the dialog closes whatever the response contains.
                dismissLoadingDialog();
                // An empty body or a null parse result leaves the screen open with no message.
                if (!TextUtils.isEmpty(response)) {
                    BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.isHttpRequestSuccessful()) {
                            ToastUtil.show("删除成功",PicTransResultActivity.this);
                            // Two refresh events go out, one for the translation list and one for
                            // the recycle list, before the screen closes.
                            EventBus.getDefault().post(new TranslationRecordRefreshBean(TranslationRecordEnum.Translate));
                            EventBus.getDefault().post(new TranslationRecordRefreshBean(TranslationRecordEnum.Recycled));
                            finish();
                        } else {
                            ToastUtil.show(baseBean.getMsg(),PicTransResultActivity.this);
                        }
                    }
                }

            }
        },TransDogDefines.Http_scanPenimageDelete,this);
    }

    private void showLoadingDialog() {
        // Checks isShowing so a second call does not show the dialog twice.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // Any exception thrown while dismissing is caught and ignored, so a callback that arrives
        // late cannot crash the screen.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
