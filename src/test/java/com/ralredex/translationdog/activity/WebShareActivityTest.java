package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.fromMine;
import static com.ralredex.translationdog.TestSupport.home;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.mineTab;
import static com.ralredex.translationdog.TestSupport.next;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;

import backend.Account;
import backend.BackendServer;

/** I4: the invite page, from Mine and from the sign-in's share task, and its share panel. */
@RunWith(RobolectricTestRunner.class)
public class WebShareActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
    }

    @Test
    public void invitingFromMineSharesTheLinkAndIsMarkedForToday() throws Exception {
        login("13800001141");
        BackendServer.Request lastTask = server.lastRequest("users/coinManage/finishTask");
        WebShareActivity invite = fromMine(mineTab(), R.id.rv_mine_main_function, 1);
        assertEquals(TransDogDefines.WebNowAddress + "invitation", invite.getIntent().getStringExtra("url"));
        assertEquals(DateFormat.getDateInstance().format(System.currentTimeMillis()),
                SharedPrefsUtil.getValue(RuntimeEnvironment.getApplication(), "share_click", ""));
        invite.share(WebBuyVipActivityTest.SHARE);
        settle();
        assertEquals(java.util.Arrays.asList("请安装微信", "请安装朋友圈", "请安装QQ客户端", "请安装QQ空间", "请安装新浪微博"),
                WebBuyVipActivityTest.shareToEach());
        assertSame(lastTask, server.lastRequest("users/coinManage/finishTask"));
    }

    @Test
    public void sharingFromTheSignInTaskCompletesTheTask() throws Exception {
        Account account = login("13800001142");
        QianDaoActivity signIn = fromMine(home(), R.id.bt_sign_in, 0);
        tap(signIn.findViewById(R.id.tv_show_more));
        tap(signIn.findViewById(R.id.tv_mission9));
        WebShareActivity invite = next(signIn, WebShareActivity.class);
        invite.share2(WebBuyVipActivityTest.SHARE);
        settle();
        WebBuyVipActivityTest.shareToEach();
        assertEquals("9", server.lastRequest("users/coinManage/finishTask").params.get("taskId"));
        assertEquals(2, account.taskStatus[8]);
    }
}
