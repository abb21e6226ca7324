package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.HomeBannerClickMethodBean;
import com.ralredex.translationdog.bean.HomeTabBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.fragment.MyFragment;
import com.ralredex.translationdog.fragment.TopUpFragment;
import com.ralredex.translationdog.fragment.TopUpStudentFragment;
import com.ralredex.translationdog.fragment.TopUpVipFragment;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.SharedPrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.Account;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
        server.versionStatus = 1;
        server.apkVersionCode = 436;
        server.popupAdverts.clear();
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "show_guide_dialog", false);
    }

    private HomeActivity start() throws InterruptedException {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        return controller.get();
    }

    private static void clickTab(HomeActivity activity, int position) {
        CommonTabLayout tabs = activity.findViewById(R.id.tb);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
    }

    private static View mine(HomeActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    private static Fragment topUpPage(HomeActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopUpFragment) {
                ViewPager pages = fragment.getView().findViewById(R.id.vp_content);
                return ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
            }
        }
        throw new AssertionError("no Top-up tab");
    }

    private static int countText(View view, String text) {
        int n = view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += countText(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return n;
    }

    @Test
    public void theFourTabsSwitchAndEachShowsItsPage() throws Exception {
        HomeActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.vp_home);
        int[] pages = {R.id.tv_home_title, R.id.rv_function, R.id.vp_content, R.id.rv_mine_main_function};
        for (int i = 3; i >= 0; i--) {
            clickTab(activity, i);
            settle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue("page " + i, activity.findViewById(pages[i]).isShown());
        }
    }

    @Test
    public void mineTabShowsTheUsersCardFromIndexInfo() throws Exception {
        Account account = login("13800000001");
        account.nickname = "小狗";
        account.score = 120;
        HomeActivity activity = start();
        clickTab(activity, 3);
        View mine = mine(activity);
        assertTrue(waitFor(() -> "小狗".contentEquals(((TextView) mine.findViewById(R.id.tv_name)).getText())));
        assertTrue(waitFor(() -> countText(mine.findViewById(R.id.rv_count_content), "120") == 1));
        User user = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        assertEquals(120, user.getScore());
        // counts strip, VIP privileges, main functions and tools
        assertEquals(8, ((RecyclerView) mine.findViewById(R.id.rv_vip_privilege_content)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) mine.findViewById(R.id.rv_mine_main_function)).getAdapter().getItemCount());
        assertTrue(((RecyclerView) mine.findViewById(R.id.rv_mine_function)).getAdapter().getItemCount() > 0);
        // not signed in today: red dot; the unread notices: their count
        assertTrue(waitFor(() -> mine.findViewById(R.id.red_dot).getVisibility() == View.VISIBLE));
        TextView messages = mine.findViewById(R.id.tv_msg_count);
        assertEquals(String.valueOf(server.messages.notices.size()), messages.getText().toString());
    }

    @Test
    public void updateIsOfferedAndForcedUpdateCannotBeDeclined() throws Exception {
        server.versionStatus = 2;
        server.apkVersionCode = 437;
        start();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(offer.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(offer.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "fanyigou.apk");
        assertTrue(waitFor(apk::isFile));

        server.versionStatus = 3;
        start();
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void startUpAdShowsTheLowestSortElseTheGuideOnce() throws Exception {
        server.popupAdverts.add(new JSONObject().put("site", "1").put("id", "7").put("sort", 3).put("image", server.address() + "a.png").put("jumpStatus", "0"));
        server.popupAdverts.add(new JSONObject().put("site", "1").put("id", "8").put("sort", 1).put("image", server.address() + "b.png").put("jumpStatus", "0"));
        start();
        assertTrue(waitFor(() -> server.advertShows.containsKey("8")));
        assertFalse(server.advertShows.containsKey("7"));

        server.popupAdverts.clear();
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "show_guide_dialog", true);
        Dialog before = ShadowDialog.getLatestDialog();
        start();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide != before && guide.isShowing());
        Dialog after = guide;
        start();
        assertTrue(ShadowDialog.getLatestDialog() == after);
    }

    @Test
    public void eventBusSwitchesTabsAndOpensBannerPages() throws Exception {
        HomeActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.vp_home);
        EventBus.getDefault().post(new HomeTabBean(3));
        settle();
        assertEquals(3, pager.getCurrentItem());
        EventBus.getDefault().post(new HomeTabBean(21));
        settle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(topUpPage(activity) instanceof TopUpVipFragment);
        EventBus.getDefault().post(new HomeTabBean(20));
        settle();
        assertTrue(topUpPage(activity) instanceof TopUpStudentFragment);

        HomeBannerClickMethodBean banner = new HomeBannerClickMethodBean("2", "2", "");
        EventBus.getDefault().post(banner);
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslationRecordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedOutTapOpensLogin() throws Exception {
        HomeActivity activity = start();
        clickTab(activity, 1);
        settle();
        RecyclerView functions = activity.findViewById(R.id.rv_function);
        functions.measure(0, 0);
        functions.layout(0, 0, 1080, 1920);
        functions.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void doubleBackSendsTheAppToTheBackground() throws Exception {
        HomeActivity activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
