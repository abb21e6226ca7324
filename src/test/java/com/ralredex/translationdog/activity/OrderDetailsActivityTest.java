package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.fromMine;
import static com.ralredex.translationdog.TestSupport.home;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.open;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.BackendServer;

/** H7: Mine → 订单详情 → an order's gift: a video VIP by phone, a shopping card to a new address; 地址管理. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
    }

    private static View row(Activity activity, int listId, int position) {
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The order list's 领取 button of the order at position: the gift screen it opens. */
    private static <T extends Activity> T gift(OrderDetailsActivity orders, int position) throws Exception {
        tap(row(orders, R.id.rv_detail, position).findViewById(R.id.bt_order_give));
        return open(shadowOf(orders).getNextStartedActivity());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void giftsAreClaimedByPhoneAndToANewAddress() throws Exception {
        Account account = login("13800120071");
        server.shop.paidOrder(account, server.shop.specialGoods.get(2)); // 赠购物卡
        server.shop.paidOrder(account, server.shop.memberGoods.get(3)); // 赠视频会员
        OrderDetailsActivity orders = fromMine(home(), R.id.rv_mine_function, 0);
        assertEquals(2, ((RecyclerView) orders.findViewById(R.id.rv_detail)).getAdapter().getItemCount());

        GiveVideoVipActivity video = gift(orders, 0);
        tap(row(video, R.id.rv_content, 1));
        type(video, R.id.et_phone, "1380012");
        tap(video.findViewById(R.id.bt_submit));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(video, R.id.et_phone, "13800120072");
        tap(video.findViewById(R.id.bt_submit));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("爱奇艺VIP月卡 13800120072", account.orders.get(0).giveGoods);

        GiveShoppingCardActivity card = gift(orders, 1);
        tap(card.findViewById(R.id.bt_address_content_null));
        AddressActivity address = open(shadowOf(card).getNextStartedActivity());
        type(address, R.id.et_phone, "13800120073");
        type(address, R.id.et_address, "上海市浦东新区世纪大道1号");
        tap(address.findViewById(R.id.bt_save));
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(address, R.id.et_name, "李四");
        tap(address.findViewById(R.id.bt_save));
        assertTrue(address.isFinishing());
        card = gift(orders, 1);
        assertEquals("李四", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        tap(row(card, R.id.rv_content, 0));
        tap(card.findViewById(R.id.bt_submit));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, account.orders.get(1).addressStatus);

        Activity list = fromMine(home(), R.id.rv_mine_function, 3);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_address)).getAdapter().getItemCount());
    }
}
