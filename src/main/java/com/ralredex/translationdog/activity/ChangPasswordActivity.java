/*
 * Lets the signed-in user change their password. There are three fields: old password, new
 * password and confirmation, and each has a clear icon that shows only while the field holds
 * non-blank text. A submit click checks the input locally and then calls changePsw, which sends
 * both passwords as MD5 digests. The network callback never touches views. It turns each outcome
 * into a message code for mHandler, which hides the loading dialog and then shows a toast,
 * finishes the screen, or returns to HomeActivity after a login expiry. onClick must fill oPsw and
 * nPsw before changePsw reads them, and the callback writes datamsg before the handler reads it
 * for code 2.
 */
package com.ralredex.translationdog.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stored user loaded in init; changePsw bails out when it is null, so no request is ever sent
     * without one.
     */
    private User mUser;
    private EditText mEt_password1, mEt_password2, mEt_password3;
    /**
     * Cancelable progress dialog created in init, shown just before the request and hidden by the
     * handler whenever any message arrives.
     */
    private Dialog mLoadingDialog = null;

    /**
     * oPsw and nPsw are copied from the fields on each submit; datamsg keeps the server message
     * from the latest successful response for handler case 2.
     */
    private String oPsw, nPsw, datamsg;
    /**
     * Message code for a transport failure, kept apart from the 2, 7 and 47 codes used for server
     * replies.
     */
    private final int NETERROR = 4;
    private ImageView iv_del, iv_del2, iv_del3;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_password);
        // Uses top_view as the status bar spacer, sets a white navigation bar and dark status bar
        // icons.
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view)).navigationBarColor(R.color.color_ffffff).statusBarDarkFont(true).init();
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("修改密码");
        init();
    }

    private void init() {
        mLoadingDialog = CmnUi.createCanelableProgressDialog(this);
        // Read from the shared in-memory store and may be null, for example when no one is signed
        // in.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);

        mEt_password1 = (EditText) findViewById(R.id.et_oldpassword);
        mEt_password2 = (EditText) findViewById(R.id.et_newpassword);
        mEt_password3 = (EditText) findViewById(R.id.et_newpassword2);
        iv_del = findViewById(R.id.iv_del);
        iv_del2 = findViewById(R.id.iv_del2);
        iv_del3 = findViewById(R.id.iv_del3);

        // The watchers use the fields and icons assigned above, so this call must come after those
        // lookups.
        initTextWatcher();
        findViewById(R.id.tv_submit).setOnClickListener(this);
        iv_del.setOnClickListener(this);
        iv_del2.setOnClickListener(this);
        iv_del3.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initTextWatcher() {
        mEt_password1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming means a field holding only spaces, such as "   ", still hides its clear
                // icon.
                if (TextUtils.isEmpty(mEt_password1.getText().toString().trim())) {
                    iv_del.setVisibility(View.GONE);
                } else {
                    iv_del.setVisibility(View.VISIBLE);
                }
            }
        });

        mEt_password2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(mEt_password2.getText().toString().trim())) {
                    iv_del2.setVisibility(View.GONE);
                } else {
                    iv_del2.setVisibility(View.VISIBLE);
                }
            }
        });

        mEt_password3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(mEt_password3.getText().toString().trim())) {
                    iv_del3.setVisibility(View.GONE);
                } else {
                    iv_del3.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                oPsw = mEt_password1.getText().toString();
                nPsw = mEt_password2.getText().toString();
                String nPsw2 = mEt_password3.getText().toString();
                // Checks run in order: all filled, new entries equal, then length. The first
                // failure shows a toast and stops the submit.
                if (TextUtils.isEmpty(oPsw) || TextUtils.isEmpty(nPsw) || TextUtils.isEmpty(nPsw2)) {
                    ToastUtil.show("密码填写不完整，请正确填写", mContext);
                    return;
                }
                // Compares the untrimmed text, so "abc123" and "abc123 " count as different.
                if (!nPsw.equals(nPsw2)) {
                    ToastUtil.show("2次输入新密码不同，请确保密码正确", mContext);
                    return;
                }
                // Each entry must be at least 6 characters; for example "abc12" (5 characters) is
                // rejected before any request is sent.
                if (oPsw.length() < 6 || nPsw.length() < 6 || nPsw2.length() < 6) {
                    ToastUtil.show("请输入6至16位的密码", mContext);
                    return;
                }

                changePsw();

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_del:
                mEt_password1.setText("");
                break;
            case R.id.iv_del2:
                mEt_password2.setText("");
                break;
            case R.id.iv_del3:
                mEt_password3.setText("");
                break;

        }
    }

    private void changePsw() {
        // Without a stored user the method returns before the dialog is shown, so nothing changes
        // on screen.
        if (mUser == null) return;
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }

        Map<String, String> params = new HashMap<>();
        // Only MD5 digests from StringUtil are sent; the server reads the new password as newPsw
        // and the current one as psw.
        params.put("newPsw", StringUtil.cvtStringToMD5(nPsw));
        params.put("psw", StringUtil.cvtStringToMD5(oPsw));

        // The callback only posts messages to mHandler, so all UI work runs in handleMessage.
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mHandler.sendEmptyMessage(NETERROR);
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body posts no message to the handler.
                if (TextUtils.isEmpty(response)) return;
                BaseBean bean = GsonFactory.getSingletonGson().fromJson(
                        response, BaseBean.class);
                if (bean != null) {
                    datamsg = bean.getMsg();
                    // Code 2 is posted only when the server sent a message, because the handler
                    // shows datamsg as the success toast.
                    if (bean.isHttpRequestSuccessful()) {

                        if (datamsg != null) {
                            mHandler.sendEmptyMessage(2);
                            return;
                        }

                    } else {
                        // A login-expiry reply becomes code 47 and any other failure becomes code
                        // 7; both carry the server message in obj.
                        if (bean.isHttpLoginExpiration()) {
                            Message msg = new Message();
                            msg.what = 47;
                            msg.obj = bean.getMsg();
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 7;
                            msg.obj = bean.getMsg();
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }, TransDogDefines.Http_updatePsw_GaoTuo, this);
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it uses the main
     * thread's looper and handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hidden first for every code, including ones the switch does not handle, so the
            // dialog never stays up after a reply is handled.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.hide();
            }
            switch (msg.what) {
                case 2://密码修改成功
                    ToastUtil.show(datamsg, mContext);
                    ChangPasswordActivity.this.finish();
                    break;
                // Login expired: clears saved login data and restarts HomeActivity with
                // FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above it, then closes this
                // screen.
                case 47:
                    ToastUtil.show((String) msg.obj, mContext);
                    LoginUtils.cleardata(mContext);
                    Intent toHomeActivity = new Intent();
                    toHomeActivity.setClass(mContext, HomeActivity.class);
                    toHomeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(toHomeActivity);
                    finish();
                    break;
                case NETERROR:
                    ToastUtil.show("网络异常，请稍后再试", mContext);
                    break;
                case 7:
                    ToastUtil.show((String) msg.obj, mContext);
                    break;
            }
        }
    };
}
