package com.ralredex.translationdog.fragment;

import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.mineTab;
import static com.ralredex.translationdog.TestSupport.next;
import static com.ralredex.translationdog.TestSupport.pick;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.tapRow;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;


import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.AppFeedBackActivity;
import com.ralredex.translationdog.activity.HelpAndFeedbackActivity;
import com.ralredex.translationdog.activity.HomeActivity;
import com.ralredex.translationdog.activity.LoginNewActivity;
import com.ralredex.translationdog.activity.ProblemDetailActivity;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Account;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void helpShowsAnAnswerAndSendsFeedbackWithAPictureNotEmpty() throws Exception {
        Account account = login("13800000041");
        HomeActivity home = mineTab();
        tapRow(home.findViewById(R.id.rv_mine_function), "帮助与反馈");
        HelpAndFeedbackActivity help = next(home, HelpAndFeedbackActivity.class);
        tapRow(help.findViewById(R.id.rv_data), "公式乱码");
        ProblemDetailActivity answer = next(help, ProblemDetailActivity.class);
        assertEquals("公式乱码", ((TextView) answer.findViewById(R.id.tv_title)).getText().toString());

        tap(help.findViewById(R.id.tv_subfeedback));
        AppFeedBackActivity feedback = next(help, AppFeedBackActivity.class);
        tap(feedback.findViewById(R.id.send));
        assertEquals("输入意见内容为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_et_option)).setText("公式变成了乱码");
        ((EditText) feedback.findViewById(R.id.feedback_et_mail)).setText("me@example.com");
        tap(feedback.findViewById(R.id.iv_loadpic));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "formula.png");
        Files.write(picture.toPath(), new byte[]{5, 5});
        pick(picture);
        tap(feedback.findViewById(R.id.send));
        assertTrue(waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(feedback.isFinishing());
        assertEquals("公式变成了乱码", account.feedbacks.get(0).details.get(0).optString("questionDesc"));
        assertTrue(account.feedbacks.get(0).details.get(0).optString("imageUrl").endsWith("formula.png"));
    }

    @Test
    public void customerServiceOpensTheDialerWithoutLogin() throws Exception {
        logout();
        HomeActivity home = mineTab();
        tapRow(home.findViewById(R.id.rv_mine_function), "联系客服");
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void anExpiredLoginSendsTheUserToLogin() throws Exception {
        server();
        logout();
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), CmnObjectDefines.QX_TOKEN, "expired");
        LoginUtils.loadUser("{\"username\":\"13800000042\",\"nickname\":\"旧账号\"}", RuntimeEnvironment.getApplication());
        HomeActivity home = mineTab();
        assertTrue(waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
        Intent intent;
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (intent != null && !LoginNewActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertTrue(intent != null);
        assertEquals("", SharedPrefsUtil.getValue(RuntimeEnvironment.getApplication(), CmnObjectDefines.QX_TOKEN, ""));
    }
}
