package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.ralredex.translationdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash ad's tap hands HomeActivity jumpStatus, url and title (WelcomActivity, case 3): where each one goes. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartAdTest {

    private static HomeActivity startFromAd(String jumpStatus, String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("jumpStatus", jumpStatus).putExtra("url", url).putExtra("title", "广告");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        settle();
        return home;
    }

    private static String opened(HomeActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static int tab(HomeActivity home) {
        return ((ViewPager) home.findViewById(R.id.vp_home)).getCurrentItem();
    }

    @Test
    public void eachAdDestinationOpens() throws Exception {
        server();
        logout();
        String page = server().address() + "act/618.html";
        HomeActivity home = startFromAd("1", page);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebBuyVipActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
        assertEquals("广告", web.getStringExtra("title"));
        assertEquals("LoginNewActivity", opened(startFromAd("1", page + "?needlogin=1")));
        assertEquals("TranslationRecordActivity", opened(startFromAd("2", "2")));
        assertEquals(2, tab(startFromAd("2", "3")));
        assertEquals(3, tab(startFromAd("2", "4")));
        assertEquals("LoginNewActivity", opened(startFromAd("2", "6")));
        login("13800000081");
        assertEquals("MyDiscountActivity", opened(startFromAd("2", "6")));
        assertEquals("WebBuyVipActivity", opened(startFromAd("1", page + "?needlogin=1")));
    }
}
