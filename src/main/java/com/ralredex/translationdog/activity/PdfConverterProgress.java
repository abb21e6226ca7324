/*
 * Shows the progress of a document format conversion already started elsewhere and identified by
 * an id passed in the launching Intent. On creation it shows the file's details from the Intent,
 * starts three spinning images, requests the user's membership info and schedules the first
 * progress query two seconds later. Each query posts the id to the progress endpoint; the callback
 * stores the returned fields and calls updataSwitchStatue, which redraws the step indicators and,
 * while the status is still 0, schedules the next query, so polling is a chain of one-shot timer
 * tasks. Errors reach the user as toasts through a Handler keyed by message codes.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.ui.CircleProgressBar;
import com.ralredex.translationdog.util.FileSizeUtil;
import com.ralredex.translationdog.util.IconUtils;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfConverterProgress extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    @BindView(R.id.tv_file_type)
    TextView tvFileType;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.iv_liuj3)
    ImageView ivLiuj3;
    @BindView(R.id.iv_liuj2)
    ImageView ivLiuj2;
    @BindView(R.id.iv_liuj1)
    ImageView ivLiuj1;
    @BindView(R.id.tv_swich_progress)
    TextView tvSwichProgress;
    @BindView(R.id.tv_switch_statue)
    TextView tvSwitchStatue;
    @BindView(R.id.circleProgresBar)
    CircleProgressBar circleProgresBar;
    @BindView(R.id.rl_ing)
    RelativeLayout rlIng;
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.v_line1)
    View vLine1;
    @BindView(R.id.iv_switchgou)
    ImageView ivSwitchgou;
    @BindView(R.id.v_line2)
    View vLine2;
    @BindView(R.id.iv_finishgou)
    ImageView ivFinishgou;
    @BindView(R.id.tv_switching_tip)
    TextView tvSwitchingTip;
    @BindView(R.id.ll_switching_tips)
    LinearLayout llSwitchingTips;
    @BindView(R.id.tv_geshibt)
    TextView tvGeshibt;
    @BindView(R.id.ll_step2)
    RelativeLayout llStep2;
    private String currentFilePath;
    private String currentFileType;
    private String currentSwitchId;
    private Animation rotateAnimation1;
    private Animation rotateAnimation2;
    private Animation rotateAnimation3;
    private String typeLanguage;
    /**
     * Default of 30, replaced by the memberAuthority saveTime value when the user-info request
     * succeeds.
     */
    private String saveTime = "30";
    /**
     * Percent text from the last progress response, kept as a string; it is only overwritten when
     * the response carries a percent field, so an older value stays shown otherwise.
     */
    private String currentPercent;
    /**
     * Last status from the server: -3 failed, 0 processing, 1 succeeded; updataSwitchStatue
     * branches on it and only 0 keeps polling.
     */
    private int switchstatus;
    /**
     * Created lazily and reused for every poll, so each query is a separate one-shot task on the
     * same background thread.
     */
    private Timer timer;
    /**
     * Created on the main thread as a field initializer, so toasts requested from the timer thread
     * or network callbacks are shown on the UI thread. Codes: 1 request failed, 6 server reported
     * an error and obj holds its message, 2 response could not be parsed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtil.show("连接超时，请稍后再试", mContext);
                    break;
                case 6:
                    ToastUtil.show((String) msg.obj, mContext);
                    break;
                case 2:
                    ToastUtil.show("解析失败", mContext);
            }
        }
    };
    private String switchProgressmMsg;
    private int pageCount;
    /**
     * Queue position from the server; 1 or -1 is treated as already converting, any other value as
     * still queued.
     */
    private int rank;
    private String name;
    private String toLan;
    private String fromLan;
    private String doctype;
    private String fileId;
    private String languageCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_progress);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarView(topView).
                statusBarDarkFont(true).navigationBarColor(R.color.color_f8f8f8)
                .init();
        tvToolbarTitle.setText("文档格式转换");
        // The user-info request and the first poll are independent; neither waits for the other.
        getIndexUserInfoNew();
        init();

    }

    /**
     * Reads the launch extras; currentSwitchId is the id sent to the progress endpoint, so it must
     * be present for polling to mean anything.
     */
    private void init() {
        currentFilePath = getIntent().getStringExtra("currentFilePath");
        currentFileType = getIntent().getStringExtra("currentFileType");
        typeLanguage = getIntent().getStringExtra("typeLanguage");
        currentSwitchId = getIntent().getStringExtra("currentSwitchId");
        languageCode = getIntent().getStringExtra("languageCode");
        // File name and size are only shown when the path is given and the file still exists on
        // disk; otherwise those views keep their layout defaults while the type icon and polling
        // still proceed.
        if (currentFilePath != null) {
            File f = new File(currentFilePath);
            if (f.exists()) {
                String fileName = f.getName();
                tvFileName.setText(fileName);
                String size = FileSizeUtil.getAutoFileOrFilesSize(currentFilePath);
                tvFileSize.setText(size);
                tvFileType.setText(typeLanguage);
            }
        }

        ivType.setImageResource(IconUtils.getGeShiFileTypeIcon(currentFileType));
        rotateAnimation1 = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
        rotateAnimation2 = AnimationUtils.loadAnimation(mContext, R.anim.rotate2);
        rotateAnimation3 = AnimationUtils.loadAnimation(mContext, R.anim.rotate3);

        // The ring starts full at 100 while the percent text reads 0%; later responses change only
        // the text, not the ring.
        circleProgresBar.setProgress(100);
        tvSwichProgress.setText("0%");
        tvSwitchingTip.setText(Html.fromHtml("文档转换中，您可以随意切换或离开页面。请前往<font color='#00BBDB'>“我的-翻译记录-格式转换”</font>进行查看下载"));
        // Animations start before the first query and are cleared only when a success response
        // arrives.
        startCircleAnim();
        startqueryTransResult();


    }


    private void startCircleAnim() {
        ivLiuj1.startAnimation(rotateAnimation1);
        ivLiuj2.startAnimation(rotateAnimation2);
        ivLiuj3.startAnimation(rotateAnimation3);
    }

    private void stopCircleAnim() {
        ivLiuj1.clearAnimation();
        ivLiuj2.clearAnimation();
        ivLiuj3.clearAnimation();
    }

    /**
     * 查询转换结果
     */
    private void startqueryTransResult() {
        // onDestroy cancels the timer, and a cancelled Timer rejects new tasks, so this check
        // stops a late response from scheduling on it after the activity is gone.
        if (isDestroyed()) {
            return;
        }
        MyTask myTask = new MyTask();
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(myTask, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling discards any pending poll; a request already in flight can still call back.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 查询转换进度
     */
    private void queryMySwitchProgress(String tid) {
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        MyOKHtm.post(params, new SwitchProgressCallback(), TransDogDefines.Http_queryDocProgress, mContext);
    }


    /**
     * Redraws the two step lines and check marks from switchstatus. Example: status 0 with rank 3
     * shows 0% and the queued label, then polls again; status 0 with rank 1 and percent 45 shows
     * 45% and the converting label, then polls again.
     */
    private void updataSwitchStatue() {
        if (switchstatus == 0) {
            llSwitchingTips.setVisibility(View.VISIBLE);
            vLine1.setBackgroundResource(R.drawable.bg_changeblue3);
            vLine2.setBackgroundResource(R.drawable.bg_changeblue4);
            ivSwitchgou.setSelected(true);
            ivFinishgou.setSelected(false);
            tvGeshibt.setText("继续其他操作");
            tvGeshibt.setVisibility(View.VISIBLE);
            // Both percent branches set the same status label; the 100 case writes a fixed 100%
            // text.
            if (rank == 1 || rank == -1) {
                if ("100".equals(currentPercent)) {
                    tvSwichProgress.setText("100%");
                    tvSwitchStatue.setText("转换中...");
                } else {
                    tvSwichProgress.setText(currentPercent + "%");
                    tvSwitchStatue.setText("转换中...");
                }
                startqueryTransResult();
            } else {
                tvSwichProgress.setText("0%");
                tvSwitchStatue.setText("排队中");
                startqueryTransResult();
            }
        } else if (switchstatus == 1) {
            llSwitchingTips.setVisibility(View.VISIBLE);
            tvSwitchingTip.setText(Html.fromHtml("转换后文档将在<font color='#00BBDB'>“我的-翻译记录-格式转换”</font>中储存，请及时下载"));

            tvSwichProgress.setText("100%");
            tvSwitchStatue.setText("完成");
            vLine1.setBackgroundResource(R.drawable.bg_changeblue3);
            vLine2.setBackgroundResource(R.drawable.bg_changeblue3);
            ivSwitchgou.setSelected(true);
            ivFinishgou.setSelected(true);
            rlIng.setVisibility(View.GONE);
            stopCircleAnim();
            llSuccess.setVisibility(View.VISIBLE);
            tvGeshibt.setText("下载文档");
            tvGeshibt.setVisibility(View.VISIBLE);

        } else if (switchstatus == -3) {
            tvSwichProgress.setText("100%");
            tvSwitchStatue.setText("转换失败");
        }

    }


    @OnClick({R.id.iv_back, R.id.tv_geshibt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The button's current label decides the action: after success it opens the
            // translation records on tab 1, otherwise it only closes this screen.
            case R.id.tv_geshibt:
                String tvgs = tvGeshibt.getText().toString();
                if ("下载文档".equals(tvgs)) {
                    Intent intent = new Intent(PdfConverterProgress.this, TranslationRecordActivity.class);
                    intent.putExtra("tab", 1);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, closes the screen before the event is passed on.
        finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 转换进度回调
     */
    private class SwitchProgressCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Network failure shows the timeout toast and schedules nothing, so polling stops
            // after one failed request.
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                Log.i("7777", "SwitchProgressCallback==" + response);
                JSONObject dataJO = new JSONObject(response);
                // getString throws if code or msg is missing, which lands in the catch and shows
                // the parse-failure toast instead of updating the screen.
                String code = dataJO.getString("code");
                String msg = dataJO.getString("msg");
                // Only code 0 is a success; any other code shows the server's msg and ends
                // polling.
                if ("0".equals(code)) {
                    JSONObject data = dataJO.getJSONObject("data");
                    //[-3：失败，0：处理中，1：成功]
                    switchstatus = data.getInt("status");
                    // Every other field is optional and keeps its previous value when absent.
                    if (data.has("percent")) {
                        currentPercent = data.getString("percent");
                    }
                    if (data.has("rank")) {
                        rank = data.getInt("rank");
                    }
                    if (data.has("docType")) {
                        doctype = data.getString("docType");
                    }
                    if (data.has("title")) {
                        name = data.getString("title");
                    }
                    if (data.has("toLanguage")) {
                        toLan = data.getString("toLanguage");
                    }
                    if (data.has("fromLanguage")) {
                        fromLan = data.getString("fromLanguage");
                    }
                    if (data.has("id")) {
                        fileId = data.getString("id");
                    }
                    if (data.has("pageCount")) {
                        pageCount = data.getInt("pageCount");
                    }
                    if (data.has("msg")) {
                        switchProgressmMsg = data.getString("msg");
                    }
                    // Called last so the redraw sees all fields from this response.
                    updataSwitchStatue();
                } else {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }

            } catch (JSONException e) {
                // A parse failure ends polling because updataSwitchStatue is never reached.
                e.printStackTrace();
                mHandler.sendEmptyMessage(2);
            }

        }
    }

    /**
     * 获取用户信息
     */
    private void getIndexUserInfoNew() {
        // Posts with no parameters.
        Map<String, String> params_subScribe = new HashMap<>();
        MyOKHtm.post(params_subScribe, new UserInfoNewCallback(), TransDogDefines.Http_getNewIndexInfo, mContext);
    }

    /**
     * 用戶信息回調
     */
    private class UserInfoNewCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Only this error path switches to the UI thread explicitly before showing its toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("网络好像出了点问题，请稍后重试", mContext);
                }
            });

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject json = new JSONObject(response);
                String code = json.getString("code");
                String msg = json.getString("msg");
                // A non-zero code or a missing data or memberAuthority object leaves saveTime at
                // its previous value.
                if ("0".equals(code)) {
                    if (json.has("data")) {
                        JSONObject data = json.getJSONObject("data");
                        if (data.has("memberAuthority")) {
                            JSONObject mbjo = data.getJSONObject("memberAuthority");
                            saveTime = mbjo.getString("saveTime");
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One instance per scheduled poll, since a TimerTask cannot be scheduled twice.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            // String concatenation turns a null id into the text null rather than throwing.
            queryMySwitchProgress(currentSwitchId + "");
        }
    }
}
