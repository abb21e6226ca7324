package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.home;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.next;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralredex.translationdog.App;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.HomeBannerClickMethodBean;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.TransDogDefines;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.Shop;

/** H5 and L1's link cards: a Home banner's campaign page, each call of its page's bridge, its share panels. */
@RunWith(RobolectricTestRunner.class)
public class WebBuyVipActivityTest {
    static final String SHARE = "{\"appMessage\":{\"title\":\"翻译狗会员\",\"desc\":\"五折开通\",\"link\":\"https://wap.example/act\",\"imgUrl\":\"\"},"
            + "\"timeline\":{\"title\":\"翻译狗会员\",\"link\":\"https://wap.example/act\",\"imgUrl\":\"\"},"
            + "\"weibo\":{\"title\":\"翻译狗会员\",\"desc\":\"五折开通\",\"link\":\"https://wap.example/act\"}}";
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server();
        logout();
        App.fiveYearFlag = false;
    }

    /** Home → a banner whose jump is a plain campaign page: the page. */
    private WebBuyVipActivity campaign() throws Exception {
        home = home();
        EventBus.getDefault().post(new HomeBannerClickMethodBean("1", server().address() + "act/vip.html", "会员节"));
        settle();
        WebBuyVipActivity web = next(home, WebBuyVipActivity.class);
        settle();
        return web;
    }

    /** Taps each platform of the share panel shown last; the messages the app shows. */
    static List<String> shareToEach() throws Exception {
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        GridView grid = panel.findViewById(R.id.popup_share_gridview);
        List<String> said = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ShadowToast.reset();
            tap(grid.getAdapter().getView(i, null, grid));
            said.add(ShadowToast.getTextOfLatestToast());
        }
        return said;
    }

    @Test
    public void aBannersPageAnswersTheBridgeAndOpensWhatEachCallNames() throws Exception {
        login("13800001131");
        WebBuyVipActivity web = campaign();
        assertEquals("会员节", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(web.isLogin());
        assertFalse(web.isVip());
        web.show("活动已开始");
        assertEquals("活动已开始", ShadowToast.getTextOfLatestToast());

        web.viewMemberRightsIntro();
        next(web, RightsExplainActivity.class);
        web.viewM();
        next(web, MemberCenterActivity.class);
        web.protocol("static/file/vipAgreement.html");
        assertEquals(TransDogDefines.Http_Vip_agreement, shadowOf(web).getNextStartedActivity().getStringExtra("htmlUrl"));
        web.specialurl("{\"url\":\"" + server().address() + "act/group.html\",\"title\":\"拼团\",\"type\":\"1\"}");
        assertEquals(WebBuyVipActivity2.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        web.paylink(server().shop.memberGoods.get(1).toString());
        ConfirmOrderActivity order = next(web, ConfirmOrderActivity.class);
        assertTrue(((TopUpDataBean) order.getIntent().getSerializableExtra("goodsBean")).isVipGoodsBean());

        web.jump("5");
        next(web, MemberCenterActivity.class);
        assertTrue(web.isFinishing());
    }

    @Test
    public void thePagesJumpsSwitchHomesTabsOrOpenTheRights() throws Exception {
        WebBuyVipActivity web = campaign();
        ViewPager tabs = home.findViewById(R.id.vp_home);
        web.jump("4");
        settle();
        assertEquals(3, tabs.getCurrentItem());
        assertTrue(web.isFinishing());
        web.jump("31,5year");
        settle();
        assertEquals(2, tabs.getCurrentItem());
        assertEquals("5year", App.fiveYearStr);
        web.jump("6");
        next(web, RightsExplainActivity.class);
    }

    @Test
    public void theLinkCardGoesToEachPlatformOrSaysItsAppIsMissing() throws Exception {
        WebBuyVipActivity web = campaign();
        assertFalse(web.isLogin());
        web.login();
        next(web, LoginNewActivity.class);
        web.share(SHARE);
        settle();
        List<String> expected = java.util.Arrays.asList("请安装微信", "请安装朋友圈", "请安装QQ客户端", "请安装QQ空间", "请安装新浪微博");
        assertEquals(expected, shareToEach());
        web.share2(SHARE);
        settle();
        assertEquals(expected, shareToEach());

        Intent group = new Intent(web, WebBuyVipActivity2.class).putExtra("url", server().address() + "act/group.html").putExtra("title", "拼团");
        WebBuyVipActivity2 collage = org.robolectric.Robolectric.buildActivity(WebBuyVipActivity2.class, group).setup().get();
        collage.share(SHARE);
        settle();
        List<String> said = shareToEach();
        assertEquals(expected, said.subList(0, 5));
        Intent chooser = shadowOf(collage).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://wap.example/act", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void weChatsAnswerComesBackToThePageThatPaid() throws Exception {
        login("13800001132");
        WebBuyVipActivity web = campaign();
        CmnObjectDefines.Congzhi_Source = "webBuyVip";
        ConfirmOrderActivityTest.weChatAnswers(-2);
        next(web, DialogActivity.class);
        ConfirmOrderActivityTest.weChatAnswers(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPhoneBillIsOrderedRetriedAndAWrongNumberIsRefused() throws Exception {
        Account account = login("13800001133");
        WebBuyVipActivity web = campaign();
        web.payTelBill("{\"phone\":\"123\",\"mainGoodsId\":\"1\",\"qxcoin\":\"0\",\"payWayCode\":\"3\"}");
        assertTrue(waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast())));
        account.memberCoin = 500;
        web.payTelBill("{\"phone\":\"13800001133\",\"mainGoodsId\":\"2\",\"qxcoin\":\"300\",\"payWayCode\":\"3\"}");
        assertTrue(waitFor(() -> shadowOf(web).peekNextStartedActivity() != null));
        Intent asked = shadowOf(web).peekNextStartedActivity();
        DialogActivity unpaid = next(web, DialogActivity.class);
        Shop shop = server().shop;
        Shop.Order first = shop.lastOrder;
        assertEquals(0, first.payStatus);
        assertEquals(47.0, first.money, 0.001);

        // 重新支付: the same phone bill is ordered again
        tap(unpaid.findViewById(R.id.bt_dialog_confirm));
        shadowOf(web).receiveResult(asked, shadowOf(unpaid).getResultCode(), null);
        assertTrue(waitFor(() -> shop.lastOrder != first));
        assertEquals(47.0, shop.lastOrder.money, 0.001);
    }
}
