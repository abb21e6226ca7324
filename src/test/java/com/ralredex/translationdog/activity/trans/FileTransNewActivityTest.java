package com.ralredex.translationdog.activity.trans;

import static com.ralredex.translationdog.TestSupport.grantStorage;
import static com.ralredex.translationdog.TestSupport.freshDir;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.HomeActivity;
import com.ralredex.translationdog.util.AppUtils;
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
import java.io.RandomAccessFile;
import java.nio.file.Files;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FileTransNewActivityTest {
    private BackendServer server;
    private HomeActivity home;
    private RecyclerView files;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "show_guide_dialog", false);
        grantStorage();
        login("13800000401");
        freshDir(AppUtils.OLD_PATH_QQ);
        File wechat = freshDir(AppUtils.OLD_PATH_WEI_XIN);
        Files.write(new File(wechat, "contract.docx").toPath(), new byte[30000]);
        Files.write(new File(wechat, "empty.pdf").toPath(), new byte[0]);
        try (RandomAccessFile big = new RandomAccessFile(new File(wechat, "huge.pptx"), "rw")) {
            big.setLength(151L * 1024 * 1024);
        }
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        tap(home.findViewById(R.id.bt_home_translate_documents_confirm));
        FileTransNewActivity picker = Robolectric.buildActivity(FileTransNewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        files = picker.findViewById(R.id.rv_file_trans_content);
        assertTrue(waitFor(() -> files.getAdapter().getItemCount() == 3));
        ((EditText) picker.findViewById(R.id.xet_search)).setText("");
    }

    /** Searches a name and taps the only row left. */
    private void pick(String name) throws Exception {
        ((EditText) ((android.app.Activity) files.getContext()).findViewById(R.id.xet_search)).setText(name);
        assertEquals(1, files.getAdapter().getItemCount());
        files.measure(0, 0);
        files.layout(0, 0, 1080, 1920);
        tap(files.getChildAt(0));
    }

    @Test
    public void searchAndPickOpensTheTranslationDialogWithTheUpload() throws Exception {
        pick("CONTR");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("contract.docx", ((TextView) dialog.findViewById(R.id.tv_file_name)).getText().toString());
        assertTrue(waitFor(() -> server.lastRequest("sdoc/doc/detectDoc") != null));
        assertEquals("contract.docx", server.lastRequest("sdoc/doc/detectDoc").file.fileName);
    }

    @Test
    public void emptyFileIsRefusedAsCorruptAndAFileOver150MbAsTooBig() throws Exception {
        pick("empty");
        assertEquals("文件已损坏", ShadowToast.getTextOfLatestToast());
        pick("huge");
        assertEquals("文件不能大于150MB", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        BackendServer.Request upload = server.lastRequest("sdoc/doc/detectDoc");
        assertTrue(upload == null || upload.file.fileName.equals("contract.docx"));
    }
}
