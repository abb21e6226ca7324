package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.mineTab;
import static com.ralredex.translationdog.TestSupport.next;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {

    private static LoginNewActivity openLogin() throws Exception {
        logout();
        HomeActivity home = mineTab();
        tap(home.findViewById(R.id.v_user_content));
        return next(home, LoginNewActivity.class);
    }

    private static void type(LoginNewActivity login, int field, String text) {
        ((EditText) login.findViewById(field)).setText(text);
    }

    private static String token() {
        return SharedPrefsUtil.getValue(RuntimeEnvironment.getApplication(), CmnObjectDefines.QX_TOKEN, "");
    }

    @Test
    public void registerThenLogInByPasswordAndBySmsCode() throws Exception {
        BackendServer server = server();
        LoginNewActivity login = openLogin();
        tap(login.findViewById(R.id.tv_switch));
        type(login, R.id.et_phone, "13800000061");
        tap(login.findViewById(R.id.tv_get_code));
        assertTrue(waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        type(login, R.id.et_code, server.accounts.smsCodes.get("13800000061"));
        type(login, R.id.et_password, "abc123");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(login.findViewById(R.id.tv_submit));
        assertTrue(waitFor(login::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(StringUtil.cvtStringToMD5("abc123"), server.accounts.byPhone.get("13800000061").password);
        assertNotNull(server.accounts.byToken(token()));
        assertEquals("13800000061", ((User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY)).getUsername());

        login = openLogin();
        tap(login.findViewById(R.id.tv_tab_password));
        type(login, R.id.et_phone, "13800000061");
        type(login, R.id.et_password, "abc123");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(login.findViewById(R.id.tv_submit));
        assertTrue(waitFor(login::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(server.accounts.byPhone.get("13800000061"), server.accounts.byToken(token()));

        login = openLogin();
        type(login, R.id.et_phone, "13800000061");
        tap(login.findViewById(R.id.tv_get_code));
        assertTrue(waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        type(login, R.id.et_code, server.accounts.smsCodes.get("13800000061"));
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(login.findViewById(R.id.tv_submit));
        assertTrue(waitFor(login::isFinishing));
        assertEquals(server.accounts.byPhone.get("13800000061"), server.accounts.byToken(token()));
    }

    @Test
    public void emptyFieldsMissingConsentAndAWrongPasswordAreRefused() throws Exception {
        server().accounts.addAccount("13800000062", "abc123");
        LoginNewActivity login = openLogin();
        tap(login.findViewById(R.id.tv_submit));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000062");
        tap(login.findViewById(R.id.tv_submit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        tap(login.findViewById(R.id.tv_tab_password));
        tap(login.findViewById(R.id.tv_submit));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "abc124");
        tap(login.findViewById(R.id.tv_submit));
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(login.findViewById(R.id.tv_submit));
        assertTrue(waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", token());
        assertTrue(!login.isFinishing());
    }

    /** The register abnormal dialog: shown when the register step fails; a registered phone is sent to log in. */
    private static void abnormal(String tips, String button) throws InterruptedException {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(tips, ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.bt_dialog_confirm);
        assertEquals(button, confirm.getText().toString());
        tap(confirm);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedRegistrationShowsTheAbnormalDialogAndARegisteredPhoneGoesToLogIn() throws Exception {
        BackendServer server = server();
        server.accounts.addAccount("13800000062", "abc123");
        LoginNewActivity login = openLogin();
        tap(login.findViewById(R.id.tv_switch));
        type(login, R.id.et_phone, "13800000062");
        tap(login.findViewById(R.id.tv_get_code));
        abnormal("该手机号已注册，请直接登录", "去登录");
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_toolbar_title)).getText().toString());

        tap(login.findViewById(R.id.tv_switch));
        type(login, R.id.et_phone, "13800000063");
        tap(login.findViewById(R.id.tv_get_code));
        assertTrue(waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        type(login, R.id.et_code, "000000".equals(server.accounts.smsCodes.get("13800000063")) ? "111111" : "000000");
        type(login, R.id.et_password, "abc123");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(login.findViewById(R.id.tv_submit));
        abnormal("验证码错误", "我知道了");
        assertEquals("注册", ((TextView) login.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertNull(server.accounts.byPhone.get("13800000063"));
    }
}
