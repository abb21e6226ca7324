/*
 * Runs the photo-translation screen. The user frames text in a CameraX preview or picks a gallery
 * image, then crops it, and the crop is saved, compressed, uploaded and polled until the server
 * reports a result. setStatus is the one switch for which panel is visible (camera, crop, or image
 * under translation) and for whether the scan-line animation runs. Once its views exist, each call
 * to setStatus also disposes the polling timer. A successful upload yields a task id, which
 * getMyTransProgress queries every two seconds until the task finishes or fails. Pinch, tap and
 * double-tap gestures on the preview come back into this activity through its CustomTouchListener
 * methods, which zoom and focus the camera.
 */
package com.ralredex.translationdog.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.utils.DensityUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.PayStatusBean;
import com.ralredex.translationdog.bean.TranslateLanguageBean;
import com.ralredex.translationdog.dialog.CueDialog;
import com.ralredex.translationdog.dialog.PicTransNotSufficientFundsDialog;
import com.ralredex.translationdog.dialog.TransLanguagePicDialog;
import com.ralredex.translationdog.dialog.VerifyDialog;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.VerifyDialogListener;
import com.ralredex.translationdog.permission.PermissionInterceptor;
import com.ralredex.translationdog.ui.CustomTouchListener;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CancelAdapt;
import me.pqpo.smartcropperlib.view.CropImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * 拍照翻译界面
 */
public class PicCameraTransActivity extends BaseActivity implements View.OnClickListener, CancelAdapt,CustomTouchListener {

    /**
     * Panel showing the image being translated. setBack checks its visibility to tell that the
     * upload or polling stage is on screen.
     */
    private ConstraintLayout clTransImg;
    /**
     * Line swept over clTransImg while a translation runs. setStatus hides it through alpha 0, not
     * through visibility.
     */
    private ImageView ivScanHorizontalLine;
    private ImageView ivTransImg;
    private ConstraintLayout clLanguage;
    private ImageView ivChange;
    private ConstraintLayout btFrom;
    private TextView tvFromTitle;
    private ConstraintLayout btTo;
    private TextView tvToTitle;
    private ConstraintLayout clCamera;
    private PreviewView previewView;
    private ConstraintLayout btCameraPhoto;
    private ImageView btCamera;
    private ConstraintLayout btCameraExplain;
    private ConstraintLayout clCameraResult;
    /**
     * Crop view filled by setStatus(2). Its crop() output is the bitmap that gets saved and
     * uploaded.
     */
    private CropImageView ivCameraResult;
    private ConstraintLayout btCameraResultCancel;
    private ImageView btCameraResult;
    private ConstraintLayout btCameraResultExplain;

    /**
     * Created anew by each startCamera call and read back inside that call's listener.
     */
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * Bound to the lifecycle together with the preview, although takePhoto takes its frame from
     * previewView instead.
     */
    private ImageCapture imageCapture;    //用于所捕捉的图片

    //列表
    private ArrayList<TranslateLanguageBean.DataBean.LanguageBean> mFromData;
    /**
     * Flattened target-language list filled by getLanguage. doChange checks the current source
     * code against it, and the current target code against mFromData.
     */
    private ArrayList<TranslateLanguageBean.DataBean.LanguageBean> mToData;
    /**
     * Codes and display names of the chosen pair. They are read from the preferences keys picfrom,
     * picFromlanguage, picto and picTolanguage, with defaults en/英语 and zh/中文. The codes are sent
     * as the from and to upload parameters.
     */
    private String fromCode, fromTitle, toCode, toTitle;
    /**
     * Last frame taken from the preview by takePhoto.
     */
    private Bitmap previewViewBitmap;
    private Animation verticalAnimation;
    private BasePopupView mVerifyDialog;
    /**
     * Compressed file that postImageTranslate uploads. setStatus(1) and setStatus(2) clear it, so
     * a later retry from verification or payment does nothing once the user has gone back to
     * shooting or cropping.
     */
    private File translateFile;
    /**
     * Task id from the upload reply. It is sent as taskId on every progress query and passed on to
     * the result screen.
     */
    private String myTaskId;
    /**
     * Handle of the running two-second poll. Every setStatus call disposes it and sets it to null.
     */
    private Disposable disposable;
    /**
     * Set from the uploaded file's suffix. It keeps its previous value if the file name has no
     * dot.
     */
    private String myTaskType;//任务类型
    /**
     * Failed progress requests for the current task. It is reset to 0 only when a new task id
     * arrives, so polling ends after five failures in total, not five in a row.
     */
    private int erroTimes;
    //路径
    private File currentImageFile;//当前图片文件
    //预览
    private Camera camera;
    /**
     * Zoom state of the bound camera. zoom, ZoomOut and doubleClick read its current value on each
     * gesture.
     */
    private LiveData<ZoomState> zoomState;
    /**
     * Zoom limits copied once at bind time. zoom and ZoomOut use them as step bounds.
     */
    private float maxZoomRatio;
    private float minZoomRatio;
    private GestureDetector mGestureDetector;//手势识别
    /**
     * Points at this activity itself, so gesture callbacks dispatch to zoom, ZoomOut, click,
     * doubleClick and longClick below.
     */
    private CustomTouchListener mCustomTouchListener;

