package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.UserBean;
import com.ralredex.translationdog.dialog.VipNewDialog;
import com.ralredex.translationdog.ui.SideBar;
import com.ralredex.translationdog.webhistory.HotLanguageDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Account;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivity2Test {
    private BackendServer server;
    private YidongTransActivity trans;
    private Intent asked;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
    }

    /** Web translation's language row → LanguageActivity2, with the languages loaded. */
    private LanguageActivity2 open() throws Exception {
        trans = Robolectric.buildActivity(YidongTransActivity.class).setup().get();
        settle();
        trans.findViewById(R.id.rl_choose_language).performClick();
        asked = shadowOf(trans).getNextStartedActivity();
        LanguageActivity2 activity = Robolectric.buildActivity(LanguageActivity2.class, asked).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == server.docs.languages.size() + 1));
        settle();
        return activity;
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void pick(LanguageActivity2 activity, String name) {
        ListView list = activity.findViewById(R.id.listView);
        for (int position = 1; position < list.getAdapter().getCount(); position++) {
            if (((UserBean) list.getAdapter().getItem(position)).getName().startsWith(name + "@")) {
                list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
                return;
            }
        }
        throw new AssertionError(name);
    }

    private static String firstShown(ListView list) {
        layout(list, list.getWidth(), list.getHeight());
        return ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void searchIndexAndHotListPickTheTargetLanguage() throws Exception {
        login("13800001020");
        HotLanguageDao hot = HotLanguageDao.getInstance(RuntimeEnvironment.getApplication());
        hot.delAllHotLanguage();
        hot.createDB();
        hot.addHotLanguage("en", "英语");
        hot.addHotLanguage("jp", "日语");
        LanguageActivity2 activity = open();
        GridView hotList = activity.findViewById(R.id.head_list);
        assertEquals(2, hotList.getAdapter().getCount());

        TextView search = activity.findViewById(R.id.home_input);
        search.setText("法");
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount() - 1);
        search.setText("");
        settle();
        assertEquals(server.docs.languages.size(), list.getAdapter().getCount() - 1);

        SideBar index = activity.findViewById(R.id.side_bar);
        layout(index, 40, 270);
        int y = 10 * ("T".charAt(0) - 'A') + 5;
        index.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 20, y, 0));
        assertEquals("泰语", firstShown(list));

        search.setText("法");
        pick(activity, "法语");
        assertTrue(activity.isFinishing());
        assertEquals("法语@fra", shadowOf(activity).getResultIntent().getStringExtra("currentLanguage"));
        assertEquals("法语@fra", hot.getHotLanguageData().get(0).getName());
        assertEquals(2, hot.getHotLanguageData().size());
        shadowOf(trans).receiveResult(asked, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("法语", ((TextView) trans.findViewById(R.id.tv_language)).getText().toString());
    }

    @Test
    public void vipOnlyLanguageOffersVipUnlessTheUserHasIt() throws Exception {
        login("13800001021");
        LanguageActivity2 activity = open();
        pick(activity, "泰语");
        assertFalse(activity.isFinishing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("成为VIP解锁全部语种", ((TextView) offer.findViewById(R.id.tv_msg)).getText().toString());
        offer.findViewById(R.id.dialog_confirm).performClick();
        settle();
        View shown = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown instanceof VipNewDialog);

        Account vip = login("13800001022");
        vip.vipExpire = System.currentTimeMillis() + 24L * 3600 * 1000;
        activity = open();
        pick(activity, "泰语");
        assertTrue(activity.isFinishing());
        assertEquals("泰语@th", shadowOf(activity).getResultIntent().getStringExtra("currentLanguage"));
    }
}
