/*
 * Builds the settings screen, starting two server calls when it is created. One is a version query
 * whose response may reveal the new-version label. The other is a bind-status query, sent only for
 * a stored user with a phone; its callback writes the three status fields and posts a message code
 * to mHandler, which on the main looper either redraws the bind icons or shows a toast. Clicks are
 * routed through onClick: clearing the cache needs a storage permission and then a confirm dialog,
 * and logout sends a request, wipes local login and history data, then closes. The bind and
 * account-cancellation screens report back through onActivityResult, using request codes 1 and
 * ZHUXIAO_CODE.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.util.ApkUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.dialog.CueDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.CueDialogListener;
import com.ralredex.translationdog.permission.PermissionInterceptor;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.FileOpt;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.webhistory.HotLanguageDao;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private View cl_bind;
    private TextView mTvQuitApp;
    private TextView mTvClearCache;

    private TextView tvVersion;

    private ImageView iv_wxbind;
    private ImageView iv_qqbind;
    private ImageView iv_wbbind;

    private User mUser;

    private BasePopupView mClearCacheDialog;
    /**
     * Request code for the account-cancellation screen; onActivityResult closes this screen only
     * when that request returns result code 5.
     */
    private int ZHUXIAO_CODE = 25;

    /**
     * A Handler built without a Looper uses the Looper of the constructing thread, which for an
     * activity field is the main thread. Network callbacks therefore post codes here instead of
     * touching views: 0 redraws the icons, 1, 2 and 6 show toasts, and 47 shows msg.obj, clears
     * login data and closes the screen.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateBindView();
                    break;
                case 1:
                    ToastUtil.show("网络异常请稍后再试", mContext);
                    break;
                case 2:
                    ToastUtil.show("解析异常", mContext);
                    break;
                case 6:
                    ToastUtil.show((String) msg.obj, mContext);
                    break;
                case 47:
                    ToastUtil.show((String) msg.obj, mContext);
                    LoginUtils.cleardata(mContext);
                    finish();
                    break;
            }
        }
    };
    private TextView tvAbout;

    /**
     * Bind status per platform as sent by the server. Zero draws the grey icon and any other value
     * draws the coloured one; the values are passed to the bind screen and replaced from its
     * result.
     */
    private int qq_statue = 0;
    private int wb_statue = 0;
    private int wx_statue = 0;

    /**
     * Deletes all rows that HotLanguageDao returns, but only when the hotlanguage table exists in
     * hotlanguage.db, so the DAO is queried only when the table is there. Login data is cleared
     * either way.
     */
    private void cleardata() {
        HotLanguageDao dao = HotLanguageDao.getInstance(mContext);
        if (sqlTableIsExist("hotlanguage")) {
            dao.delAllHotLanguage(dao.getHotLanguageData());
        }
        LoginUtils.cleardata(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .navigationBarColor(R.color.color_f8f8f8)
                .statusBarDarkFont(true)
                .init();

        // initView must run first because initData writes to mTvQuitApp, mTvClearCache and
        // cl_bind, which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        // Sends the version request before any views are looked up; its response later shows or
        // hides tvVersion.
        checkVersion();
        TextView tv_title = findViewById(R.id.tv_toolbar_title);
        tv_title.setText("设置");
        findViewById(R.id.v_toolbar_line).setVisibility(View.VISIBLE);
        mTvQuitApp = findViewById(R.id.tv_quit_app);
        mTvClearCache = findViewById(R.id.tv_clear_cache);

        tvVersion = findViewById(R.id.tv_version);

        tvAbout = findViewById(R.id.tv_about);
        tvAbout.setText(String.format("翻译狗%s版", getAbout()));

        cl_bind = findViewById(R.id.cl_bind);

        iv_wxbind = findViewById(R.id.iv_wxbind);
        iv_qqbind = findViewById(R.id.iv_qqbind);
        iv_wbbind = findViewById(R.id.iv_wbbind);

        findViewById(R.id.iv_back).setOnClickListener(this);
        cl_bind.setOnClickListener(this);
        findViewById(R.id.cl_clear_cache).setOnClickListener(this);
        findViewById(R.id.cl_about).setOnClickListener(this);
        findViewById(R.id.cl_push).setOnClickListener(this);
        findViewById(R.id.cl_policy).setOnClickListener(this);
        findViewById(R.id.cl_agreement).setOnClickListener(this);
        findViewById(R.id.cl_nonage).setOnClickListener(this);
        mTvQuitApp.setOnClickListener(this);
        findViewById(R.id.tv_zhuxiao).setOnClickListener(this);

    }

    /**
     * Returns the installed versionName, or "Unknown" if the package manager cannot find this
     * package.
     */
    private String getAbout() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }

    /**
     * Logout is visible only when a User is stored. The bind-status request is sent only if that
     * user has a non-blank phone; otherwise the bind row is hidden. The cache label stays at "0.00
     * k" when the directory is missing, its size is zero or less, or measuring it throws.
     * Otherwise formetFileSize formats the size, so 1536 bytes shows "清除缓存(1.50K)".
     */
    private void initData() {
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        if (mUser != null) {
            mTvQuitApp.setVisibility(View.VISIBLE);
            if (!StringUtil.isBlank(mUser.getPhone()))
                getBindStatue();
            else
                cl_bind.setVisibility(View.GONE);

        } else {
            mTvQuitApp.setVisibility(View.GONE);
        }
        String mFileSize = "0.00 k";
        String url = CmnObjectDefines.Const_Cache_Dir;
        File file = new File(url);
        if (file.exists()) {
            try {
                long filesize = FileOpt.getFileSize(file);
                if(filesize <= 0)
                    mFileSize = "0.00 k";
                else
                    mFileSize = formetFileSize(filesize);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        mTvClearCache.setText(String.format("清除缓存(%s)", mFileSize));
    }

    //    获取绑定状态
    private void getBindStatue() {
        // The request carries no parameters of its own; MyOKHtm.post gets the map, the callback,
        // the endpoint and the context.
        HashMap<String, String> params = new HashMap();
        MyOKHtm.post(params,
                new getGaoTuoThirdListCallback(),
                TransDogDefines.Http_getThirdList_GaoTuo,
                mContext);
    }

    //    退出登录
    private void loginOut() {
        HashMap<String, String> params = new HashMap();
        MyOKHtm.post(params,
                new GaoTuologinOutCallback(),
                TransDogDefines.Http_loginOut_GaoTuo,
                mContext);
    }

    /**
     * Turns the bind-status response into a handler code. Code "0" reads the QQ, WB and WX ints
     * and posts 0. The three listed codes post 47. Any other code posts 6 with the server's msg.
     * Because "msg" is read before the branch, a response without it throws and posts 2 even when
     * code is "0".
     */
    private class getGaoTuoThirdListCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject json = new JSONObject(response);
                String code = json.getString("code");
                String errormessage = json.getString("msg");
                if ("0".equals(code)) {
                    JSONObject jsonObject = json.getJSONObject("data");
                    qq_statue = jsonObject.getInt("QQ");
                    wb_statue = jsonObject.getInt("WB");
                    wx_statue = jsonObject.getInt("WX");

                    mHandler.sendEmptyMessage(0);
                } else if ("-4000000".equals(code) || "-4000007".equals(code) || "-4000009".equals(code)) {

                    mHandler.sendEmptyMessage(47);
                } else {
                    Message msg = new Message();
                    msg.what = 6;
                    msg.obj = errormessage;
                    mHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Only transport failures are reported, as message 1; the logout response body is ignored.
     */
    private class GaoTuologinOutCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {

        }
    }

    /**
     * Each icon uses its _normal drawable only for status 0, so a status of 1 or 2 both give the
     * coloured icon.
     */
    private void updateBindView() {
        iv_wxbind.setBackgroundResource(wx_statue == 0 ? R.drawable.ico_wechat_normal : R.drawable.ico_wechat);
        iv_qqbind.setBackgroundResource(qq_statue == 0 ? R.drawable.ico_qq_normal : R.drawable.ico_qq);
        iv_wbbind.setBackgroundResource(wb_statue == 0 ? R.drawable.ico_weibo_normal : R.drawable.ico_weibo);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that ClickUtils counts as too fast are dropped before any branch runs.
        if (ClickUtils.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_bind:
                Intent intent = new Intent(mContext, BindThirdAccountActivity.class);
                intent.putExtra("QQ", qq_statue);
                intent.putExtra("WX", wx_statue);
                intent.putExtra("WB", wb_statue);
                // Request code 1 pairs with the RESULT_CANCELED branch in onActivityResult that
                // reads the updated statuses.
                startActivityForResult(intent, 1);
                break;
            case R.id.cl_clear_cache:
                // Asks for MANAGE_EXTERNAL_STORAGE, with the interceptor showing the explanation
                // text. If only part of the request is granted, all is false and no dialog
                // appears.
                XXPermissions.with(this)
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .interceptor(new PermissionInterceptor("同意后可进行清除缓存，也支持后续文件翻译、头像上传等功能"))
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (!all) {
                                    return;
                                }
                                // The popup is kept in a field so that onConfirm can dismiss it
                                // before deleting.
                                mClearCacheDialog = new XPopup.Builder(mContext)
                                        .asCustom(new CueDialog(mContext, "提示", "确定要清除缓存数据吗？", new CueDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                try {
                                                    if (mClearCacheDialog != null && mClearCacheDialog.isShow())
                                                        mClearCacheDialog.dismiss();
                                                    File file = new File(CmnObjectDefines.Const_Cache_Dir);
                                                    if (file.exists())
                                                        FileOpt.deleteFolderFile(CmnObjectDefines.Const_Cache_Dir, true);//删除缓存目录
                                                    // Any exception while deleting is swallowed, so the
                                                    // label is reset only if deletion got that far
                                                    // without throwing.
                                                    if (mTvClearCache != null)
                                                        mTvClearCache.setText("清除缓存(0.00K)");
                                                } catch (Exception e) {

                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        }));
                                mClearCacheDialog.show();
                            }
                        });
                break;
            case R.id.cl_about:
                // apkVersionCode stays 0 until the version response arrives. Until then a tap
                // shows "已经是最新版本！" instead of starting the download.
                if (apkVersionCode > ApkUtil.Companion.getVersionCode(mContext))
                    startUpdate3();
                else
                    ToastUtil.show("已经是最新版本！", mContext);
                break;
            case R.id.cl_push://推送设置
                AppUtils.openNotificationSetting(mContext);
                break;
            case R.id.cl_policy://隐私政策
                Intent intent2 = new Intent(mContext, WebViewActivity.class);
                intent2.putExtra("htmlUrl", TransDogDefines.Http_Yinsi);
                startActivity(intent2);
                break;
            case R.id.cl_agreement://用户协议
                Intent intent3 = new Intent(mContext, WebViewActivity.class);
                intent3.putExtra("htmlUrl", TransDogDefines.Http_Xieyi);
                startActivity(intent3);
                break;
            case R.id.cl_nonage://未成年人保护
                Intent intent4 = new Intent(mContext, WebViewActivity.class);
                intent4.putExtra("htmlUrl", TransDogDefines.Http_Nonage);
                startActivity(intent4);
                break;
            case R.id.tv_quit_app:
                // On confirm, the logout request is posted, local history and login data are
                // cleared, and the screen closes, all without waiting for the server reply.
                new XPopup.Builder(this).asCustom(new CueDialog(this, "提示", "确定退出登录？", new CueDialogListener() {
                    @Override
                    public void onConfirm() {
                        ToastUtil.show("退出成功", mContext);
                        loginOut();
                        cleardata();
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                })).show();
                break;
            case R.id.tv_zhuxiao:
                // The result is handled in onActivityResult: result code 5 closes this screen too.
                Intent intent5 = new Intent(mContext, ZhuxiaoActivity.class);
                startActivityForResult(intent5, ZHUXIAO_CODE);
                break;
        }
    }

    /**
     * Sizes below 1024*1024 bytes are shown in K, below 1024^3 in M, otherwise in G, each with two
     * decimals. For example 5242880 gives "5.00M". "#.00" prints no leading zero, so 512 bytes
     * gives ".50K". Exactly 0 is overridden to "0.0K".
     */
    public static String formetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS < 1024 * 1024) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1024 * 1024 * 1024) {
            fileSizeString = df.format((double) fileS / (1024 * 1024)) + "M";
        } else {
            fileSizeString = df.format((double) fileS / (1024 * 1024 * 1024)) + "G";
        }
        if (fileS == 0) {
            fileSizeString = "0.0K";
        }
        return fileSizeString;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The bind screen's statuses are accepted only with RESULT_CANCELED. A missing extra
        // becomes 0, which is drawn as unbound.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            qq_statue = data.getIntExtra("QQ", 0);
            wx_statue = data.getIntExtra("WX", 0);
            wb_statue = data.getIntExtra("WB", 0);
            updateBindView();
        } else if (requestCode == ZHUXIAO_CODE && resultCode == 5) {
            finish();
        }
    }

    /**
     * Filled from the last successful version response and passed to DownloadManager by
     * startUpdate3.
     */
    private String apkContent;
    private int apkVersionCode;
    private String apkVersionName;
    private String apkSize;
    private int status;

    /**
     * Sends tokenVersion and mobiletype "0". On code "0" it stores the version fields and shows
     * tvVersion only when the server's apkVersionCode is above the installed version code. Other
     * codes, JSON errors and transport errors change nothing on screen.
     */
    private void checkVersion() {
        HashMap<String, String> params = new HashMap();
        params.put("tokenVersion", TransDogDefines.UpDataVersion);
        params.put("mobiletype", "0");
        MyOKHtm.post(params,
                new StringCallback() {
                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String code = json.getString("code");
                            if ("0".equals(code)) {
                                JSONObject jsonObject = json.getJSONObject("data");
                                status = jsonObject.getInt("status");
                                apkVersionCode = jsonObject.getInt("apkVersionCode");
                                apkVersionName = jsonObject.getString("apkVersionName");
                                apkSize = jsonObject.getString("apkSize");
                                apkContent = jsonObject.getString("apkContent");
                                if (apkVersionCode > ApkUtil.Companion.getVersionCode(mContext))
                                    tvVersion.setVisibility(View.VISIBLE);
                                else
                                    tvVersion.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                },
                TransDogDefines.Http_queryVersion,
                mContext);
    }

    /**
     * Starts a non-forced download of the APK address using the name, size and description from
     * the last version response. DownloadManager shows its own dialog, notification and toasts,
     * and jumps to the install page.
     */
    private void startUpdate3() {
        new DownloadManager.Builder(this)
                .apkName("fanyigou.apk")
                .apkUrl(TransDogDefines.Apk_Address)
                .smallIcon(R.mipmap.app_icon)
                .showNewerToast(true)
                .apkVersionCode(apkVersionCode)
                .apkVersionName(apkVersionName)
                .apkSize(apkSize)
                .apkDescription(apkContent)
                .enableLog(true)
                .jumpInstallPage(true)
                .dialogImage(R.drawable.ic_dialog)
                .dialogButtonTextColor(Color.WHITE)
                .showNotification(true)
                .showBgdToast(true)
                .forcedUpgrade(false)
                .build()
                .download();
    }

    /**
     * 判断表是否存在
     *
     * @return 是否存在
     */
    private boolean sqlTableIsExist(String TableName) {
        // Opens hotlanguage.db in private mode, creating it if absent, and counts sqlite_master
        // rows of type table with the trimmed name. Only the first row is read, and any exception
        // leaves the result false, so "hotlanguage" gives true only when the count is above 0.
        boolean result = false;
        if (TableName == null) {
            return false;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.openOrCreateDatabase("hotlanguage.db", MODE_PRIVATE, null);
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
            cursor = db.rawQuery(sql, new String[]{TableName.trim()});

            while (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
                break;
            }

        } catch (Exception e) {
        }
        return result;
    }

}
