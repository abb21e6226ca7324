package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.tapRow;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import backend.Account;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoTranslationTest {
    private BackendServer server;
    private Account account;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
        account = login("13900000011");
        server.docs.translateMillis = 0;
        server.tools.photoCaptchaRequired = false;
        TestSupport.grantStorage();
    }

    /** Home → 其他功能 → the function row with this title; the screen it starts. */
    static Intent openFunction(String title) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        ((ViewGroup) ((com.flyco.tablayout.CommonTabLayout) home.findViewById(R.id.tb)).getChildAt(0)).getChildAt(1).performClick();
        settle();
        tapRow(home.findViewById(R.id.rv_function), title);
        return shadowOf(home).getNextStartedActivity();
    }

    /** A picture the test makes, as the album hands it back. */
    static Intent picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "menu.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    private PicCameraTransActivity camera() throws Exception {
        Intent intent = openFunction("拍照翻译");
        assertEquals(PicCameraTransActivity.class.getName(), intent.getComponent().getClassName());
        PicCameraTransActivity camera = Robolectric.buildActivity(PicCameraTransActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> ((TextView) camera.findViewById(R.id.tv_to)).getText().length() > 0));
        return camera;
    }

    /** 相册 → the picture → 开始翻译. */
    private static void translateFromAlbum(Activity camera) throws Exception {
        tap(camera.findViewById(R.id.bt_camera_photo));
        Intent pick = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, picture());
        settle();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.cl_camera_result).getVisibility());
        tap(camera.findViewById(R.id.bt_camera_result));
    }

    /** The stand-in's settings this test changes go back to their defaults for the tests after it. */
    @After
    public void tearDown() {
        server.docs.translateMillis = 4000;
        server.tools.photoCaptchaRequired = false;
    }

    @Test
    public void aPictureFromTheAlbumIsTranslatedAndItsResultOpens() throws Exception {
        PicCameraTransActivity camera = camera();
        translateFromAlbum(camera);
        assertTrue(waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null));
        Intent result = shadowOf(camera).getNextStartedActivity();
        assertEquals(PicTransResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, account.imageFreeTimes);

        // the photo history lists it
        tap(camera.findViewById(R.id.iv_record));
        TranslationRecordPhotoActivity history = Robolectric.buildActivity(TranslationRecordPhotoActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_detail);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
    }

    @Test
    public void theCaptchaIsPassedBeforeTranslatingAndAnEmptyQuotaOffersTopUp() throws Exception {
        server.tools.photoCaptchaRequired = true;
        PicCameraTransActivity camera = camera();
        translateFromAlbum(camera);
        Dialog captcha = ShadowDialog.getLatestDialog();
        WebView page = captcha.findViewById(R.id.webview);
        assertTrue(waitFor(() -> "file:///android_asset/verify.html".equals(shadowOf(page).getLastLoadedUrl())));
        // what verify.html does once the slider is passed
        Object bridge = shadowOf(page).getJavascriptInterface("jsBridge");
        Method getData = bridge.getClass().getMethod("getData", String.class, String.class);
        getData.setAccessible(true);
        getData.invoke(bridge, "ticket-1", "rand-1");
        assertTrue(waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null));
        BackendServer.Request sent = server.requests.stream().filter(r -> r.path.equals("scanPen/image/imageTranslate")).reduce((a, b) -> b).get();
        assertEquals("ticket-1", sent.params.get("ticket"));
        assertEquals("rand-1", sent.params.get("randstr"));

        server.tools.photoCaptchaRequired = false;
        account.imageFreeTimes = 0;
        shadowOf(camera).getNextStartedActivity();
        tap(camera.findViewById(R.id.bt_camera_result_cancel));
        translateFromAlbum(camera);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm));
        assertEquals(TopUpActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theResultIsViewedCopiedAndDeletedIntoTheRecycleBin() throws Exception {
        PicCameraTransActivity camera = camera();
        translateFromAlbum(camera);
        assertTrue(waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null));
        PicTransResultActivity result = Robolectric.buildActivity(PicTransResultActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> server.requests.stream().anyMatch(r -> r.path.equals("scanPen/image/imageRead") && r.answer != null)));
        settle();
        tap(result.findViewById(R.id.bt_original));
        assertEquals(View.VISIBLE, result.findViewById(R.id.cl_original).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.cl_translation).getVisibility());

        share(result, "微信");
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        share(result, "复制译文");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[zh] 图片中的文字", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        share(result, "保存图片");
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("下载成功")));

        tap(result.findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm));
        assertTrue(waitFor(() -> account.docs.get(0).recycleTime > 0));

        // the recycle bin restores it
        TranslationRecordActivity records = Robolectric.buildActivity(TranslationRecordActivity.class).setup().get();
        settle();
        tap(TranslationRecordActivityTest.tab(records, 3).getChildAt(0));
        tap(records.findViewById(R.id.bt_translation_record_redact_recover));
        assertTrue(waitFor(() -> account.docs.get(0).recycleTime == 0));
    }

    private static void share(PicTransResultActivity result, String target) throws InterruptedException {
        tap(result.findViewById(R.id.bt_share));
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_content), target);
    }

    @Test
    public void languagesArePickedFromTheListAndTheSameOnTwoSidesIsRefused() throws Exception {
        PicCameraTransActivity camera = camera();
        tap(camera.findViewById(R.id.bt_to));
        RecyclerView to = ShadowDialog.getLatestDialog().findViewById(R.id.rv_content);
        assertTrue(waitFor(() -> TestSupport.rows(to) > 2));
        tapRow(to, "日语");
        assertEquals("日语", ((TextView) camera.findViewById(R.id.tv_to)).getText().toString());
        tap(camera.findViewById(R.id.bt_from));
        RecyclerView from = ShadowDialog.getLatestDialog().findViewById(R.id.rv_content);
        assertTrue(waitFor(() -> TestSupport.rows(from) > 2));
        tapRow(from, "日语");
        assertEquals("目标语言不能同源语言相同哦！", ShadowToast.getTextOfLatestToast());

        translateFromAlbum(camera);
        assertTrue(waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null));
        assertEquals("jp", server.requests.stream().filter(r -> r.path.equals("scanPen/image/imageTranslate")).reduce((a, b) -> b).get().params.get("to"));
    }
}
