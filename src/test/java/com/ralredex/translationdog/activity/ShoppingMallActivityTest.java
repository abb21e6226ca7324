package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.fromMine;
import static com.ralredex.translationdog.TestSupport.home;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Account;

/** I3: Mine → 兑换商城 → exchange coins for VIP days and coupons. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingMallActivityTest {

    @Before
    public void setUp() throws Exception {
        server();
        logout();
    }

    private static View exchange(ShoppingMallActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_exchange);
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void coinsBuyAVipDayAndACoupon() throws Exception {
        Account account = login("13800120011");
        account.addCoin(400, "签到奖励");
        int coupons = account.coupons.size();
        ShoppingMallActivity activity = fromMine(home(), R.id.rv_mine_main_function, 2);
        assertEquals("400", ((TextView) activity.findViewById(R.id.tv_qingxundou)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_coupon)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rv_function)).getAdapter().getItemCount());

        tap(exchange(activity, R.id.rv_function, 0));
        assertEquals("确定消耗200轻寻豆兑换该权益吗？", dialogText(R.id.tv_need_qxd));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm));
        assertEquals("兑换成功，会员延长1天", dialogText(R.id.tv_dialog_content));
        assertTrue(account.isVip());

        tap(exchange(activity, R.id.rv_coupon, 0));
        assertEquals("需消耗100轻寻豆", dialogText(R.id.tv_need_qxd));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm));
        assertEquals("优惠券已放入您的账户，可在【我的优惠券】中查看", dialogText(R.id.tv_dialog_content));
        assertEquals(coupons + 1, account.coupons.size());
        assertEquals(100, account.memberCoin);
        assertEquals("100", ((TextView) activity.findViewById(R.id.tv_qingxundou)).getText().toString());
    }

    @Test
    public void tooFewCoinsAreRefusedBeforeAnyExchange() throws Exception {
        Account account = login("13800120012");
        account.addCoin(150, "签到奖励");
        ShoppingMallActivity activity = fromMine(home(), R.id.rv_mine_main_function, 2);
        Dialog before = ShadowDialog.getLatestDialog();
        tap(exchange(activity, R.id.rv_function, 0));
        assertEquals("轻寻豆余额不足", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(150, account.memberCoin);
    }
}
