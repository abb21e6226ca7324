package com.ralredex.translationdog;

import static org.junit.Assert.assertEquals;

import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startRestoresTheSavedUser() {
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putValue(app, "SharedPreferences_user", "{\"nickname\":\"小明\",\"score\":12}");
        app.onCreate();
        User user = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        assertEquals("小明", user.getNickname());
        assertEquals(12, user.getScore());
    }
}
