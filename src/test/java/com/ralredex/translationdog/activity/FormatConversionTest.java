package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.TestSupport;
import com.ralredex.translationdog.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Account;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FormatConversionTest {
    private BackendServer server;
    private Account account;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
        account = login("13900000021");
        server.docs.translateMillis = 0;
        TestSupport.grantStorage();
    }

    /** The device's media index, holding no documents: the picker lists what WeChat received. */
    public static class NoMedia extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) throws Exception {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** 格式转换 → 选择文件 → the file the test wrote → 确定: the upload page. */
    private GeShi2Activity choose(String name, String content) throws Exception {
        File received = new File(AppUtils.OLD_PATH_WEI_XIN, name);
        received.getParentFile().mkdirs();
        Files.write(received.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        Robolectric.setupContentProvider(NoMedia.class, MediaStore.AUTHORITY);
        GeShiActivity start = open(PhotoTranslationTest.openFunction("格式转换"), GeShiActivity.class);
        tap(start.findViewById(R.id.bt_choose_file));
        FileChangeActivity picker = open(shadowOf(start).getNextStartedActivity(), FileChangeActivity.class);
        ListView files = picker.findViewById(R.id.lv_file);
        assertTrue(waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() > 0));
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            View row = files.getAdapter().getView(i, null, files);
            if (TextTranslationTest.contains(row, name)) {
                tap(row);
            }
        }
        tap(picker.findViewById(R.id.bt_submit));
        GeShi2Activity upload = open(shadowOf(picker).getNextStartedActivity(), GeShi2Activity.class);
        settle();
        return upload;
    }

    /** The upload page's 选择转换格式 → the first direction offered (PDF转Word, or 转PDF): the screen that starts next. */
    private Intent firstDirection(GeShi2Activity upload) throws Exception {
        tap(upload.findViewById(R.id.rl_choosefile));
        GeShi3Activity directions = open(shadowOf(upload).getNextStartedActivity(), GeShi3Activity.class);
        RecyclerView targets = directions.findViewById(R.id.rv1);
        assertTrue(waitFor(() -> targets.getAdapter() != null && targets.getAdapter().getItemCount() == (upload.getIntent().getStringExtra("currentFileType").contains("pdf") ? 3 : 1)));
        targets.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        targets.layout(0, 0, 320, 2000);
        tap(targets.getChildAt(0));
        assertTrue(waitFor(() -> shadowOf(directions).peekNextStartedActivity() != null));
        return shadowOf(directions).getNextStartedActivity();
    }

    private static final String PDF = "%PDF-1.4\n/Type /Page\n/Type /Page\n%%EOF";

    /** The stand-in's settings this test changes go back to their defaults for the tests after it. */
    @After
    public void tearDown() {
        server.docs.translateMillis = 4000;
    }

    @Test
    public void aFreePdfToWordConversionRunsToItsProgressPage() throws Exception {
        Intent next = firstDirection(choose("report.pdf", PDF));
        assertEquals(PdfConverterProgress.class.getName(), next.getComponent().getClassName());
        BackendServer.Request sent = server.requests.stream().filter(r -> r.path.equals("sdoc/pdfConverter/uploadPdfFile")).reduce((a, b) -> b).get();
        assertEquals("-1", sent.params.get("conversionFormat"));
        assertEquals("0", sent.params.get("multiLanguage"));
        assertEquals(2, account.pdfFreeTimes);

        PdfConverterProgress progress = open(next, PdfConverterProgress.class);
        TextView button = progress.findViewById(R.id.tv_geshibt);
        assertTrue(waitFor(() -> "下载文档".contentEquals(button.getText())));
        assertEquals("完成", ((TextView) progress.findViewById(R.id.tv_switch_statue)).getText().toString());
        tap(button);
        Intent records = shadowOf(progress).getNextStartedActivity();
        assertEquals(TranslationRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(1, records.getIntExtra("tab", 0));
        assertEquals("report.docx", ((TextView) TranslationRecordActivityTest.tab(open(records, TranslationRecordActivity.class), 1)
                .getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void withoutFreeTimesItIsPaidAndAVipConvertsWithItsPackageExpiryShown() throws Exception {
        account.pdfFreeTimes = 0;
        GeShi4Activity pay = open(firstDirection(choose("bill.pdf", PDF)), GeShi4Activity.class);
        tap(pay.findViewById(R.id.tv_detail));
        MemberCenterActivityTest.vipPopup().dismiss();
        assertEquals("￥0.2", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        tap(pay.findViewById(R.id.tv_pay));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_trans_zfpay));
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));

        account.addVipDays(30);
        GeShi2Activity upload = choose("vip.pdf", PDF);
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(account.vipExpire));
        assertTrue(waitFor(() -> ("（" + expiry + "到期）").contentEquals(((TextView) upload.findViewById(R.id.tv_taocan_time)).getText())));
        assertEquals(PdfConverterProgress.class.getName(), firstDirection(upload).getComponent().getClassName());
        assertEquals("2", server.requests.stream().filter(r -> r.path.equals("sdoc/pdfConverter/payConverter")).reduce((a, b) -> b).get().params.get("payType"));
    }

    @Test
    public void leavingAConversionStillProcessingStopsAskingForItsProgress() throws Exception {
        server.docs.translateMillis = 60000;
        ActivityController<PdfConverterProgress> progress = Robolectric.buildActivity(PdfConverterProgress.class, firstDirection(choose("long.pdf", PDF))).setup();
        assertTrue(waitFor(() -> progressQueries() > 0));
        tap(progress.get().findViewById(R.id.iv_back));
        progress.pause().stop().destroy();
        settle();
        long asked = progressQueries();
        for (int i = 0; i < 4; i++) {
            settle();
        }
        assertEquals(asked, progressQueries());
    }

    private long progressQueries() {
        synchronized (server) {
            return server.requests.stream().filter(r -> r.path.equals("sdoc/web/queryDocProgress")).count();
        }
    }

    @Test
    public void aWordDocumentIsOfferedOnlyToPdf() throws Exception {
        Intent next = firstDirection(choose("notes.docx", "PK word"));
        assertEquals(PdfConverterProgress.class.getName(), next.getComponent().getClassName());
        assertEquals("-8", server.requests.stream().filter(r -> r.path.equals("sdoc/pdfConverter/uploadPdfFile")).reduce((a, b) -> b).get().params.get("conversionFormat"));
    }

    @Test
    public void aScannedFileGoesUpWithItsOcrLanguageAndAFileWithoutPagesIsRefused() throws Exception {
        GeShi2Activity upload = choose("scan.pdf", PDF);
        tap(upload.findViewById(R.id.ll));
        Dialog types = ShadowDialog.getLatestDialog();
        tap(types.findViewById(R.id.rl2));
        TestSupport.tapRow(types.findViewById(R.id.rv), "英语");
        assertEquals("扫描件", ((TextView) upload.findViewById(R.id.tv_file_type)).getText().toString());
        firstDirection(upload);
        BackendServer.Request sent = server.requests.stream().filter(r -> r.path.equals("sdoc/pdfConverter/uploadPdfFile")).reduce((a, b) -> b).get();
        assertEquals("1", sent.params.get("multiLanguage"));
        assertEquals("en", sent.params.get("fromLanguage"));

        Intent back = firstDirection(choose("broken.pdf", "not a pdf"));
        assertEquals("文档获取页数异常，请选择其他文档进行转换", ShadowToast.getTextOfLatestToast());
        assertEquals(FileChangeActivity.class.getName(), back.getComponent().getClassName());
    }
}
