package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.freshDir;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralredex.translationdog.R;
import com.google.android.material.tabs.TabLayout;
import com.ralredex.translationdog.activity.trans.FileTransReadActivity;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import java.time.Duration;

import backend.Account;
import backend.BackendServer;
import backend.Docs;

@RunWith(RobolectricTestRunner.class)
public class TranslationRecordActivityTest {
    private BackendServer server;
    private Account account;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
        server.docs.translateMillis = 0;
    }

    /** The user's documents: translated ones (every third with DeepL), the first `expiring` kept 3 days. */
    private void docs(String phone, int count, int expiring) throws Exception {
        account = login(phone);
        for (int i = 0; i < count; i++) {
            Docs.Doc doc = server.docs.newDoc(account, "doc" + i + ".docx", new byte[100]);
            doc.deepl = i % 3 == 0;
            doc.storageDays = i >= count - expiring ? 3 : 30;
            server.docs.start(doc);
        }
    }

    private static RecyclerView list(Activity activity, View page) throws InterruptedException {
        RecyclerView list = page instanceof RecyclerView ? (RecyclerView) page : page.findViewById(R.id.rv_detail);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static void loadMore(View page) throws InterruptedException {
        ((SmartRefreshLayout) page.findViewById(R.id.rl_detail_refresh)).autoLoadMore(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }

    @Test
    public void recordsFilterLoadMoreMoveToRecycleAndOpen() throws Exception {
        docs("13800000501", 13, 0);
        TranslationRecordActivity records = Robolectric.buildActivity(TranslationRecordActivity.class).setup().get();
        settle();
        View page = records.findViewById(R.id.bt_documents_all).getRootView();
        RecyclerView list = list(records, page);
        assertEquals(10, list.getAdapter().getItemCount());
        loadMore(page);
        assertEquals(13, list.getAdapter().getItemCount());
        tap(records.findViewById(R.id.bt_documents_deepl));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5));
        tap(records.findViewById(R.id.bt_documents_universal));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 8));
        tap(records.findViewById(R.id.bt_documents_all));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));

        tap(list(records, page).getChildAt(0));
        assertEquals(FileTransReadActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());

        // ticking a row starts edit mode
        tap(list(records, page).getChildAt(0).findViewById(R.id.iv_check));
        assertTrue(records.findViewById(R.id.cl_translation_record_redact).isShown());
        tap(list.getChildAt(1));
        tap(records.findViewById(R.id.bt_translation_record_redact_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm));
        assertTrue(waitFor(() -> account.docs.get(0).recycleTime != 0 && account.docs.get(1).recycleTime != 0));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        assertEquals(0, account.docs.get(2).recycleTime);
    }

    @Test
    public void expiringDocumentsAreRemindedOnceAndListed() throws Exception {
        docs("13800000502", 4, 2);
        TranslationRecordActivity records = Robolectric.buildActivity(TranslationRecordActivity.class).setup().get();
        settle();
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder != null && reminder.isShowing());
        tap(reminder.findViewById(R.id.bt_dialog_confirm));
        ExpireDetailsActivity expiring = Robolectric.buildActivity(ExpireDetailsActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView expiringList = list(expiring, expiring.getWindow().getDecorView());
        assertEquals(2, expiringList.getAdapter().getItemCount());

        // one deleted there leaves the records behind it, before any of their rows was ticked
        RecyclerView recordList = list(records, records.findViewById(R.id.bt_documents_all).getRootView());
        assertEquals(4, recordList.getAdapter().getItemCount());
        tap(expiringList.getChildAt(0).findViewById(R.id.iv_check));
        tap(expiring.findViewById(R.id.bt_redact_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm));
        assertTrue(waitFor(() -> recordList.getAdapter().getItemCount() == 3));

        Robolectric.buildActivity(TranslationRecordActivity.class).setup();
        settle();
        assertTrue(ShadowDialog.getLatestDialog() == reminder || !ShadowDialog.getLatestDialog().isShowing());
    }

    static RecyclerView tab(TranslationRecordActivity records, int index) throws InterruptedException {
        ((TabLayout) records.findViewById(R.id.tab_title)).getTabAt(index).view.performClick();
        settle();
        ViewPager pager = records.findViewById(R.id.vp_content);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return list(records, page.getView());
    }

    @Test
    public void recycleBinRestoresOneThenSeveralAndDeletesForGood() throws Exception {
        docs("13800000503", 4, 0);
        for (Docs.Doc doc : account.docs) {
            doc.recycleTime = System.currentTimeMillis();
            doc.recycleId = doc.id + 5000;
        }
        Docs.Doc d = account.docs.get(0), c = account.docs.get(1), b = account.docs.get(2), a = account.docs.get(3);
        a.storageDays = 0;
        TranslationRecordActivity records = Robolectric.buildActivity(TranslationRecordActivity.class).setup().get();
        settle();
        RecyclerView bin = tab(records, 3);
        assertEquals(4, bin.getAdapter().getItemCount());
        tap(bin.getChildAt(0));
        tap(records.findViewById(R.id.bt_translation_record_redact_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm));
        assertTrue(waitFor(() -> d.deleted && bin.getAdapter().getItemCount() == 3));

        list(records, bin);
        tap(bin.getChildAt(0));
        tap(records.findViewById(R.id.bt_translation_record_redact_recover));
        assertTrue(waitFor(() -> c.recycleTime == 0 && bin.getAdapter().getItemCount() == 2));
        assertEquals("成功恢复1个文档\n请切换至 已翻译 查看", ShadowToast.getTextOfLatestToast());

        // an expired one among them: restored in PiLiangRecoverActivity, kept for the days chosen there
        list(records, bin);
        tap(bin.getChildAt(0));
        tap(bin.getChildAt(1));
        tap(records.findViewById(R.id.bt_translation_record_redact_recover));
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(records).getNextStartedActivity()) != null));
        PiLiangRecoverActivity recover = Robolectric.buildActivity(PiLiangRecoverActivity.class, next[0]).setup().get();
        settle();
        tap(recover.findViewById(R.id.bt_recover));
        assertTrue(waitFor(() -> a.recycleTime == 0 && b.recycleTime == 0));
        assertTrue(a.remainStorageDays() > 0);
    }

    @Test
    public void downloadedFilesAreListedSharedAndDeleted() throws Exception {
        login("13800000504");
        // 这个路径在类加载时只算一次，而每个测试的外部存储目录都不同：让它落在本测试的目录里，分享时 FileProvider 才认得
        CmnObjectDefines.Const_Cache_Dir = Environment.getExternalStorageDirectory() + "/translationdog/";
        freshDir(CmnObjectDefines.Const_Cache_Dir);
        File word = new File(freshDir(CmnObjectDefines.Const_Cache_Dir + "7001/"), "report_译文.docx");
        Files.write(word.toPath(), new byte[10]);
        TranslationRecordActivity records = Robolectric.buildActivity(TranslationRecordActivity.class).setup().get();
        settle();
        RecyclerView downloaded = tab(records, 2);
        assertEquals(1, downloaded.getAdapter().getItemCount());
        tap(downloaded.getChildAt(0));
        tap(records.findViewById(R.id.bt_translation_record_redact_share));
        Intent chooser = shadowOf(records).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.toString().endsWith(".docx"));
        tap(records.findViewById(R.id.bt_translation_record_redact_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm));
        assertFalse(word.exists());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
