package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.findText;
import static com.ralredex.translationdog.TestSupport.home;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.next;
import static com.ralredex.translationdog.TestSupport.open;
import static com.ralredex.translationdog.TestSupport.rows;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.fragment.TopUpFragment;
import com.ralredex.translationdog.fragment.TopUpVipFragment;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.BackendServer;
import backend.Shop;

/** H2: a product of the top-up tab → ConfirmOrderActivity: price, coupon, quantity, payment and its result. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {
    private BackendServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
        CmnObjectDefines.Congzhi_Source = "";
    }

    /** Home → 充值 → the tab at position: its page. */
    private Fragment tab(int position) throws Exception {
        ViewGroup tabs = home.findViewById(R.id.tb);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopUpFragment) {
                ViewPager pages = fragment.getView().findViewById(R.id.vp_content);
                pages.setCurrentItem(position);
                settle();
                return ((FragmentPagerAdapter) pages.getAdapter()).getItem(position);
            }
        }
        throw new AssertionError("no top-up tab");
    }

    /** The product at row of the tab at position, bought (VIP: chosen, then 立即开通): the order screen. */
    private ConfirmOrderActivity order(int position, int row) throws Exception {
        Fragment page = tab(position);
        RecyclerView list = page.getView().findViewById(page instanceof TopUpVipFragment ? R.id.rv_viplist : R.id.rv_data);
        list.scrollToPosition(row);
        rows(list);
        tap(list.findViewHolderForAdapterPosition(row).itemView);
        if (page instanceof TopUpVipFragment) {
            tap(page.getView().findViewById(R.id.tv_vip_check));
            tap(page.getView().findViewById(R.id.btn_buy_vip));
        }
        ConfirmOrderActivity order = next(home, ConfirmOrderActivity.class);
        settle();
        return order;
    }

    private static String text(ConfirmOrderActivity order, int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }

    @Test
    public void aVipPlanIsChargedWhatItShowsAndAnUnpaidAlipayOffersToRetry() throws Exception {
        login("13800001111");
        home = home();
        ConfirmOrderActivity order = order(0, 1);
        assertEquals("40", text(order, R.id.tv_goods_price));
        assertEquals("10", text(order, R.id.tv_cut_price));
        assertEquals("5", text(order, R.id.tv_coupon_discount));
        assertEquals("25", text(order, R.id.tv_final_price));
        tap(order.findViewById(R.id.cl_pay_ali));
        tap(order.findViewById(R.id.bt_pay));
        assertTrue(waitFor(() -> shadowOf(order).peekNextStartedActivity() != null));
        Shop.Order first = server.shop.lastOrder;
        assertEquals(25, first.money, 0.001);
        assertEquals(0, first.payStatus);

        Intent retain = shadowOf(order).getNextStartedActivity();
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, retain).setup().get();
        tap(dialog.findViewById(R.id.bt_dialog_confirm));
        shadowOf(order).receiveResult(retain, shadowOf(dialog).getResultCode(), null);
        assertTrue(waitFor(() -> server.shop.lastOrder != first));
        assertEquals(25, server.shop.lastOrder.money, 0.001);
    }

    @Test
    public void theBestFittingCouponIsTakenQuantityMultipliesAndAPaidOrderEndsInTheBalance() throws Exception {
        Account account = login("13800001112");
        home = home();
        ConfirmOrderActivity order = order(1, 1);
        assertEquals("74", text(order, R.id.tv_final_price));
        tap(order.findViewById(R.id.bt_num_add));
        assertEquals("2", text(order, R.id.tv_num_count));
        assertEquals("158", text(order, R.id.tv_goods_total_price));
        assertEquals("合计：可获得1000页", text(order, R.id.tv_total_num));
        assertEquals("20", text(order, R.id.tv_coupon_discount));
        assertEquals("138", text(order, R.id.tv_final_price));

        Shop.Order before = server.shop.lastOrder;
        tap(order.findViewById(R.id.cl_pay_wechat));
        tap(order.findViewById(R.id.bt_pay));
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertSame(before, server.shop.lastOrder);
        tap(order.findViewById(R.id.cl_pay_ali));
        tap(order.findViewById(R.id.bt_pay));
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        Shop.Order placed = server.shop.lastOrder;
        assertEquals(138, placed.money, 0.001);
        assertEquals(2, placed.count);
        assertEquals("新人满减券", placed.coupon.channelName);
        assertEquals(0, placed.payStatus);

        // the payment's answer (WeChat's) comes back to the screen that paid: a failure, then (the test pays) a success
        ShadowToast.reset();
        CmnObjectDefines.Congzhi_Source = "ConfirmOrderActivity";
        weChatAnswers(-1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!order.isFinishing());
        server.shop.pay(placed.outTradeNo);
        weChatAnswers(0);
        assertTrue(order.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        ViewGroup tabs = home.findViewById(R.id.tb);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        assertTrue(waitFor(() -> findText(home.findViewById(R.id.rv_count_content), "1000") != null));
        assertEquals(1000, account.page);
    }

    @Test
    public void aNewUsersOfferIsChargedItsNewUserPrice() throws Exception {
        login("13800001113");
        NewUserBenefitsActivity benefits = open(new Intent(RuntimeEnvironment.getApplication(), NewUserBenefitsActivity.class));
        RecyclerView goods = benefits.findViewById(R.id.rv_goods);
        rows(goods);
        tap(goods.findViewHolderForAdapterPosition(0).itemView);
        ConfirmOrderActivity order = next(benefits, ConfirmOrderActivity.class);
        settle();
        assertEquals("4.90", text(order, R.id.tv_final_price));
        tap(order.findViewById(R.id.bt_pay));
        assertTrue(waitFor(() -> shadowOf(order).peekNextStartedActivity() != null));
        assertEquals(4.9, server.shop.lastOrder.money, 0.001);
    }

    /** WeChat's answer to a payment, as it reaches the app's WXPayEntryActivity. */
    static void weChatAnswers(int errCode) throws InterruptedException {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        settle();
        assertTrue(entry.isFinishing());
    }
}
