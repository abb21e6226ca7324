package com.ralredex.translationdog.activity.trans;

import static com.ralredex.translationdog.TestSupport.grantStorage;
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
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.HomeActivity;
import com.ralredex.translationdog.activity.TranslationRecordActivity;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.util.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Account;
import backend.BackendServer;
import backend.Docs;

@RunWith(RobolectricTestRunner.class)
public class FileTransReadActivityTest {
    private BackendServer server;
    private Account account;
    private Docs.Doc doc;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "show_guide_dialog", false);
        server.docs.translateMillis = 0;
        grantStorage();
    }

    /** A translated 3-page PDF (readable pages as given), opened from Home's recent-document card. */
    private FileTransReadActivity open(String phone, int canReadPage) throws Exception {
        account = login(phone);
        doc = server.docs.newDoc(account, "thesis.pdf", "%PDF /Type /Page\n/Type /Page\n/Type /Page\n".getBytes());
        doc.fromLanguage = "en";
        doc.toLanguage = "zh";
        doc.bilingualControl = "1";
        doc.canReadPage = canReadPage;
        server.docs.start(doc);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View card = home.findViewById(R.id.cl_translate_file_history_one);
        assertTrue(waitFor(card::isShown));
        tap(card);
        Intent next = shadowOf(home).getNextStartedActivity();
        FileTransReadActivity reader = Robolectric.buildActivity(FileTransReadActivity.class, next).setup().get();
        settle();
        return reader;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void readsSwitchesToOriginalAndLandscapeRatesAndReTranslates() throws Exception {
        FileTransReadActivity reader = open("13800000301", 3);
        assertTrue(waitFor(() -> "1/3".equals(text(reader, R.id.tv_current_page_info))));
        tap(reader.findViewById(R.id.bt_read_change_original));
        assertTrue(waitFor(() -> server.lastRequest("sdoc/doc/getDocUrl") != null));
        assertEquals(View.GONE, reader.findViewById(R.id.rv_read_result).getVisibility());
        tap(reader.findViewById(R.id.bt_read_change_translation));
        tap(reader.findViewById(R.id.bt_read_landscape));
        assertEquals(FileTransReadLandscapeActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());

        ((RatingBar) reader.findViewById(R.id.my_rat)).setRating(4);
        tap(reader.findViewById(R.id.ll_submit));
        assertTrue(waitFor(() -> "4".equals(doc.fraction)));

        tap(reader.findViewById(R.id.bt_read_reTrans));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm));
        assertTrue(waitFor(() -> "0".equals(doc.bilingualControl)));
        settle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm));
        assertEquals(TranslationRecordActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadsWordPdfAndBoth() throws Exception {
        FileTransReadActivity reader = open("13800000302", 3);
        account.vipExpire = System.currentTimeMillis() + 86_400_000L;
        String dir = CmnObjectDefines.Const_Cache_Dir + doc.id + "/";
        String[][] choices = {{"cl_word", "thesis_译文.docx"}, {"cl_pdf", "thesis_译文.pdf"}, {"cl_word_and_pdf", "thesis_译文.docx"}};
        for (String[] choice : choices) {
            new File(dir, choice[1]).delete();
            tap(reader.findViewById(R.id.tv_download));
            Dialog modes = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> server.lastRequest("qxscore/download/getComputeInfo") != null));
            settle();
            tap(modes.findViewById(reader.getResources().getIdentifier(choice[0], "id", reader.getPackageName())));
            tap(modes.findViewById(R.id.bt_download_confirm));
            assertTrue(choice[0], waitFor(() -> new File(dir, choice[1]).isFile()));
        }
        assertTrue(new File(dir, "thesis_译文.pdf").isFile());
    }

    @Test
    public void remainingPagesPaidOnceByWeChatOrAlipayStayUnpaid() throws Exception {
        FileTransReadActivity reader = open("13800000303", 1);
        tap(reader.findViewById(R.id.tv_download));
        settle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_pay_once));
        Intent next = shadowOf(reader).getNextStartedActivity();
        FileTransSeparatePayActivity pay = Robolectric.buildActivity(FileTransSeparatePayActivity.class, next).setup().get();
        settle();
        tap(pay.findViewById(R.id.cl_wxpay));
        tap(pay.findViewById(R.id.bt_submit));
        assertTrue(waitFor(() -> server.shop.lastOrder != null && "2".equals(server.shop.lastOrder.way)));
        assertEquals(String.valueOf(server.shop.lastOrder.money), text(pay, R.id.tv_pay_price));
        tap(pay.findViewById(R.id.cl_alipay));
        tap(pay.findViewById(R.id.bt_submit));
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", server.shop.lastOrder.way);
        assertEquals(0, server.shop.lastOrder.payStatus);
        assertEquals(1, doc.canReadPage);
    }

    @Test
    public void freeTranslationIsDownloadedAfterAPaymentLeftUnpaid() throws Exception {
        FileTransReadActivity reader = open("13800000304", 3);
        doc.free = true;
        tap(reader.findViewById(R.id.tv_download));
        Dialog modes = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> server.lastRequest("users/userInfoNew/isShowSinglePay") != null));
        settle();
        tap(modes.findViewById(R.id.cl_pdf));
        assertTrue(modes.findViewById(R.id.bt_pay_once).isShown());
        tap(modes.findViewById(R.id.bt_pay_once));
        Intent next = shadowOf(reader).getNextStartedActivity();
        FileDownloadSeparatePayActivity pay = Robolectric.buildActivity(FileDownloadSeparatePayActivity.class, next).setup().get();
        settle();
        tap(pay.findViewById(R.id.cl_alipay));
        tap(pay.findViewById(R.id.bt_submit));
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, server.shop.lastOrder.payStatus);
        assertTrue(doc.free);
    }
}
