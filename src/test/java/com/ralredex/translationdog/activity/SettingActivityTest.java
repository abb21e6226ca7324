package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.mineTab;
import static com.ralredex.translationdog.TestSupport.next;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.webhistory.HotLanguageDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Account;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        server.apkVersionCode = 436;
    }

    private static SettingActivity openSettings() throws Exception {
        HomeActivity home = mineTab();
        tap(home.findViewById(R.id.bt_setting));
        SettingActivity settings = next(home, SettingActivity.class);
        settle();
        return settings;
    }

    private static void confirm() throws Exception {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm));
    }

    @Test
    public void clearsTheCacheChecksForUpdatesAndOpensTheLegalPages() throws Exception {
        login("13800000051");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File cached = new File(CmnObjectDefines.Const_Cache_Dir, "old.pdf");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity settings = openSettings();
        TextView cache = settings.findViewById(R.id.tv_clear_cache);
        assertEquals("清除缓存(2.00K)", cache.getText().toString());
        tap(settings.findViewById(R.id.cl_clear_cache));
        confirm(); // the storage explanation
        confirm(); // 确定要清除缓存数据吗？
        assertFalse(cached.exists());
        assertEquals("清除缓存(0.00K)", cache.getText().toString());

        assertEquals(View.GONE, settings.findViewById(R.id.tv_version).getVisibility());
        tap(settings.findViewById(R.id.cl_about));
        assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());
        server.apkVersionCode = 437;
        SettingActivity newer = openSettings();
        assertEquals(View.VISIBLE, newer.findViewById(R.id.tv_version).getVisibility());
        tap(newer.findViewById(R.id.cl_about));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        int[] rows = {R.id.cl_policy, R.id.cl_agreement, R.id.cl_nonage};
        String[] pages = {TransDogDefines.Http_Yinsi, TransDogDefines.Http_Xieyi, TransDogDefines.Http_Nonage};
        for (int i = 0; i < 3; i++) {
            tap(settings.findViewById(rows[i]));
            assertEquals(pages[i], next(settings, WebViewActivity.class).getIntent().getStringExtra("htmlUrl"));
        }
        tap(settings.findViewById(R.id.cl_push));
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void bindingListShowsEachAccountAndTheUpgradeNotice() throws Exception {
        Account account = login("13800000052");
        account.thirdBinds.put(2, "wx-52");
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.cl_bind));
        BindThirdAccountActivity binding = next(settings, BindThirdAccountActivity.class);
        assertEquals("已绑定", ((TextView) binding.findViewById(R.id.tv_wxbind)).getText().toString());
        assertEquals("去绑定", ((TextView) binding.findViewById(R.id.tv_qqbind)).getText().toString());
        assertEquals("去绑定", ((TextView) binding.findViewById(R.id.tv_wbbind)).getText().toString());
        for (int button : new int[]{R.id.tv_qqbind, R.id.tv_wxbind, R.id.tv_wbbind}) {
            Dialog before = ShadowDialog.getLatestDialog();
            tap(binding.findViewById(button));
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(notice != before && notice.isShowing());
            assertEquals("会员系统正在升级中，暂不支持账号关联与合并",
                    ((TextView) notice.findViewById(R.id.tv_dialog_content)).getText().toString());
        }
    }

    @Test
    public void logOutThenCloseTheAccount() throws Exception {
        login("13800000053");
        String token = SharedPrefsUtil.getValue(RuntimeEnvironment.getApplication(), CmnObjectDefines.QX_TOKEN, "");
        HotLanguageDao hot = HotLanguageDao.getInstance(RuntimeEnvironment.getApplication());
        hot.createDB();
        hot.addHotLanguage("en", "英语");
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.tv_quit_app));
        confirm();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, hot.getHotLanguageCount());
        assertTrue(settings.isFinishing());
        assertTrue(waitFor(() -> !server.accounts.byTokenMap.containsKey(token)));
        assertEquals("", SharedPrefsUtil.getValue(RuntimeEnvironment.getApplication(), CmnObjectDefines.QX_TOKEN, ""));

        Account account = login("13800000054");
        settings = openSettings();
        tap(settings.findViewById(R.id.tv_zhuxiao));
        ZhuxiaoActivity close = next(settings, ZhuxiaoActivity.class);
        tap(close.findViewById(R.id.tv_lijizhuxiao));
        confirm();
        assertTrue(waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(account.cancelled);
        assertEquals(5, shadowOf(close).getResultCode());
        assertEquals("", SharedPrefsUtil.getValue(RuntimeEnvironment.getApplication(), CmnObjectDefines.QX_TOKEN, ""));
    }
}
