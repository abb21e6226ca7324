package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.next;
import static com.ralredex.translationdog.TestSupport.rows;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.HomeFunctionBean;
import com.ralredex.translationdog.bean.TopUpDataBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Account;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomePromotionsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        server.home.activityCoupon = null;
        server.home.giftGoods = null;
        // a fresh process: no home screen of an earlier test still subscribed to the events
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        HomeActivity.IS_POST_NEW_USER = true;
    }

    private static HomeActivity start() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewUserGetsThePopupAndTheCountdownCardToTheBenefitsPage() throws Exception {
        login("13800000071");
        HomeActivity home = start();
        EventBus.getDefault().post(new HomeFunctionBean(1)); // what registration posts
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_coupon_list) != null));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(((android.view.ViewGroup) popup.findViewById(R.id.ll_coupon_list)).getChildCount() > 0);
        tap(popup.findViewById(R.id.bt_dialog_confirm));
        NewUserBenefitsActivity benefits = next(home, NewUserBenefitsActivity.class);
        assertTrue(waitFor(() -> rows(benefits.findViewById(R.id.rv_goods)) > 0));

        View card = home.findViewById(R.id.cl_activity_new_user_info_style);
        assertTrue(waitFor(card::isShown));
        assertEquals("06", text(home, R.id.tv_activity_new_user_info_day));
        String seconds = text(home, R.id.tv_activity_new_user_info_seconds);
        assertTrue(waitFor(() -> !seconds.equals(text(home, R.id.tv_activity_new_user_info_seconds))));
        tap(card);
        next(home, NewUserBenefitsActivity.class);
    }

    @Test
    public void couponAndGiftCardsCountDownAndOpenTopUpAndTheOrder() throws Exception {
        login("13800000072");
        long now = System.currentTimeMillis();
        server.home.activityCoupon = new org.json.JSONObject().put("type", "0").put("expireTime", now + 3600_000).put("discount", "8");
        server.home.giftGoods = new org.json.JSONObject().put("id", 9).put("title", "会员月卡").put("money", "0").put("endTime", now + 7200_000);
        HomeActivity home = start();
        assertTrue(waitFor(() -> home.findViewById(R.id.cl_activity_coupon_info).isShown()));
        assertEquals("￥8", text(home, R.id.tv_activity_coupon_info_price));
        assertEquals("无门槛优惠券", text(home, R.id.tv_activity_coupon_info_type));
        String left = text(home, R.id.tv_activity_coupon_info_time);
        assertTrue(left.matches("00:59:..|01:00:00"));
        assertTrue(waitFor(() -> !left.equals(text(home, R.id.tv_activity_coupon_info_time))));
        tap(home.findViewById(R.id.bt_activity_coupon));
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_home)).getCurrentItem());

        assertTrue(home.findViewById(R.id.cl_activity_gift_info).isShown());
        assertEquals("会员月卡", text(home, R.id.tv_activity_gift_info_title));
        assertTrue(text(home, R.id.tv_activity_gift_info_time).matches("01:59:..|02:00:00"));
        tap(home.findViewById(R.id.bt_activity_gift_cancel));
        assertTrue(home.findViewById(R.id.cl_activity_gift_info_style).isShown());
        tap(home.findViewById(R.id.cl_activity_gift_info_style));
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("会员月卡", ((TopUpDataBean) order.getSerializableExtra("goodsBean")).getTitle());
    }

    @Test
    public void anAccountPastTheOffersSeesNoPopupOrCard() throws Exception {
        Account account = login("13800000073");
        account.regTime -= 8 * 24 * 3600_000L;
        account.upgradeBoxShown = true;
        HomeActivity home = start();
        EventBus.getDefault().post(new HomeFunctionBean(1));
        settle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.ll_coupon_list) != null);
        }
        for (int card : new int[]{R.id.cl_activity_new_user_info_style, R.id.cl_activity_coupon_info, R.id.cl_activity_gift_info,
                R.id.cl_activity_coupon_info_style, R.id.cl_activity_gift_info_style}) {
            assertFalse(home.findViewById(card).isShown());
        }
        assertNotEquals(null, server.lastRequest("users/userInfoNew/getNewUserCouponAndExpireTime"));
    }
}
