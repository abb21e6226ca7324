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

import android.widget.EditText;

import com.ralredex.translationdog.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.BackendServer;

/** H10: Mine → 兑换中心 → redeem a code. */
@RunWith(RobolectricTestRunner.class)
public class DuihuanActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
    }

    private static void redeem(DuihuanActivity activity, String code) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        tap(activity.findViewById(R.id.tv_duihuan));
    }

    @Test
    public void aValidCodeGivesVipDays() throws Exception {
        Account account = login("13800120051");
        server.shop.cdkeys.put("VIP7DAYS0051", "vip:7");
        DuihuanActivity activity = fromMine(home(), R.id.rv_mine_function, 2);
        redeem(activity, "VIP7DAYS0051");
        assertEquals("兑换成功，获得7天会员", ShadowToast.getTextOfLatestToast());
        assertTrue(account.isVip());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_code)).getText().toString());
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefused() throws Exception {
        Account account = login("13800120052");
        DuihuanActivity activity = fromMine(home(), R.id.rv_mine_function, 2);
        redeem(activity, " ");
        assertEquals("请输入完整兑换码", ShadowToast.getTextOfLatestToast());
        redeem(activity, "NOSUCHCODE");
        assertEquals("兑换码无效或已被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(account.isVip());
    }
}
