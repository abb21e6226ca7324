package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.fromMine;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.mineTab;
import static com.ralredex.translationdog.TestSupport.next;
import static com.ralredex.translationdog.TestSupport.rows;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.dialog.VipNewDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** H4 (and H3 from it): Mine → VIP privileges → the member centre, its 开通会员 popup and the rights pages. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterActivityTest {

    @Before
    public void setUp() throws Exception {
        server();
        logout();
    }

    /** The VipNewDialog shown last. */
    static VipNewDialog vipPopup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View shown = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown instanceof VipNewDialog);
        return (VipNewDialog) shown;
    }

    @Test
    public void theCentreOffersVipWhosePopupOrdersAPlanAndExplainsTheRights() throws Exception {
        login("13800001121");
        HomeActivity home = mineTab();
        MemberCenterActivity centre = fromMine(home, R.id.bt_vip_privilege, 0);
        TextView open = centre.findViewById(R.id.bt_open_vip);
        assertEquals("开通会员", open.getText().toString());
        assertEquals(centre.getString(R.string.vip_privilege_count_hint), ((TextView) centre.findViewById(R.id.tv_score)).getText().toString());

        tap(open);
        VipNewDialog popup = vipPopup();
        RecyclerView plans = popup.findViewById(R.id.rv_viplist);
        assertEquals(server().shop.memberGoods.size(), rows(plans));
        plans.scrollToPosition(2);
        rows(plans);
        tap(plans.findViewHolderForAdapterPosition(2).itemView);
        tap(popup.findViewById(R.id.tv_vip_check));
        tap(popup.findViewById(R.id.btn_buy_vip));
        ConfirmOrderActivity order = next(centre, ConfirmOrderActivity.class);
        assertEquals("3个月", ((TopUpDataBean) order.getIntent().getSerializableExtra("goodsBean")).getName());

        tap(centre.findViewById(R.id.bt_toolbar_right_function));
        RightsExplainActivity rights = next(centre, RightsExplainActivity.class);
        settle();
        assertTrue(((ViewPager) rights.findViewById(R.id.vp_home)).getAdapter().getCount() > 1);
    }

    @Test
    public void aPrivilegeOfMineOpensItsRightsPage() throws Exception {
        HomeActivity home = mineTab();
        RightsExplainActivity rights = fromMine(home, R.id.rv_vip_privilege_content, 4);
        ViewPager pages = rights.findViewById(R.id.vp_home);
        assertEquals("图片翻译", pages.getAdapter().getPageTitle(pages.getCurrentItem()).toString());
    }
}
