package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.findText;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.next;
import static com.ralredex.translationdog.TestSupport.pick;
import static com.ralredex.translationdog.TestSupport.rows;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.fragment.FeedBackFragment;
import com.ralredex.translationdog.fragment.NoticeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Account;
import backend.BackendServer;
import backend.Messages;

@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

    private static MsgActivity openMessages() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        tap(home.findViewById(R.id.bt_msg));
        MsgActivity messages = next(home, MsgActivity.class);
        settle();
        return messages;
    }

    private static RecyclerView list(MsgActivity messages, Class<? extends Fragment> type) {
        for (Fragment fragment : messages.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv_detail);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void noticeListOpensANoticeWhichIsThenRead() throws Exception {
        BackendServer server = server();
        Account account = login("13800000031");
        int id = server.messages.addNotice("系统升级", "今晚系统升级");
        MsgActivity messages = openMessages();
        RecyclerView notices = list(messages, NoticeFragment.class);
        assertTrue(waitFor(() -> rows(notices) == server.messages.notices.size()));
        assertNotNull(findText(notices, "系统升级"));
        tap(notices.getChildAt(0));
        NoticeDetailActivity detail = next(messages, NoticeDetailActivity.class);
        assertTrue(waitFor(() -> "今晚系统升级".contentEquals(((TextView) detail.findViewById(R.id.tv_content)).getText())));
        assertEquals("系统升级", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(account.readNotices.contains(id));
    }

    @Test
    public void ticketTakesATextAndAPictureReplyShowsThePictureAndIsSolved() throws Exception {
        BackendServer server = server();
        Account account = login("13800000032");
        int ticket = server.messages.ask(account, "译文是空白");
        server.messages.reply(account, ticket, "请重新上传试试");
        MsgActivity messages = openMessages();
        RecyclerView tickets = list(messages, FeedBackFragment.class);
        assertTrue(waitFor(() -> rows(tickets) == 1));
        tap(tickets.getChildAt(0));
        FeedBackDetailActivity detail = next(messages, FeedBackDetailActivity.class);
        RecyclerView talk = detail.findViewById(R.id.rv_myfeeddetail);
        assertTrue(waitFor(() -> rows(talk) == 2));
        assertNotNull(findText(talk, "请重新上传试试"));

        EditText text = detail.findViewById(R.id.et_msg);
        text.setText("还是空白");
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        tap(detail.findViewById(R.id.iv_plus));
        tap(detail.findViewById(R.id.iv_xiangce));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.png");
        Files.write(picture.toPath(), new byte[]{7, 7, 7});
        pick(picture);
        Messages.Feedback feedback = account.feedbacks.get(0);
        assertTrue(waitFor(() -> feedback.details.size() == 4));
        assertEquals("还是空白", feedback.details.get(2).optString("questionDesc"));
        String url = feedback.details.get(3).optString("imageUrl");
        assertTrue(url.startsWith(server.address()));
        assertEquals(3, server.files.get(url.substring(url.lastIndexOf('/') + 1)).length);
        assertEquals(4, rows(talk));

        tap(talk.getChildAt(3).findViewById(R.id.iv_pic));
        PicActivity pic = next(detail, PicActivity.class);
        tap(pic.findViewById(R.id.iv_pic));
        assertTrue(pic.isFinishing());

        TextView helper = detail.findViewById(R.id.helper);
        assertEquals("问题待解决", helper.getText().toString());
        tap(helper);
        assertTrue(waitFor(() -> "问题已解决".contentEquals(helper.getText())));
        assertTrue(feedback.solved);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_writearea).getVisibility());
    }
}
