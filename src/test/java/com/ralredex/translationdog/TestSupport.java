package com.ralredex.translationdog;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralredex.translationdog.activity.HomeActivity;

import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.webhistory.HistoryDao;
import com.ralredex.translationdog.webhistory.HotLanguageDao;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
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

    /**
     * A user's tap, then about a second for what it starts. The double-tap guards of the app (ClickUtils, 500 ms) and
     * of PictureSelector (600 ms) read a clock that each test starts anew: their last taps are forgotten.
     */
    public static void tap(View view) throws InterruptedException {
        try {
            for (Class<?> guard : new Class<?>[]{ClickUtils.class, com.luck.picture.lib.utils.DoubleUtils.class}) {
                Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    /** A user's pull-up at the end of a list: the refresh layout loads the next page. */
    public static void loadMore(SmartRefreshLayout layout) throws InterruptedException {
        layout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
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

    /** Starts HomeActivity (behind the launcher's checks) and lets it load. */
    public static HomeActivity home() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    /** Home → tab 我的 → a tap on the view (a list: its entry at position): the screen that tap starts, opened. */
    public static <T extends Activity> T fromMine(HomeActivity home, int viewId, int position) throws Exception {
        CommonTabLayout tabs = home.findViewById(R.id.tb);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        settle();
        View view = home.findViewById(viewId);
        tap(view instanceof RecyclerView ? ((RecyclerView) view).findViewHolderForAdapterPosition(position).itemView : view);
        return open(shadowOf(home).getNextStartedActivity());
    }

    /** Opens the screen an Intent the app started names, as the system would, and lets it load. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen the activity started last, as the system would, checking it is of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The user picks this file in the PictureSelector gallery or camera the screen opened last. */
    public static void pick(File file) {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(file.getPath(), "image/png"));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    /** Starts HomeActivity and opens its Mine tab (which loads the user's index info). */
    public static HomeActivity mineTab() throws Exception {
        HomeActivity home = home();
        ViewGroup tabs = home.findViewById(R.id.tb);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        settle();
        return home;
    }

    /** Lays out a list as on a 1080x1920 screen (rows exist only when laid out); returns its adapter's row count. */
    public static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The first shown view under root whose text is the given one, or null. */
    public static View findText(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row of a list that shows the text. */
    public static void tapRow(RecyclerView list, String text) throws InterruptedException {
        rows(list);
        View view = findText(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        tap(view);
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