    /**
     * Binds views and listeners, shows the saved language pair, then fetches the language lists.
     * The camera itself starts later, from onResume, once permission is granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_camera_trans);
        // Registered here and unregistered in onDestroy, so payStatus receives payment events
        // while the screen exists.
        EventBus.getDefault().register(this);

        //沉浸式设置
        ImmersionBar.with(this).statusBarView(this.findViewById(R.id.top_view)).statusBarDarkFont(false)
                .navigationBarColor(R.color.color_000000).init();

        clTransImg = findViewById(R.id.cl_trans_img);
        clTransImg.setOnClickListener(this);
        ivScanHorizontalLine = findViewById(R.id.iv_scan_horizontal_line);
        ivTransImg = findViewById(R.id.iv_trans_img);
        findViewById(R.id.iv_back).setOnClickListener(this);//返回
        findViewById(R.id.iv_record).setOnClickListener(this);//翻译记录

        clLanguage = findViewById(R.id.cl_language);
        ivChange = findViewById(R.id.iv_change);
        ivChange.setOnClickListener(this);//切换语言
        //原文
        btFrom = findViewById(R.id.bt_from);
        btFrom.setOnClickListener(this);
        tvFromTitle = findViewById(R.id.tv_from);
        //译文
        btTo = findViewById(R.id.bt_to);
        btTo.setOnClickListener(this);
        tvToTitle = findViewById(R.id.tv_to);

        //相机
        clCamera = findViewById(R.id.cl_camera);
        previewView = findViewById(R.id.viewFinder);
        mCustomTouchListener = this;
        // The detector feeds both the gesture listener and the double-tap listener. The touch
        // listener returns its result, so the preview keeps receiving the event stream after a
        // down.
        mGestureDetector = new GestureDetector(this, onGestureListener);
        mGestureDetector.setOnDoubleTapListener(onDoubleTapListener);
        previewView.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
        btCameraPhoto = findViewById(R.id.bt_camera_photo);
        btCameraPhoto.setOnClickListener(this);
        btCamera = findViewById(R.id.bt_camera);
        btCamera.setOnClickListener(this);
        btCameraExplain = findViewById(R.id.bt_camera_explain);
        btCameraExplain.setOnClickListener(this);
        clCameraResult = findViewById(R.id.cl_camera_result);
        ivCameraResult = findViewById(R.id.iv_camera_result);
        btCameraResultCancel = findViewById(R.id.bt_camera_result_cancel);
        btCameraResultCancel.setOnClickListener(this);
        btCameraResult = findViewById(R.id.bt_camera_result);
        btCameraResult.setOnClickListener(this);
        btCameraResultExplain = findViewById(R.id.bt_camera_result_explain);
        btCameraResultExplain.setOnClickListener(this);

        // Only reads preferences and sets the two titles; the language lists are not needed for
        // this.
        setLanguageTitle();
        // Both lists must exist before getLanguage runs, because its reply handler returns early
        // while either one is null.
        mFromData = new ArrayList<>();//源语言列表
        mToData = new ArrayList<>();//目标语言列表
        //获取语言列表
        getLanguage();
    }

    /**
     * The back key is consumed and routed through setBack, so it steps back one screen instead of
     * always closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick reports as too quick are dropped before any action
        // runs.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back://返回
                setBack();
                break;
            case R.id.iv_record://翻译记录
                startActivity(new Intent(mContext, TranslationRecordPhotoActivity.class));
                break;
            case R.id.iv_change://切换语言
                doChange();
                break;
            case R.id.bt_from://原文
                showLanguageDialog(true);
                break;
            case R.id.bt_to://译文
                showLanguageDialog(false);
                break;
            case R.id.bt_camera_photo://相册
                getImageFromAlbum();
                break;
            case R.id.bt_camera://拍摄照片
                takePhoto();
                break;
            case R.id.bt_camera_explain://说明
            case R.id.bt_camera_result_explain://说明
                startActivity(new Intent(mContext, ImageTranslateExplainActivity.class));
                break;
            case R.id.bt_camera_result_cancel://重拍
                // Retake: returns to the camera panel and drops translateFile.
                setStatus(1, null);
                break;
            case R.id.bt_camera_result://开始翻译
                // Cropping goes ahead only when the crop view accepts the current frame. A null
                // crop result is ignored without any message.
                if (ivCameraResult.canRightCrop()) {
                    Bitmap bitmap = ivCameraResult.crop();
                    if (bitmap != null) {
                        // savePhoto writes the crop to disk, and from there compression and upload
                        // follow.
                        savePhoto(bitmap);
                    }
                } else {
                    ToastUtil.show("边框选取不合法", PicCameraTransActivity.this);
                }
                break;
        }
    }

    /**
     * Focuses on the tapped preview point and flashes a focus icon. It does nothing until
     * bindPreview has produced a camera.
     */
    private void showTapView(int x, int y) {
        if (previewView != null && camera != null) {
            // The metering point factory maps view pixel coordinates to camera coordinates for
            // CameraX.
            MeteringPoint point = previewView.getMeteringPointFactory().createPoint(x, y);
            // Autofocus only. CameraX drops the focus region after three seconds.
            FocusMeteringAction action = new FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                    .setAutoCancelDuration(3, TimeUnit.SECONDS)
                    .build();
            camera.getCameraControl().startFocusAndMetering(action);

            // The icon is 50 dp square, and half that size offsets it from the tap point.
            int size = DensityUtil.dip2px(this, 50);
            final PopupWindow popupWindow = new PopupWindow(size, size);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.focus_focusing);
            popupWindow.setContentView(imageView);
            popupWindow.showAsDropDown(previewView, x - size / 2, y + size / 2);
            // The icon is removed after 600 ms, whether or not focusing succeeded.
            previewView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 600);
            previewView.playSoundEffect(SoundEffectConstants.CLICK);
        }
    }

    /**
     * 处理返回键
     */
    private void setBack() {
        // Steps back one stage at a time. From the image/progress panel it goes to the crop panel,
        // which keeps its previous bitmap because null is passed. From the crop panel it goes to
        // the camera. Only otherwise does it close the activity. Each setStatus call here also
        // stops any polling.
        if (clTransImg != null && clTransImg.getVisibility() == View.VISIBLE) {
            setStatus(2, null);
        } else if (clCameraResult != null && clCameraResult.getVisibility() == View.VISIBLE) {
            setStatus(1, null);
        } else {
            finish();
        }
    }

    /**
     * 获取数据中的语言
     */
    private void setLanguageTitle() {
        //原文
        fromCode = SharedPrefsUtil.getValue(this, "picfrom", "en");
        fromTitle = SharedPrefsUtil.getValue(this, "picFromlanguage", "英语");
        //译文
        toCode = SharedPrefsUtil.getValue(this, "picto", "zh");
        toTitle = SharedPrefsUtil.getValue(this, "picTolanguage", "中文");
        // An empty saved title shows the placeholder instead of a blank label.
        if (tvFromTitle != null) {
            tvFromTitle.setText(TextUtils.isEmpty(fromTitle) ? "请选择" : fromTitle);
        }
        if (tvToTitle != null) {
            tvToTitle.setText(TextUtils.isEmpty(toTitle) ? "请选择" : toTitle);
        }
    }

    /**
     * 显示语言选择Dialog
     *
     * @param b true代表原文，反之代表译文
     */
    private void showLanguageDialog(boolean b) {
        //Dialog获取语言列表
        new XPopup.Builder(PicCameraTransActivity.this)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .setPopupCallback(new SimpleCallback() {
                    // The activity reads the selection back only by reloading preferences when the
                    // dialog closes. The fields change only if the dialog wrote those keys.
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        setLanguageTitle();
                    }
                })
                .asCustom(new TransLanguagePicDialog(PicCameraTransActivity.this, b))
                .show();
    }

    /**
     * 获取语言列表
     */
    private void getLanguage() {
        // Requests the list with languageType 1. In the reply, data.fromList and data.toList are
        // objects in which each key holds an array of languages.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("languageType", "1");
        MyOKHtm.post(parms, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.show("网络异常", PicCameraTransActivity.this);
            }

            @Override
            public void onResponse(String response, int i) {
                // Skips the reply if the lists are gone by the time it arrives.
                if (mFromData == null || mToData == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // A list is cleared only when its key is present, so a reply without
                        // toList keeps the previous target entries.
                        if (dataObject.has("fromList")) {
                            JSONObject fromList = dataObject.getJSONObject("fromList");
                            // All groups are flattened into one list in key iteration order. Each
                            // entry becomes an enabled bean of type 2; a missing code or name
                            // leaves that bean field unset.
                            Iterator iterator1 = fromList.keys();
                            mFromData.clear();
                            while (iterator1.hasNext()) {
                                String key1 = (String) iterator1.next();
                                JSONArray jsonArray = fromList.getJSONArray(key1);
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    TranslateLanguageBean.DataBean.LanguageBean languageBean = new TranslateLanguageBean.DataBean.LanguageBean();
                                    languageBean.setType(2);
                                    languageBean.setEnable(true);
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                    if (jsonObject1.has("languageCode")) {
                                        languageBean.setLanguageCode(jsonObject1.getString("languageCode"));
                                    }
                                    if (jsonObject1.has("languageName")) {
                                        languageBean.setLanguageName(jsonObject1.getString("languageName"));
                                    }
                                    mFromData.add(languageBean);
                                }
                            }
                        }
                        if (dataObject.has("toList")) {
                            JSONObject toList = dataObject.getJSONObject("toList");
                            Iterator iterator1 = toList.keys();
                            mToData.clear();
                            while (iterator1.hasNext()) {
                                String key1 = (String) iterator1.next();
                                JSONArray jsonArray = toList.getJSONArray(key1);
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    TranslateLanguageBean.DataBean.LanguageBean languageBean = new TranslateLanguageBean.DataBean.LanguageBean();
                                    languageBean.setType(2);
                                    languageBean.setEnable(true);
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                    if (jsonObject1.has("languageCode")) {
                                        languageBean.setLanguageCode(jsonObject1.getString("languageCode"));
                                    }
                                    if (jsonObject1.has("languageName")) {
                                        languageBean.setLanguageName(jsonObject1.getString("languageName"));
                                    }
                                    mToData.add(languageBean);
                                }
                            }
                        }
                    } else {
                        // Non-zero code: the server message is shown and both lists stay as they
                        // were.
                        ToastUtil.show(msg, PicCameraTransActivity.this);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged. A list may be left partly filled, because it
                    // was cleared before its loop began.
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_languageList1, PicCameraTransActivity.this);
    }

    /**
     * 互换语言
     */
    private void doChange() {
        // Swapping needs both codes set and both lists loaded. An empty list triggers a refetch,
        // and the user has to tap again.
        if (TextUtils.isEmpty(fromCode)) {
            ToastUtil.show("请先选择好源语言", this);
            return;
        }
        if (TextUtils.isEmpty(toCode)) {
            ToastUtil.show("请先选择好目标语言", this);
            return;
        }
        boolean b = false;//标识
        if (CollectionUtils.isEmpty(mFromData) || CollectionUtils.isEmpty(mToData)) {
            ToastUtil.show("语言选择列表为空，请再次尝试", this);
            getLanguage();
            return;
        }
        // A swap is allowed only when the current target is a valid source and the current source
        // is a valid target. Example: en→zh swaps only if zh is in mFromData and en is in mToData.
        // The outer loop stops at the first zh match either way, so b stays false if en is
        // missing.
        for (int i = 0; i < mFromData.size(); i++) {
            if (toCode != null && toCode.equals(mFromData.get(i).getLanguageCode())) {
                for (int j = 0; j < mToData.size(); j++) {
                    if (fromCode != null && fromCode.equals(mToData.get(j).getLanguageCode())) {
                        String oldFromCode = fromCode;
                        fromCode = toCode;
                        toCode = oldFromCode;
                        String oldFromTitle = fromTitle;
                        fromTitle = toTitle;
                        toTitle = oldFromTitle;
                        if (tvFromTitle != null) {
                            tvFromTitle.setText(fromTitle);
                        }
                        if (tvToTitle != null) {
                            tvToTitle.setText(toTitle);
                        }
                        // The swapped pair is saved under the same keys setLanguageTitle reads, so
                        // it survives a restart.
                        SharedPrefsUtil.putValue(this, "picfrom", fromCode);
                        SharedPrefsUtil.putValue(this, "picFromlanguage", fromTitle);
                        SharedPrefsUtil.putValue(this, "picto", toCode);
                        SharedPrefsUtil.putValue(this, "picTolanguage", toTitle);
                        b = true;
                        break;
                    }
                }
                break;
            }
        }
        if (!b) {
            ToastUtil.show("该源语言不能转换成目标语言", this);
        }
    }

    /**
     * Permission is requested on every resume. The camera starts only when every requested
     * permission is granted, so a partial grant leaves the preview unbound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor("为了保证能正常上传文档、图片进行文档翻译、图片翻译和格式转换，请允许翻译狗访问设备上的文件"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        startCamera();
                    }
                });
    }

    /**
     * Gets the process camera provider asynchronously and binds it on the main thread once it is
     * ready. A failure to obtain it is swallowed, leaving camera unset, so focus and zoom gestures
     * do nothing.
     */
    private void startCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        //lambda表达式写法
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                bindPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                // 忽略错误
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * 绑定相机
     *
     * @param cameraProvider
     */
    private void bindPreview(ProcessCameraProvider cameraProvider) {
        // A fresh capture use case and a fresh preview are built on every bind, that is, on every
        // resume.
        imageCapture = new ImageCapture.Builder().build();    //设置图片的Builder
        Preview preview = new Preview.Builder().build();
        if (previewView != null) {
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
        }
        //默认打开后置摄像头
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();
        try {
            // Unbinding first drops the use cases bound on an earlier resume before the new ones
            // are bound. If binding throws, camera keeps whatever value it had before.
            cameraProvider.unbindAll();
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
        } catch (Exception e) {
        }

        // The zoom limits are sampled only here; zoom and ZoomOut compare against these copies.
        if (camera != null) {
            zoomState = camera.getCameraInfo().getZoomState();
            maxZoomRatio = zoomState.getValue().getMaxZoomRatio();
            minZoomRatio = zoomState.getValue().getMinZoomRatio();
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // 当前照片
        if (previewView != null) {
            // Takes what the preview currently shows as a bitmap and moves to the crop panel. If
            // getBitmap returns null, the crop panel opens without a new image.
            previewViewBitmap = previewView.getBitmap();
            setStatus(2, previewViewBitmap);
        }
    }

    /**
     * Writes the cropped bitmap to DCIM/Camera under external storage, shows it on the translation
     * panel, and hands the file to loadPic.
     */
    private void savePhoto(Bitmap bitmap) {
        try {
            if (bitmap == null) {
                return;
            }
            String fileRealPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + "Camera";
            File photoFile = new File(fileRealPath);
            if (!photoFile.exists()) {
                photoFile.mkdirs();
            }
            // The name is IMG_ plus a timestamp to the second. Two saves within the same second
            // share a name, and the later one overwrites the earlier.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            fileRealPath = photoFile.getAbsolutePath() + File.separator + "IMG_" + sdf.format(new Date()) + ".jpg";
            // The panel switches to the cropped image before the file is written.
            currentImageFile = new File(fileRealPath);
            //更改状态
            setStatus(3, bitmap);
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(currentImageFile);
                byte[] data = bitmapToBytes(bitmap);
                outputStream.write(data);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // loadPic runs only after the stream has been opened and then closed without an
                // exception. If opening failed, outputStream is null and nothing further happens.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                        loadPic(currentImageFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Encodes the whole bitmap in memory as PNG. PNG is lossless, so the quality value 100 has no
     * effect.
     */
    public static byte[] bitmapToBytes(Bitmap b) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    private final int REQUEST_CODE_PICK_IMAGE = 20;

    protected void getImageFromAlbum() {
        // Opens the system picker over external image media. The chosen URI comes back in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //响应码、数据结果  说明请求动作是成功的。
        if (REQUEST_CODE_PICK_IMAGE == requestCode && resultCode == RESULT_OK) {//选择相册
            // 对URI进行解析
            Uri uri = data.getData();
            // 要用到一个内容解析者对象
            ContentResolver resolver = getContentResolver();
            // 把uri转换成一个bitmap
            Bitmap bitmap = null;
            // Decodes in two passes. The first pass, with inJustDecodeBounds, only fills outWidth
            // and outHeight. The second decodes the pixels at the computed sample size. Each pass
            // opens a fresh stream because the first stream is consumed.
            try {
                //把图片压缩按uri对象转换成一个输入流对象InputStream
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(resolver.openInputStream(uri), new Rect(), opts);
                // 设置图片取样大小 如设置返回值是4，那么图片的内存会降为原图的1/4. 加载大图，报内存溢出错误。 大图处理。
                opts.inJustDecodeBounds = false;//将它设置true之后，decode系列的方法只是进行图片信息的解析。
                opts.inSampleSize = calculateSampleSize(opts);
                bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri), new Rect(), opts);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A cancelled pick never reaches this point. A missing file leaves bitmap null, so the
            // crop panel opens with its previous image.
            setStatus(2, bitmap);
            Log.i("translog", "开始相册照片翻译");
        }
    }

    /*
     * 计算图片取样大小
     * */
    private int calculateSampleSize(BitmapFactory.Options options) {
        int height = options.outHeight;
        int width = options.outWidth;
        // The sample size is the larger side divided by 1000, truncated. Example: 4000×3000 gives
        // 4000/1000 = 4, and 1900×900 gives 1. Images with both sides at most 1000 keep 1.
        int sampleSize = 1;
        if (height > 1000 || width > 1000) {
            if (height > width) {
                sampleSize = height / 1000;
            } else {
                sampleSize = width / 1000;
            }
        }
        if (sampleSize < 1) {
            sampleSize = 1;
        }
        return sampleSize;
    }

    /**
     * 按要求压缩图片
     *
     * @param f
     */
    private void loadPic(File f) {
        // Compresses the saved file with Luban; files at or below the 2048 threshold are left
        // uncompressed. On success the resulting file becomes translateFile and is uploaded
        // without verification values.
        Luban.with(this)
                .load(f)
                .ignoreBy(2048)
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {//压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {//压缩成功后调用，返回压缩后的图片文件
                        translateFile = compressFile;
                        postImageTranslate(null, null);
                    }

                    @Override
                    public void onError(String source, Throwable e) {//当压缩过去出现问题时调用
                        // A failed compression only shows a toast. The translation panel stays on
                        // screen and no upload happens.
                        Toast.makeText(mContext, "图片压缩出现异常", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     * 上传图片进行图片翻译
     */
    private void postImageTranslate(String randstr, String ticket) {
        // Nothing is sent without a file. This is also why retries after setStatus(1) or
        // setStatus(2) do nothing.
        if (translateFile == null) {
            return;
        }
        if (TextUtils.isEmpty(fromCode) || TextUtils.isEmpty(toCode)) {
            ToastUtil.show("请先选择好语言后，再进行翻译", this);
            return;
        }
        // Starts the scan animation. Like every setStatus call, it also stops any poll left from
        // an earlier task.
        setStatus(4, null);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("from", fromCode);
        parms.put("to", toCode);
        parms.put("industryId", "-1");//默认通用行业
        // The verification values are added only on the retry made from the verification dialog.
        if (!TextUtils.isEmpty(randstr)) {
            parms.put("randstr", randstr);
        }
        if (!TextUtils.isEmpty(ticket)) {
            parms.put("ticket", ticket);
        }
        //设置URL需要的参数，格式Map<String,String>
        MyOKHtm.postPic(parms, translateFile, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.show("网络异常，上传失败", mContext);
                setStatus(5, null);
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // Reply codes: 0 starts polling, -4000012 opens the verification dialog,
                    // -7000042 opens the balance dialog, and anything else shows msg. Every code
                    // except 0 stops the animation.
                    switch (code) {
                        case "0":
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            if (dataObject.has("taskId")) {
                                myTaskId = dataObject.getString("taskId");
                                String fileName = "";
                                if (translateFile != null) {
                                    fileName = translateFile.getName();
                                }
                                // The task type comes from the compressed file's extension,
                                // including the dot; for example, a name ending in .jpg passes
                                // .jpg to getFileTypeNumber.
                                int lastIndex = fileName.lastIndexOf(".");
                                if (lastIndex != -1) {
                                    String suffix = fileName.substring(lastIndex);//后缀名
                                    myTaskType = AppUtils.getFileTypeNumber(suffix);
                                }
                                //计时器
                                erroTimes = 0;
                                // Polling starts only when a taskId is present. A 0 reply without
                                // one leaves the animation running with no poll.
                                startQueryTransResult();
                            }
                            break;
                        case "-4000012":
                            //滑块验证
                            mVerifyDialog = (new XPopup.Builder(mContext)).dismissOnTouchOutside(false).asCustom(new VerifyDialog(mContext, new VerifyDialogListener() {
                                @Override
                                public void onCancel() {
                                    runOnUiThread(() -> {
                                        try {
                                            if (mVerifyDialog != null && mVerifyDialog.isShow()) {
                                                mVerifyDialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                        }
                                    });
                                }

                                @Override
                                public void onConfirm(String randstr, String ticket) {
                                    runOnUiThread(() -> {
                                        try {
                                            if (mVerifyDialog != null && mVerifyDialog.isShow()) {
                                                mVerifyDialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                        }
                                    });
                                    // Re-uploads the same translateFile with the verification
                                    // result attached.
                                    postImageTranslate(randstr, ticket);
                                }
                            }));
                            mVerifyDialog.show();
                            setStatus(5, null);
                            break;
                        case "-7000042":
                            //余额不足弹窗
                            new XPopup.Builder(PicCameraTransActivity.this)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new PicTransNotSufficientFundsDialog(PicCameraTransActivity.this))
                                    .show();
                            // translateFile is kept, so a successful VIP payment reported through
                            // payStatus can re-upload it.
                            setStatus(5, null);
                            break;
                        default:
                            ToastUtil.show(msg, mContext);
                            setStatus(5, null);
                            break;
                    }
                } catch (JSONException e) {
                    // An unparsable reply stops the animation but leaves the panel showing the
                    // image.
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                    setStatus(5, null);
                }
            }
        }, TransDogDefines.Http_imageTranslate, mContext);
    }

    /**
     * 启动查询
     */
    private void startQueryTransResult() {
        // Status 0 matches no branch in setStatus. It is used only to dispose an earlier poll
        // before the new one subscribes.
        setStatus(0, null);
        // The first tick fires two seconds after subscribing, and ticks are delivered on the main
        // thread. Errors and completion are ignored.
        Observable
                .interval(2, TimeUnit.SECONDS)  //每隔两秒查询一次
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;//可拿到Disposable对象，用于终止定时器
                    }

                    @Override
                    public void onNext(Long value) {
                        getMyTransProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取我的翻译进度
     */
    private void getMyTransProgress() {
        // Runs one progress query for myTaskId. Status 1 opens PicTransResultActivity. Status 0
        // leaves the poll running. Any other status shows the server message and returns to the
        // camera once the dialog closes.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("taskId", myTaskId);
        MyOKHtm.post(parms, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Failures add up per task. The fifth one stops polling by returning to the
                // camera, while earlier ones let the next tick try again.
                erroTimes++;
                if (erroTimes >= 5) {
                    ToastUtil.show("网络异常，请到翻译列表查看翻译进度和结果", mContext);
                    setStatus(1, null);
                }
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject.has("status")) {
                            int status = dataObject.getInt("status");
                            if (status == 1) {
                                // The result screen receives the task id and the file-type value
                                // set at upload time.
                                Intent intent = new Intent(PicCameraTransActivity.this, PicTransResultActivity.class);
                                intent.putExtra("currentDocId", myTaskId);
                                intent.putExtra("currentFileType", myTaskType);
                                startActivity(intent);
                                // Returning to the camera disposes the poll and clears
                                // translateFile, ready for the next shot.
                                setStatus(1, null);
                            } else if (status == 0) {
                                ;//继续查询
                            } else {
                                // Ends the poll first, so later ticks cannot stack more dialogs on
                                // top of this one.
                                setStatus(5, null);
                                new XPopup.Builder(PicCameraTransActivity.this)
                                        .dismissOnTouchOutside(false)
                                        .setPopupCallback(new SimpleCallback() {
                                            @Override
                                            public void onDismiss(BasePopupView popupView) {
                                                super.onDismiss(popupView);
                                                setStatus(1, null);
                                            }
                                        })
                                        .asCustom(new CueDialog(PicCameraTransActivity.this, "提示", dataObject.getString("msg"), true, null))
                                        .show();
                            }
                        }
                    } else {
                        // A non-zero code stops the polling and the animation but keeps the
                        // translation panel on screen.
                        ToastUtil.show(msg, mContext);
                        setStatus(5, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                    setStatus(5, null);
                }
            }
        }, TransDogDefines.Http_imagegetProgress, PicCameraTransActivity.this);
    }


    @Override
    protected void onDestroy() {
        // setStatus(5) disposes a poll that is still running, so no tick sends a query after the
        // activity is gone.
        super.onDestroy();
        setStatus(5, null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 支付状态回调
     *
     * @param payStatusBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payStatus(PayStatusBean payStatusBean) {
        // Only a successful payment for a VIP product retries the upload, with no verification
        // values. If going back has cleared translateFile, the retry returns at once.
        if (payStatusBean == null) {
            return;
        }
        if (payStatusBean.isPaySuccess() && payStatusBean.isVipGoodsBean()) {
            //支付成功后直接再请求一次
            postImageTranslate(null, null);
        }
    }

    /**
     * 设置状态
     *
     * @param status
     */
    private void setStatus(int status, Bitmap bitmap) {
        // Does nothing until every view it touches is bound. In that case the poll is not disposed
        // either.
        if (clCamera == null || clCameraResult == null || ivCameraResult == null || clLanguage == null || clTransImg == null || ivTransImg == null || ivScanHorizontalLine == null) {
            return;
        }
        // Every state change ends the polling timer, including 4 and 5. A caller that needs
        // polling must start a new poll after changing state, as startQueryTransResult does.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // Status 1: camera and language bar visible, translation panel hidden. translateFile is
        // dropped, so pending retries cannot upload an old image.
        if (status == 1) {
            //相机拍摄阶段
            ivScanHorizontalLine.setAlpha(0);
            try {
                ivScanHorizontalLine.clearAnimation();
            } catch (Exception e) {
            }
            clCamera.setVisibility(View.VISIBLE);//相机
            clCameraResult.setVisibility(View.GONE);//拍摄结果页
            clLanguage.setVisibility(View.VISIBLE);
            clTransImg.setVisibility(View.GONE);
            if (translateFile != null) {
                translateFile = null;
            }
        } else if (status == 2) {
            //拍摄结果阶段
            ivScanHorizontalLine.setAlpha(0);
            try {
                ivScanHorizontalLine.clearAnimation();
            } catch (Exception e) {
            }
            // Status 2: the crop panel replaces the camera. A null bitmap keeps the image already
            // loaded in the crop view.
            clCamera.setVisibility(View.GONE);//相机
            clCameraResult.setVisibility(View.VISIBLE);//拍摄结果页
            clLanguage.setVisibility(View.VISIBLE);
            clTransImg.setVisibility(View.GONE);
            //进行裁剪操作
            if (bitmap != null) {
                ivCameraResult.setImageToCrop(bitmap);
            }
            if (translateFile != null) {
                translateFile = null;
            }
        } else if (status == 3) {
            //显示待翻译图片
            ivScanHorizontalLine.setAlpha(0);
            try {
                ivScanHorizontalLine.clearAnimation();
            } catch (Exception e) {
            }
            // Status 3: only the translation panel is shown, and the language bar is hidden as
            // well.
            clCamera.setVisibility(View.GONE);//相机
            clCameraResult.setVisibility(View.GONE);//拍摄结果页
            clLanguage.setVisibility(View.GONE);
            clTransImg.setVisibility(View.VISIBLE);
            try {
                ivTransImg.setImageBitmap(bitmap);
            } catch (Exception e) {
            }
        } else if (status == 4) {
            //翻译进度阶段
            ivScanHorizontalLine.setAlpha(1);
            // Status 4: the line's offset moves from the panel's top to its height over 4000 ms,
            // repeating forever, at the panel's left as a constant X offset. TranslateAnimation
            // values are offsets from the line's own position. For example, with a panel at top
            // 200 and 800 tall, the Y offset goes from 200 to 800.
            int startX = clTransImg.getLeft();
            int endX = clTransImg.getRight();
            int startY = clTransImg.getTop();
            int endY = clTransImg.getHeight();
            verticalAnimation = new TranslateAnimation(startX, startX, startY, endY);
            verticalAnimation.setDuration(4000);//执行时间
            verticalAnimation.setRepeatCount(Animation.INFINITE);//循环
            ivScanHorizontalLine.startAnimation(verticalAnimation);
        } else if (status == 5) {
            //重置
            ivScanHorizontalLine.setAlpha(0);
            // Status 5: hides and stops the scan line without changing which panel is visible.
            try {
                ivScanHorizontalLine.clearAnimation();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Pinch detection is built on scroll events. The detector keeps reporting scrolls while two
     * fingers move, and onScroll compares their spread from one event to the next.
     */
    GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector go on to receive the moves and taps that
            // follow.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Example: fingers 200 px apart and then 215 px gives +15, which is over 10, so the
            // zoom steps in once. 200 then 205 does nothing but still becomes the new baseline, so
            // pinches slower than 10 px per event never zoom.
            if (e2.getPointerCount() >= 2) {
                float x = e2.getX(0) - e2.getX(1);
                float y = e2.getY(0) - e2.getY(1);
                currentDistance = (float) Math.sqrt(x * x + y * y);
                // A value of 0 marks a fresh pinch; the first two-finger event only sets the
                // baseline.
                if (lastDistance == 0) {
                    lastDistance = currentDistance;
                } else {
                    if (currentDistance - lastDistance > 10) {
                        // 表示放大
                        if (mCustomTouchListener != null) {
                            mCustomTouchListener.zoom();
                        }

                    } else if (lastDistance - currentDistance > 10) {
                        // 表示缩小
                        if (mCustomTouchListener != null) {
                            mCustomTouchListener.ZoomOut();
                        }
                    }

                }
                lastDistance = currentDistance;
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (mCustomTouchListener != null) {
                mCustomTouchListener.longClick(e.getX(), e.getY());
            }
        }

        // A fling resets the baseline so the next pinch starts fresh. Nothing else clears it.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            currentDistance = 0;
            lastDistance = 0;
            return true;
        }
    };

    /**
     * Single taps are reported only once the detector has ruled out a double tap, so focus and the
     * zoom toggle never fire for the same gesture.
     */
    GestureDetector.OnDoubleTapListener onDoubleTapListener = new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mCustomTouchListener != null) {
                mCustomTouchListener.click(e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mCustomTouchListener != null) {
                mCustomTouchListener.doubleClick(e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }
    };


    /**
     * Finger spread at the current and at the previous two-finger scroll event, in pixels. A
     * lastDistance of 0 means there is no baseline yet.
     */
    private float currentDistance = 0;
    private float lastDistance = 0;

    /**
     * Raises the zoom ratio by 0.1 from the live value, for example 1.0 to 1.1, while the current
     * ratio is below the maximum sampled at bind time.
     */
    @Override
    public void zoom() {
        if (zoomState != null && camera != null) {
            float currentZoom = zoomState.getValue().getZoomRatio();
            if (currentZoom < maxZoomRatio) {
                camera.getCameraControl().setZoomRatio((float) (currentZoom + 0.1));
            }
        }
    }

    /**
     * Lowers the ratio by 0.1 while it is above the minimum, for example 1.3 to 1.2.
     */
    @Override
    public void ZoomOut() {
        if (zoomState != null && camera != null) {
            float currentZoom = zoomState.getValue().getZoomRatio();
            if (currentZoom > minZoomRatio) {
                camera.getCameraControl().setZoomRatio((float) (currentZoom - 0.1));
            }
        }
    }

    /**
     * Tap coordinates are truncated to ints for the metering point and the icon's placement.
     */
    @Override
    public void click(float x, float y) {
        showTapView((int) x, (int) y);
    }

    /**
     * Acts as a toggle. Any ratio above the minimum snaps back to linear zoom 0, the minimum. At
     * the minimum it jumps to linear zoom 0.5, the middle of CameraX's 0 to 1 linear range.
     */
    @Override
    public void doubleClick(float x, float y) {
        if (zoomState != null && camera != null) {
            if (zoomState.getValue().getZoomRatio() > minZoomRatio) {
                camera.getCameraControl().setLinearZoom(0);
            } else {
                camera.getCameraControl().setLinearZoom(0.5f);
            }
        }
    }

    @Override
    public void longClick(float x, float y) {

    }
}
