package com.ralredex.translationdog;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.webhistory.HistoryDao;
import com.ralredex.translationdog.webhistory.HotLanguageDao;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Account;
import backend.BackendServer;

/** What the tests share: the backend stand-in, waiting for its answers, and a logged-in user. */
public class TestSupport {

    public static BackendServer server() throws Exception {
        return BackendServer.start();
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads) or 5 s pass. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the screen's pending requests answer (about one second). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A user's tap: the click, then about a second for what it starts (so the next tap is past ClickUtils' 500 ms guard). */
    public static void tap(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        settle();
    }

    /** The user has allowed the camera and all-files access (the storage a picker lists stands under "sdcard"). */
    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Starts as logged out, with no state left from another test (the DAO singletons hold the last test's context). */
    public static void logout() {
        LoginUtils.cleardata(RuntimeEnvironment.getApplication());
        try {
            for (Class<?> dao : new Class<?>[]{HistoryDao.class, HotLanguageDao.class}) {
                java.lang.reflect.Field instance = dao.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in as the app does after LoginNewActivity: token in SP, user cached through LoginUtils. */
    public static Account login(String phone) throws Exception {
        BackendServer server = server();
        Account account = server.accounts.addAccount(phone, "123456");
        String token = server.accounts.login(account);
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putValue(context, CmnObjectDefines.QX_TOKEN, token);
        LoginUtils.loadUser("{\"username\":\"" + phone + "\",\"nickname\":\"" + account.nickname + "\"}", context);
        return account;
    }
}
