package com.ralredex.translationdog.dialog;

import static com.ralredex.translationdog.TestSupport.fromMine;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.mineTab;
import static com.ralredex.translationdog.TestSupport.next;
import static com.ralredex.translationdog.TestSupport.rows;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.PicTransResultActivity;
import com.ralredex.translationdog.activity.TranslationRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Account;
import backend.BackendServer;
import backend.Docs;

/** L1's pictures: a translated photo, from the records, shared to each platform (no client app here). */
@RunWith(RobolectricTestRunner.class)
public class ShareImageDialogTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
        server.docs.translateMillis = 0;
    }

    @After
    public void tearDown() {
        server.docs.translateMillis = 4000;
    }

    @Test
    public void aTranslatedPhotoGoesToEachPlatformOrSaysItsAppIsMissing() throws Exception {
        Account account = login("13800001151");
        Docs.Doc photo = server.docs.newDoc(account, "menu.png", new byte[100]);
        photo.photo = true;
        photo.text = "[zh] 菜单";
        server.docs.start(photo);
        TranslationRecordActivity records = fromMine(mineTab(), R.id.rv_mine_main_function, 0);
        RecyclerView list = records.findViewById(R.id.bt_documents_all).getRootView().findViewById(R.id.rv_detail);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        rows(list);
        tap(list.getChildAt(0));
        PicTransResultActivity result = next(records, PicTransResultActivity.class);
        assertTrue(waitFor(() -> server.lastRequest("scanPen/image/imageRead") != null && server.lastRequest("scanPen/image/imageRead").answer != null));
        settle();

        List<String> said = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            tap(result.findViewById(R.id.bt_share));
            RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.rv_content);
            rows(targets);
            ShadowToast.reset();
            tap(targets.getChildAt(i));
            said.add(ShadowToast.getTextOfLatestToast());
        }
        assertEquals(Arrays.asList("请安装微信", "请安装微信", "请安装QQ客户端", "请安装新浪微博"), said);
    }
}
