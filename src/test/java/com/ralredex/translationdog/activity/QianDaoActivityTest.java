package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.fromMine;
import static com.ralredex.translationdog.TestSupport.home;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralredex.translationdog.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.BackendServer;

/** I1: Mine → 签到 → sign in, collect the coin balls, the nine tasks. */
@RunWith(RobolectricTestRunner.class)
public class QianDaoActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
        server.bannerAdverts.removeIf(advert -> "6".equals(advert.optString("site")));
    }

    private static String text(QianDaoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signInTodayThenCollectTheBallAndClaimAFinishedTask() throws Exception {
        Account account = login("13800120001");
        assertEquals(2, account.taskStatus[0]); // signed up by phone: the bind-phone coins wait to be claimed
        server.bannerAdverts.add(new JSONObject().put("site", "6").put("messageId", 61).put("image", server.address() + "sign.png")
                .put("url", "").put("name", "签到活动").put("jumpStatus", "0"));
        QianDaoActivity activity = fromMine(home(), R.id.bt_sign_in, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
        assertEquals("0", text(activity, R.id.tv_sign_days));
        assertEquals("已完成0/9", text(activity, R.id.tv_complete));

        tap(activity.findViewById(R.id.tv_sign));
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("+5", ((TextView) success.findViewById(R.id.tv_success)).getText().toString());
        assertEquals("今日已签到，明日再来", text(activity, R.id.tv_sign));
        assertFalse(activity.findViewById(R.id.tv_sign).isEnabled());
        assertEquals("1", text(activity, R.id.tv_sign_days));
        assertEquals("5", text(activity, R.id.tv_my_qxd));

        // the sign-in's coins float as a ball until collected
        tap(activity.findViewById(R.id.tv_mission1));
        assertEquals("已领取", text(activity, R.id.tv_mission1));
        ViewGroup balls = activity.findViewById(R.id.custom_view);
        assertEquals(1, balls.getChildCount());
        tap(balls.getChildAt(0));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, account.taskStatus[1]);
        assertEquals(5 + 20 + 5, account.memberCoin);
        assertEquals("30", text(activity, R.id.tv_my_qxd));
        assertEquals("已完成2/9", text(activity, R.id.tv_complete));
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() throws Exception {
        Account account = login("13800120002");
        QianDaoActivity first = fromMine(home(), R.id.bt_sign_in, 0);
        QianDaoActivity second = fromMine(home(), R.id.bt_sign_in, 0);
        tap(second.findViewById(R.id.rl_day1));
        assertFalse(second.findViewById(R.id.tv_sign).isEnabled());
        assertFalse(second.findViewById(R.id.rl_day1).isEnabled());
        // the screen opened before still offers it: the backend refuses
        tap(first.findViewById(R.id.tv_sign));
        assertEquals("今日已签到，明日再来", ShadowToast.getTextOfLatestToast());
        assertEquals(5, account.memberCoin);
    }

    @Test
    public void eachTaskButtonGoesWhereItSays() throws Exception {
        Account account = login("13800120003");
        account.taskStatus[0] = 1; // as one signed up through WeChat: no phone bound
        HomeActivity home = home();
        QianDaoActivity activity = fromMine(home, R.id.bt_sign_in, 0);
        tap(activity.findViewById(R.id.tv_show_more));
        assertEquals("去完成", text(activity, R.id.tv_mission9));
        tap(activity.findViewById(R.id.tv_mission1));
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.tv_mission4));
        assertEquals(WebShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.tv_mission9));
        assertEquals(9, shadowOf(activity).getNextStartedActivity().getIntExtra("taskId", 0));
        // follow the official account: the name is copied, the task done
        tap(activity.findViewById(R.id.tv_mission3));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm));
        assertEquals(2, account.taskStatus[2]);
        assertEquals("领取", text(activity, R.id.tv_mission3));
        // top-up task: back to Home's 充值 tab
        tap(activity.findViewById(R.id.tv_mission8));
        assertTrue(activity.isFinishing());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_home)).getCurrentItem());
    }
}
