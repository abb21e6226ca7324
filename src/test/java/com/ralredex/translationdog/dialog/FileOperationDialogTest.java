package com.ralredex.translationdog.dialog;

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

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.HomeActivity;
import com.ralredex.translationdog.activity.GeShi2Activity;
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

import backend.BackendServer;

/** A3: a document opened "with" the app (WelcomActivity keeps its path) is offered for translation or PDF. */
@RunWith(RobolectricTestRunner.class)
public class FileOperationDialogTest {
    private BackendServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putValue(context, "show_guide_dialog", false);
        grantStorage();
        login("13800000601");
        File file = new File(Environment.getExternalStorageDirectory(), "Download/offer.docx");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[30000]);
        SharedPrefsUtil.putValue(context, "SharedPreferences_FileName", file.getAbsolutePath());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
    }

    @Test
    public void translateOpensTheDocumentDialogWithTheUpload() throws Exception {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm_trans));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("offer.docx", ((TextView) dialog.findViewById(R.id.tv_file_name)).getText().toString());
        assertTrue(waitFor(() -> server.lastRequest("sdoc/doc/detectDoc") != null
                && "offer.docx".equals(server.lastRequest("sdoc/doc/detectDoc").file.fileName)));
    }

    @Test
    public void toPdfOpensFormatConversion() throws Exception {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm_pdf));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GeShi2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(".docx", next.getStringExtra("currentFileType"));
    }
}
