package com.ralredex.translationdog.dialog;

import static com.ralredex.translationdog.TestSupport.grantStorage;
import static com.ralredex.translationdog.TestSupport.freshDir;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.HomeActivity;
import com.ralredex.translationdog.activity.TopUpActivity;
import com.ralredex.translationdog.activity.trans.FileTransNewActivity;
import com.ralredex.translationdog.activity.trans.FileTransReadActivity;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Account;
import backend.BackendServer;
import backend.Docs;

@RunWith(RobolectricTestRunner.class)
public class TranslateDocumentsNewDialogTest {
    private BackendServer server;
    private Account account;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "show_guide_dialog", false);
        server.docs.translateMillis = 0;
        grantStorage();
    }

    /** Home → 文档翻译 → picks a 3-page docx from the QQ folder; the dialog once the upload is analysed. */
    private Dialog pick(String phone, int freeTimes, long vipPages, long score) throws Exception {
        account = login(phone);
        account.docFreeTimes = freeTimes;
        account.vipPage = vipPages;
        account.vipExpire = vipPages > 0 ? System.currentTimeMillis() + 86_400_000L : 0;
        account.score = score;
        freshDir(AppUtils.OLD_PATH_WEI_XIN);
        File dir = freshDir(AppUtils.OLD_PATH_QQ);
        Files.write(new File(dir, "report.docx").toPath(), new byte[50000]);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        tap(home.findViewById(R.id.bt_home_translate_documents_confirm));
        Intent next = shadowOf(home).getNextStartedActivity();
        FileTransNewActivity picker = Robolectric.buildActivity(FileTransNewActivity.class, next).setup().get();
        RecyclerView files = picker.findViewById(R.id.rv_file_trans_content);
        assertTrue(waitFor(() -> files.getAdapter().getItemCount() == 1));
        files.measure(0, 0);
        files.layout(0, 0, 1080, 1920);
        tap(files.getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> text(dialog, R.id.tv_file_status).equals("上传成功·3页") && server.lastRequest("sdoc/web/getPower") != null));
        settle();
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Intent started() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void freeTimeTranslatesAndOpensTheReader() throws Exception {
        Dialog dialog = pick("13800000201", 3, 0, 0);
        assertEquals("3次", text(dialog, R.id.tv_dialog_file_trans_pay_free_count));
        assertFalse(dialog.findViewById(R.id.tv_dialog_file_trans_pay_vip_count).isShown());
        tap(dialog.findViewById(R.id.bt_dialog_file_trans_pay_submit));
        Intent reader = started();
        assertEquals(FileTransReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(2, account.docFreeTimes);
        Docs.Doc doc = account.docs.get(0);
        assertEquals("en", doc.fromLanguage);
        assertEquals("zh", doc.toLanguage);
    }

    @Test
    public void vipPagesPayTheTranslation() throws Exception {
        Dialog dialog = pick("13800000202", 0, 10, 0);
        assertTrue(waitFor(() -> text(dialog, R.id.tv_dialog_file_trans_pay_vip_count).contains("10")));
        assertEquals("扣除", text(dialog, R.id.tv_dialog_file_trans_pay_bottom_page_title));
        tap(dialog.findViewById(R.id.bt_dialog_file_trans_pay_submit));
        assertEquals(FileTransReadActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(7, account.vipPage);
        assertEquals("2", server.lastRequest("qxscore/trans/reduceTrans").param("deductType"));
    }

    @Test
    public void pointsPayWhenNoPagesAreLeftElseTopUp() throws Exception {
        Dialog dialog = pick("13800000203", 0, 0, 1000);
        assertEquals("300", text(dialog, R.id.tv_dialog_file_trans_pay_bottom_score_num));
        tap(dialog.findViewById(R.id.bt_dialog_file_trans_pay_submit));
        assertEquals(FileTransReadActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(700, account.score);
        assertEquals("1", server.lastRequest("qxscore/trans/reduceTrans").param("deductType"));

        Dialog broke = pick("13800000205", 0, 0, 0);
        assertEquals("立即充值", text(broke, R.id.bt_dialog_file_trans_pay_submit));
        tap(broke.findViewById(R.id.bt_dialog_file_trans_pay_submit));
        Intent topUp = started();
        assertEquals(TopUpActivity.class.getName(), topUp.getComponent().getClassName());
        assertEquals("tymx", topUp.getStringExtra("typeCodeData"));
    }

    @Test
    public void progressShowsThePercentThenTheFailure() throws Exception {
        server.docs.translateMillis = 3600_000;
        Dialog dialog = pick("13800000204", 3, 0, 0);
        tap(dialog.findViewById(R.id.bt_dialog_file_trans_pay_submit));
        assertTrue(waitFor(() -> text(dialog, R.id.tv_dialog_title).equals("正在翻译") && server.lastRequest("sdoc/web/queryDocProgress") != null));
        Docs.Doc doc = account.docs.get(0);
        doc.failed = true;
        doc.msg = "文档内容无法识别";
        assertTrue(waitFor(() -> text(dialog, R.id.tv_dialog_title).equals("翻译失败")));
        assertEquals("文档内容无法识别", text(dialog, R.id.tv_dialog_title_hint));
    }

    @Test
    public void openVipOffersTheQuickVipPopup() throws Exception {
        Dialog dialog = pick("13800001161", 0, 0, 0);
        tap(dialog.findViewById(R.id.bt_open_vip));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(((android.view.ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0) instanceof VipNewDialog);
    }
}
