package com.ralredex.translationdog;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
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

    /** Starts as logged out, with no state left from another test. */
    public static void logout() {
        LoginUtils.cleardata(RuntimeEnvironment.getApplication());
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

    /** Grants "all files access", which the app asks for before it reads documents. */
    public static void allowFiles() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Taps a view past the app's double-tap guard (ClickUtils: 500 ms, its last tap outlives a test). */
    public static void tap(View view) throws ReflectiveOperationException {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** An empty folder at a path the app fixed once per run (AppUtils, CmnObjectDefines): earlier tests' files go. */
    public static File freshDir(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                freshDir(file.getPath());
            }
            file.delete();
        }
        dir.mkdirs();
        return dir;
    }
}
