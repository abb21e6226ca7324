package com.ralredex.translationdog.fragment;

import static com.ralredex.translationdog.TestSupport.home;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.rows;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.ConfirmOrderActivity;
import com.ralredex.translationdog.activity.HomeActivity;
import com.ralredex.translationdog.activity.ScoreRuleActivity;
import com.ralredex.translationdog.activity.WebViewActivity;
import com.ralredex.translationdog.bean.HomeTabBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import backend.Account;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TopUpFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
    }

    /** Home → a banner's jump to the VIP tab of 充值 (as the campaign pages' jump 31 posts it): the top-up page. */
    private static Fragment topUp(HomeActivity home) throws Exception {
        EventBus.getDefault().post(new HomeTabBean(21));
        settle();
        shadowOf(home).getNextStartedActivity();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopUpFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no top-up tab");
    }

    /** Shows the page of the tab at position; its fragment. */
    private static Fragment page(Fragment topUp, int position) throws Exception {
        ViewPager pages = topUp.getView().findViewById(R.id.vp_content);
        pages.setCurrentItem(position);
        settle();
        assertTrue(waitFor(() -> topUp.getChildFragmentManager().getFragments().size() > position
                && topUp.getChildFragmentManager().getFragments().get(position).getView() != null));
        return topUp.getChildFragmentManager().getFragments().get(position);
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(page instanceof TopUpVipFragment ? R.id.rv_viplist : R.id.rv_data);
    }

    @Test
    public void eachTabListsItsGoodsAndTheChargesAndFaqPagesOpen() throws Exception {
        login("13800001101");
        HomeActivity home = home();
        Fragment topUp = topUp(home);
        assertEquals(home.getString(R.string.vip_privilege_count_hint), ((TextView) topUp.getView().findViewById(R.id.tv_score)).getText().toString());
        List<List<JSONObject>> goods = java.util.Arrays.asList(server.shop.memberGoods, server.shop.specialGoods,
                server.shop.scoreGoods, server.shop.studentGoods, server.shop.combinationGoods);
        for (int i = 0; i < goods.size(); i++) {
            assertEquals(goods.get(i).size(), rows(list(page(topUp, i))));
        }

        tap(topUp.getView().findViewById(R.id.bt_toolbar_right_function));
        assertEquals(ScoreRuleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        RecyclerView faq = page(topUp, 0).getView().findViewById(R.id.rv_problem);
        assertEquals(server.shop.vipQuestions.size(), rows(faq));
        tap(faq.findViewHolderForAdapterPosition(1).itemView);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        HttpURLConnection page = (HttpURLConnection) new URL(web.getStringExtra("htmlUrl")).openConnection();
        assertEquals(200, page.getResponseCode());
    }

    @Test
    public void rightAfterLoginTheTabsSwitchBeforeTheUsersInfoArrives() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        Fragment topUp = topUp(controller.get());
        login("13800001103"); // the login screen caches the user, then Home comes back
        controller.pause().resume();
        ViewPager pages = topUp.getView().findViewById(R.id.vp_content);
        pages.setCurrentItem(1);
        pages.setCurrentItem(0);
        assertEquals(controller.get().getString(R.string.vip_privilege_count_hint),
                ((TextView) topUp.getView().findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void studentAndCombinationOffersSellAsOftenAsTheUserMayStillBuy() throws Exception {
        Account account = login("13800001102");
        HomeActivity home = home();
        Fragment topUp = topUp(home);
        for (int position : new int[]{3, 4}) {
            RecyclerView list = list(page(topUp, position));
            rows(list);
            tap(list.findViewHolderForAdapterPosition(0).itemView);
            Intent order = shadowOf(home).getNextStartedActivity();
            assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        }
        server.shop.paidOrder(account, server.shop.studentGoods.get(0));
        topUp = topUp(home);
        RecyclerView list = list(page(topUp, 3));
        rows(list);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("购买次数达到上限", ShadowToast.getTextOfLatestToast());
    }
}
