/*
 * Lets the signed-in user bind a phone number to their account, or replace one already bound, by
 * requesting a verification code and then submitting the number, the code and, for a first
 * binding, a password. init reads the cached User and picks one of two views: the edit form, or an
 * "already bound" view that shows the masked current number and hides the password row. Network
 * callbacks never touch views. They post message codes to mHandler, which hides the loading
 * dialog, shows toasts, runs the 60-second resend countdown, or on success saves the new number
 * and finishes with result CHANGE_NICKNAME. onClick validates the input before either request is
 * sent.
 */
package com.ralredex.translationdog.activity;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.dialog.VerifyDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.VerifyDialogListener;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * User read from DataStoreOpt in init. Its username field holds the bound phone number, and an
     * empty username is treated as "no phone bound yet".
     */
    private User mUser;
    private EditText mEt_phonenum;
    private EditText mEt_password;
    private EditText mEt_code;
    private ImageView mIv_del;
    private ImageView mIv_del2;
    /**
     * Copied from the form in onClick. getVerifyCode and bindPhone send it, and handler case 3
     * writes it back into mUser as the new username.
     */
    private String mPhoneNum;
    private String verifyCode;
    private String password;
    /**
     * Result code set both on success and when leaving through the back button, so the caller gets
     * the same code either way.
     */
    private final int CHANGE_NICKNAME = 22;
    private Dialog mLoadingDialog = null;
    private TextView mTv_submit;
    /**
     * Network failures post this value (4), which the handler's case 4 turns into a network-error
     * toast.
     */
    private final int NETERROR = 4;
    private RelativeLayout mRl_password;
    /**
     * Seconds left before another code can be requested. The handler decrements it once per second
     * and puts it back to 60 when it reaches zero.
     */
    private int mCountMax = 60;
    private Message mCountDownMessage = null;
    private final int COUNTDOWN_CODE = 6;
    /**
     * Kept in a field so the VerifyDialog listener callbacks can dismiss the popup they belong to.
     */
    private BasePopupView dialog;
    private TextView mBtnVerifyCode;
    private LinearLayout ll_already_bind;
    private LinearLayout ll_change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Pads the status bar through the top_view placeholder, sets a white navigation bar and
        // uses dark status-bar icons.
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view)).navigationBarColor(R.color.color_ffffff).statusBarDarkFont(true).init();
        init();
    }

    private void init() {
        // A User must already be stored under USER_KEY, because mUser is dereferenced a few lines
        // below.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        ll_already_bind = findViewById(R.id.ll_already_bind);
        ll_change = findViewById(R.id.ll_change);
        mRl_password = findViewById(R.id.register_rl_passowrd);
        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        String username = mUser.getUsername();
        // No number bound yet: show the edit form with its password row left visible, so
        // submitting needs a password.
        if (TextUtils.isEmpty(username)) {
            tv_toolbar_title.setText("绑定手机号");
            ll_already_bind.setVisibility(View.GONE);
            ll_change.setVisibility(View.VISIBLE);
        } else {
            ll_already_bind.setVisibility(View.VISIBLE);
            ll_change.setVisibility(View.GONE);
            // With the password row hidden, the password is not required on submit, and an empty
            // password makes bindPhone choose the change-phone endpoint.
            mRl_password.setVisibility(View.GONE);
            tv_toolbar_title.setText("修改绑定手机号");
            // Masks the middle four digits of a 3+4+4 digit run, e.g. "13812345678" becomes
            // "138****5678". A string with no 11-digit run is shown unchanged.
            String p_phone = username.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
            tv_phone.setText(p_phone);
        }
        findViewById(R.id.tv_change).setOnClickListener(this);

        // Shown by bindPhone and hidden at the start of every handler message. getVerifyCode does
        // not show it.
        mLoadingDialog = CmnUi.createCanelableProgressDialog(this);
        mEt_phonenum = (EditText) findViewById(R.id.et_phonenum);
        mEt_password = (EditText) findViewById(R.id.et_password);
        mEt_code = (EditText) findViewById(R.id.et_code);

        mIv_del = (ImageView) findViewById(R.id.iv_del);
        mIv_del2 = (ImageView) findViewById(R.id.register_iv_password_del);
        mIv_del.setOnClickListener(this);
        mIv_del2.setOnClickListener(this);

        mBtnVerifyCode = (TextView) this.findViewById(R.id.btn_verifycode);
        mBtnVerifyCode.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        mTv_submit = (TextView) findViewById(R.id.tv_submit);
        mTv_submit.setOnClickListener(this);

        // Only switches the clear icon and the submit button's background. The submit button stays
        // clickable whether or not the field is empty.
        mEt_phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so a field holding only spaces counts as empty here, although onClick
                // checks the untrimmed text.
                String str = mEt_phonenum.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    mIv_del.setVisibility(View.GONE);
                    mTv_submit.setBackground(getResources().getDrawable(R.drawable.bg_blue_unselected));
                } else {
                    mIv_del.setVisibility(View.VISIBLE);
                    mTv_submit.setBackground(getResources().getDrawable(R.drawable.bg_blue_selected));
                }
            }
        });

        mEt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the password clear icon only while the trimmed password is non-empty.
                String str = mEt_password.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    mIv_del2.setVisibility(View.GONE);
                } else {
                    mIv_del2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends the number and code to one of two endpoints, chosen by whether a password was entered.
     * Both share GaoTuoUpdatePassCallback.
     */
    private void bindPhone() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("username", mPhoneNum);
        params.put("verifyCode", verifyCode);
        if (StringUtil.isBlank(password)) {
            // Blank password: only username and verifyCode go to the change-phone endpoint. This
            // is the path when the password row is hidden.
            MyOKHtm.post(params, new GaoTuoUpdatePassCallback(), TransDogDefines.Http_ChangePhone_GaoTuo, this);
        } else {
            // The password is sent as the result of StringUtil.cvtStringToMD5, never as typed, and
            // the request goes to the bind endpoint.
            params.put("password", StringUtil.cvtStringToMD5(password));
            MyOKHtm.post(params, new GaoTuoUpdatePassCallback(), TransDogDefines.Http_bindPhone_GaoTuo, this);
        }
    }

    /**
     * Parses the reply as a BaseBean. Success posts 3, an expired login posts 47 with the server
     * message, and any other failure posts 7 with that message. An empty reply or a null bean
     * posts nothing, so nothing here hides the loading dialog.
     */
    private class GaoTuoUpdatePassCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(NETERROR);
        }

        @Override
        public void onResponse(String response, int id) {
            if (!TextUtils.isEmpty(response)) {
                BaseBean bean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                if (bean != null) {
                    if (bean.isHttpRequestSuccessful()) {
                        mHandler.sendEmptyMessage(3);
                    } else {
                        if (bean.isHttpLoginExpiration()) {
                            Message message = new Message();
                            message.what = 47;
                            message.obj = bean.getMsg();
                            mHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 7;
                            message.obj = bean.getMsg();
                            mHandler.sendMessage(message);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode(String randstr, String ticket) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", mPhoneNum);
        if (!TextUtils.isEmpty(randstr)) {
            params.put("randstr", randstr);
        }
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mHandler.sendEmptyMessage(NETERROR);
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    BaseBean bean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                    if (bean != null) {
                        int code = bean.getCode();
                        // Success posts 1, which starts the resend countdown in the handler.
                        if (bean.isHttpRequestSuccessful()) {
                            mHandler.sendEmptyMessage(1);
                        } else if (-4000012 == code) {
                            dialog = new XPopup.Builder(mContext).dismissOnTouchOutside(false)
                                    .asCustom(new VerifyDialog(mContext, new VerifyDialogListener() {
                                        @Override
                                        public void onCancel() {
                                            // Dismissal is posted to the UI thread, and any
                                            // exception from it is ignored.
                                            runOnUiThread(() -> {
                                                try {
                                                    if (dialog != null && dialog.isShow()) {
                                                        dialog.dismiss();
                                                    }
                                                } catch (Exception e) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onConfirm(String randstr, String ticket) {
                                            runOnUiThread(() -> {
                                                try {
                                                    if (dialog != null && dialog.isShow()) {
                                                        dialog.dismiss();
                                                    }
                                                } catch (Exception e) {

                                                }
                                            });
                                            // Runs straight away without waiting for the
                                            // dismissal. It builds fresh params from the current
                                            // mPhoneNum plus the returned values, so a further
                                            // reply with the same code opens another popup.
                                            getVerifyCode(randstr, ticket);
                                        }
                                    }));
                            dialog.show();
                        } else {
                            Message message = new Message();
                            message.what = 7;
                            message.obj = bean.getMsg();
                            mHandler.sendMessage(message);
                        }
                    }

                }
            }
        };
        MyOKHtm.post(params, callback, TransDogDefines.Http_getCodeForBind_GaoTuo, this);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Every message, the countdown ticks included, first hides the loading dialog if it is
            // showing.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.hide();
            }
            switch (msg.what) {
                case 0://发送验证码失败
                    ToastUtil.show("验证码发送失败，请稍后再试", mContext);
                    break;
                case 2:
                    ToastUtil.show("该手机号已注册，无法绑定", mContext);
                    break;
                case 1://发送验证码成功
                    ToastUtil.show("发送验证码成功", mContext);
                    // Disables the button and schedules the first tick one second later. With
                    // mCountMax at 60 the label reads "(60)", then 59, 58 and so on once per
                    // second.
                    mBtnVerifyCode.setText("(" + mCountMax + ") 重新获取");
                    mBtnVerifyCode.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
                    mBtnVerifyCode.setClickable(false);
                    mCountDownMessage = new Message();
                    mCountDownMessage.what = COUNTDOWN_CODE;
                    mHandler.sendMessageDelayed(mCountDownMessage, 1000);
                    break;
                case 3:
                    // Records the new number as the username, stores the user as JSON in shared
                    // preferences under "SharedPreferences_user", and updates the in-memory store
                    // so other screens read the new value.
                    mUser.setUsername(mPhoneNum);
                    Gson gson = new Gson();
                    SharedPrefsUtil.putValue(mContext, "SharedPreferences_user", gson.toJson(mUser));
                    DataStoreOpt.getInstance().updateDataStore(CmnObjectDefines.USER_KEY, mUser);
                    setResult(CHANGE_NICKNAME);
                    finish();
                    break;
                case 4:
                    ToastUtil.show("网络异常，请稍后再试", mContext);
                    break;
                case COUNTDOWN_CODE://计时控制
                    mCountMax = mCountMax - 1;
                    mBtnVerifyCode.setText("(" + mCountMax + ") 重新获取");
                    mBtnVerifyCode.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
                    // The next tick is scheduled only while the count is at least 1. The tick that
                    // brings it to 0 re-enables the button, resets the count to 60 and restores
                    // the label, after sixty ticks in total.
                    if (mCountMax >= 1) {
                        mCountDownMessage = new Message();
                        mCountDownMessage.what = COUNTDOWN_CODE;
                        mHandler.sendMessageDelayed(mCountDownMessage, 1000);
                    } else {
                        mBtnVerifyCode.setClickable(true);
                        mCountMax = 60;
                        mBtnVerifyCode.setText("发送验证码");
                        mBtnVerifyCode.setTextColor(getResources().getColor(R.color.text_color_000000));
                    }
                    break;
                case 7:
                    ToastUtil.show((String) msg.obj, mContext);
                    break;
                // Shows the server message, clears the stored login data, and returns to
                // HomeActivity with CLEAR_TOP so the activities above it are removed.
                case 47:
                    ToastUtil.show((String) msg.obj, mContext);
                    LoginUtils.cleardata(mContext);
                    Intent intent = new Intent();
                    intent.setClass(mContext, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回上一级页面
                setResult(CHANGE_NICKNAME);
                finish();
                break;
            case R.id.tv_change://更换手机号
                // Shows the form but leaves the password row as it was. It was hidden in init for
                // this case, so this path submits without a password.
                ll_already_bind.setVisibility(View.GONE);
                ll_change.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_submit://提交修改绑定的手机号
                // Read before validating, so a password is required only while its row is on
                // screen.
                int v_password = mRl_password.getVisibility();
                verifyCode = mEt_code.getText().toString();
                password = mEt_password.getText().toString();
                mPhoneNum = mEt_phonenum.getText().toString();
                if (TextUtils.isEmpty(mPhoneNum)) {
                    ToastUtil.show("手机号为空", mContext);
                } else if (!StringUtil.isPhoneNumber(mPhoneNum)) {
                    ToastUtil.show("请输入正确的手机号码", mContext);
                } else if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.show("验证码为空", mContext);
                } else if (verifyCode.length() != 6) {
                    ToastUtil.show("请输入正确的验证码", mContext);
                } else if (v_password == View.VISIBLE && TextUtils.isEmpty(password)) {
                    ToastUtil.show("密码不能为空，请正确填写", mContext);
                } else {
                    bindPhone();
                }
                break;
            case R.id.iv_del://清除手机号
                mEt_phonenum.setText("");
                break;
            case R.id.register_iv_password_del://清除密码
                mEt_password.setText("");
                break;
            case R.id.btn_verifycode://获取验证码
                // A click that isFastClick reports as too quick is ignored, so double taps do not
                // send two code requests.
                if (ClickUtils.isFastClick()) {
                    break;
                }
                // Overwrites mPhoneNum as well. If the number is edited after a code was
                // requested, submit sends whatever the field holds at that moment.
                mPhoneNum = mEt_phonenum.getText().toString();
                if (TextUtils.isEmpty(mPhoneNum)) {
                    ToastUtil.show("手机号为空", mContext);
                } else if (!StringUtil.isPhoneNumber(mPhoneNum)) {
                    ToastUtil.show("请输入正确的手机号码", mContext);
                } else {
                    // The first request carries no randstr or ticket. Those are added only on the
                    // retry from the VerifyDialog.
                    getVerifyCode(null, null);
                }
                break;
            default:
                break;
        }
    }
}
