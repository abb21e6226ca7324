package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.next;
import static com.ralredex.translationdog.TestSupport.pick;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Account;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    private static PersonalActivity openProfile() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        tap(home.findViewById(R.id.v_user_content));
        return next(home, PersonalActivity.class);
    }

    @Test
    public void avatarNicknamePasswordAndPhoneChange() throws Exception {
        BackendServer server = server();
        Account account = login("13800000021");
        PersonalActivity profile = openProfile();

        tap(profile.findViewById(R.id.cl_head));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        pick(picture);
        assertTrue(waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(account.headImg.startsWith(server.address()));

        tap(profile.findViewById(R.id.cl_nickname));
        ChangeNicknameActivity nickname = next(profile, ChangeNicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("新名字");
        tap(nickname.findViewById(R.id.tv_submit));
        assertTrue(waitFor(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("新名字", account.nickname);

        tap(profile.findViewById(R.id.cl_password));
        ChangPasswordActivity password = next(profile, ChangPasswordActivity.class);
        ((EditText) password.findViewById(R.id.et_oldpassword)).setText("123456");
        ((EditText) password.findViewById(R.id.et_newpassword)).setText("abcdef");
        ((EditText) password.findViewById(R.id.et_newpassword2)).setText("abcdef");
        tap(password.findViewById(R.id.tv_submit));
        assertTrue(waitFor(password::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(StringUtil.cvtStringToMD5("abcdef"), account.password.toLowerCase());

        tap(profile.findViewById(R.id.cl_phone));
        BindPhoneActivity phone = next(profile, BindPhoneActivity.class);
        tap(phone.findViewById(R.id.tv_change));
        ((EditText) phone.findViewById(R.id.et_phonenum)).setText("13900000021");
        tap(phone.findViewById(R.id.btn_verifycode));
        assertTrue(waitFor(() -> server.accounts.smsCodes.containsKey("13900000021")));
        ((EditText) phone.findViewById(R.id.et_code)).setText(server.accounts.smsCodes.get("13900000021"));
        tap(phone.findViewById(R.id.tv_submit));
        assertTrue(waitFor(phone::isFinishing));
        assertEquals("13900000021", account.phone);
        profile.onResume();
        assertEquals("139****0021", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void passwordChangeRefusesAWrongOrIncompletePassword() throws Exception {
        login("13800000022");
        PersonalActivity profile = openProfile();
        tap(profile.findViewById(R.id.cl_password));
        ChangPasswordActivity password = next(profile, ChangPasswordActivity.class);
        tap(password.findViewById(R.id.tv_submit));
        assertEquals("密码填写不完整，请正确填写", ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.et_oldpassword)).setText("654321");
        ((EditText) password.findViewById(R.id.et_newpassword)).setText("abcdef");
        ((EditText) password.findViewById(R.id.et_newpassword2)).setText("abcdef");
        tap(password.findViewById(R.id.tv_submit));
        assertTrue(waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!password.isFinishing());
    }
}
