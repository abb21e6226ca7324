package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.HomeFunctionBean;
import com.ralredex.translationdog.dialog.RegisterAbnormalDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 登录/注册：手机号+验证码登录、手机号+密码登录、手机号注册
 */
public class LoginNewActivity extends BaseActivity implements View.OnClickListener {

    // 验证码登录
    private static final int MODE_CODE_LOGIN = 0;
    // 密码登录
    private static final int MODE_PASSWORD_LOGIN = 1;
    // 注册
    private static final int MODE_REGISTER = 2;

    private int mMode = MODE_CODE_LOGIN;

    private TextView tvToolbarTitle;
    private View llLoginTab;
    private TextView tvTabCode;
    private TextView tvTabPassword;
    private EditText etPhone;
    private View llCode;
    private EditText etCode;
    private TextView tvGetCode;
    private View llPassword;
    private EditText etPassword;
    private CheckBox cbAgreement;
    private TextView tvSubmit;
    private TextView tvSwitch;

    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .keyboardEnable(true)
                .init();
        initView();
        setModeView();
    }

    private void initView() {
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        llLoginTab = findViewById(R.id.ll_login_tab);
        tvTabCode = findViewById(R.id.tv_tab_code);
        tvTabPassword = findViewById(R.id.tv_tab_password);
        etPhone = findViewById(R.id.et_phone);
        llCode = findViewById(R.id.ll_code);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        llPassword = findViewById(R.id.ll_password);
        etPassword = findViewById(R.id.et_password);
        cbAgreement = findViewById(R.id.cb_agreement);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSwitch = findViewById(R.id.tv_switch);

        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTabCode.setOnClickListener(this);
        tvTabPassword.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        findViewById(R.id.tv_agreement_xieyi).setOnClickListener(this);
        findViewById(R.id.tv_agreement_yinsi).setOnClickListener(this);
    }

    /**
     * 按当前方式显示输入项
     */
    private void setModeView() {
        boolean isRegister = mMode == MODE_REGISTER;
        tvToolbarTitle.setText(isRegister ? "注册" : "登录");
        llLoginTab.setVisibility(isRegister ? View.GONE : View.VISIBLE);
        tvTabCode.setTextColor(mMode == MODE_CODE_LOGIN ? 0xFF3076FF : 0xFF999999);
        tvTabPassword.setTextColor(mMode == MODE_PASSWORD_LOGIN ? 0xFF3076FF : 0xFF999999);
        llCode.setVisibility(mMode == MODE_PASSWORD_LOGIN ? View.GONE : View.VISIBLE);
        llPassword.setVisibility(mMode == MODE_CODE_LOGIN ? View.GONE : View.VISIBLE);
        etPassword.setHint(isRegister ? "设置密码（6-28位字母、数字）" : "请输入密码");
        tvSubmit.setText(isRegister ? "注册" : "登录");
        tvSwitch.setText(isRegister ? "已有账号？去登录" : "没有账号？立即注册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tab_code:
                mMode = MODE_CODE_LOGIN;
                setModeView();
                break;
            case R.id.tv_tab_password:
                mMode = MODE_PASSWORD_LOGIN;
                setModeView();
                break;
            case R.id.tv_switch:
                mMode = mMode == MODE_REGISTER ? MODE_CODE_LOGIN : MODE_REGISTER;
                setModeView();
                break;
            case R.id.tv_get_code:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                sendVerifyCode();
                break;
            case R.id.tv_submit:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                submit();
                break;
            case R.id.tv_agreement_xieyi://用户协议
                Intent xieyiIntent = new Intent(mContext, WebViewActivity.class);
                xieyiIntent.putExtra("htmlUrl", TransDogDefines.Http_Xieyi);
                startActivity(xieyiIntent);
                break;
            case R.id.tv_agreement_yinsi://隐私政策
                Intent yinsiIntent = new Intent(mContext, WebViewActivity.class);
                yinsiIntent.putExtra("htmlUrl", TransDogDefines.Http_Yinsi);
                startActivity(yinsiIntent);
                break;
        }
    }

    /**
     * 发送验证码：登录用 sendYzmForLogin，注册用 sendYzmForRegByToken
     */
    private void sendVerifyCode() {
        String phone = etPhone.getText().toString().trim();
        if (!StringUtil.isPhoneNumber(phone)) {
            ToastUtil.show("请输入正确的手机号", mContext);
            return;
        }
        tvGetCode.setEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("username", phone);
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tvGetCode.setEnabled(true);
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                BaseBean bean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                if (bean != null && bean.isHttpRequestSuccessful()) {
                    ToastUtil.show("验证码已发送", mContext);
                    startCountDown();
                } else if (mMode == MODE_REGISTER && bean != null) {
                    tvGetCode.setEnabled(true);
                    showRegisterAbnormal(true, bean.getMsg());
                } else {
                    tvGetCode.setEnabled(true);
                    ToastUtil.show(bean == null ? "发送失败，请稍后再试" : bean.getMsg(), mContext);
                }
            }
        }, mMode == MODE_REGISTER ? TransDogDefines.Http_getCodeByToken_GaoTuo : TransDogDefines.Http_sndVerifyCode_GaoTuo, mContext);
    }

    /**
     * 注册异常提示：注册验证码发不出（手机号已注册）时去登录
     */
    private void showRegisterAbnormal(boolean isLogin, String msg) {
        new XPopup.Builder(mContext).asCustom(new RegisterAbnormalDialog(mContext, isLogin, msg, null, new DialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (isLogin) {
                    mMode = MODE_CODE_LOGIN;
                    setModeView();
                }
            }
        })).show();
    }

    /**
     * 60秒后可重新获取验证码
     */
    private void startCountDown() {
        mCountDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(String.format("%ds后重新获取", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 登录或注册
     */
    private void submit() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (!StringUtil.isPhoneNumber(phone)) {
            ToastUtil.show("请输入正确的手机号", mContext);
            return;
        }
        if (mMode != MODE_PASSWORD_LOGIN && TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码", mContext);
            return;
        }
        if (mMode == MODE_PASSWORD_LOGIN && TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码", mContext);
            return;
        }
        if (mMode == MODE_REGISTER && !LoginUtils.isScretNumber(password)) {
            ToastUtil.show("请设置6-28位字母、数字的密码", mContext);
            return;
        }
        if (!cbAgreement.isChecked()) {
            ToastUtil.show("请先阅读并同意《用户协议》和《隐私政策》", mContext);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("username", phone);
        String url;
        if (mMode == MODE_CODE_LOGIN) {
            params.put("verifyCode", code);
            url = TransDogDefines.Http_verifyLogin_GaoTuo;
        } else if (mMode == MODE_PASSWORD_LOGIN) {
            params.put("password", StringUtil.cvtStringToMD5(password));
            url = TransDogDefines.Http_login_GaoTuo;
        } else {
            params.put("verifyCode", code);
            params.put("password", StringUtil.cvtStringToMD5(password));
            url = TransDogDefines.Http_register_GaoTuo;
        }
        boolean isRegister = mMode == MODE_REGISTER;
        CmnUi.showLoadDiadlog(this);
        MyOKHtm.post(params, new StringCallback() {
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
                        loginSuccess(new JSONObject(response).getJSONObject("data"), isRegister);
                    } else if (isRegister) {
                        showRegisterAbnormal(false, bean.getMsg());
                    } else {
                        ToastUtil.show(bean.getMsg(), mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
            }
        }, url, mContext);
    }

    /**
     * 登录成功：保存token和用户信息，注册的新用户发起新人弹窗
     */
    private void loginSuccess(JSONObject data, boolean isRegister) throws JSONException {
        SharedPrefsUtil.putValue(mContext, CmnObjectDefines.QX_TOKEN, data.getString("token"));
        LoginUtils.loadUser(data.toString(), mContext);
        ToastUtil.show(isRegister ? "注册成功" : "登录成功", mContext);
        if (isRegister) {
            EventBus.getDefault().post(new HomeFunctionBean(1));
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
