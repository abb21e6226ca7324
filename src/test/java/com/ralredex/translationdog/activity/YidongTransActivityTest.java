package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.webhistory.HistoryDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class YidongTransActivityTest {
    private static final String URL = "https://news.example.com/today.html";
    private BackendServer server;
    private Account account;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
        account = login("13800001010");
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "show_guide_dialog", false);
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "yidongTips", true);
    }

    /** Home → 其他功能 → 网页翻译, with its WebSocket open. */
    private YidongTransActivity open() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        CommonTabLayout tabs = home.findViewById(R.id.tb);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        settle();
        RecyclerView functions = home.findViewById(R.id.rv_function);
        layout(functions);
        functions.getChildAt(2).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        YidongTransActivity activity = Robolectric.buildActivity(YidongTransActivity.class, next).setup().get();
        assertTrue(waitFor(() -> server.web.openSockets(account) == 1));
        return activity;
    }

    private static YidongWebActivity web(Intent intent) {
        assertEquals(YidongWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(YidongWebActivity.class, intent).setup().get();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The list of a page of the pager: the page holding the view of id. */
    private static RecyclerView list(YidongTransActivity activity, int id, int listId) {
        View view = activity.findViewById(id);
        while (!(view.getParent() instanceof ViewPager)) {
            view = (View) view.getParent();
        }
        RecyclerView list = view.findViewById(listId);
        layout(list);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static WebView renderer(YidongWebActivity activity) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.x5_webview)).getView();
    }

    @Test
    public void pushedLinkOpensTranslatedAndIsKeptAsRecord() throws Exception {
        YidongTransActivity activity = open();
        server.web.add(account, 0, URL, "今日新闻");
        RecyclerView messages = activity.findViewById(R.id.rv_detail);
        assertTrue(waitFor(() -> {
            layout(messages);
            return messages.getChildCount() == 1;
        }));
        View row = messages.getChildAt(0);
        assertEquals("今日新闻", text(row, R.id.tv_title));
        assertEquals(URL, text(row, R.id.tv_message));

        row.performClick();
        YidongWebActivity web = web(shadowOf(activity).getNextStartedActivity());
        assertEquals(URL, shadowOf(renderer(web)).getLastLoadedUrl());
        web.findViewById(R.id.bt_change_language).performClick();
        assertEquals("javascript:fanyigouTr(1)", shadowOf(renderer(web)).getLastLoadedUrl());
        web.findViewById(R.id.bt_change_language).performClick();
        assertEquals("javascript:fanyigouTr(2)", shadowOf(renderer(web)).getLastLoadedUrl());

        row.findViewById(R.id.iv_collection).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> list(activity, R.id.tv_edit, R.id.recycleView).getChildCount() == 1));
        View record = list(activity, R.id.tv_edit, R.id.recycleView).getChildAt(0);
        assertEquals("今日新闻", text(record, R.id.group_list_item_title));
        assertEquals(URL, text(record, R.id.group_list_item_data));
        assertTrue(server.web.links.get(account).get(0).favourite);
    }

    @Test
    public void linksTypedInTheAppComeBackAsOwnMessagesAndOnlyToTheirUser() throws Exception {
        YidongTransActivity activity = open();
        activity.findViewById(R.id.tv_url).performClick();
        YidongWebActivity web = web(shadowOf(activity).getNextStartedActivity());
        EditText input = web.findViewById(R.id.web_trans_ev);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入完整网址", ShadowToast.getTextOfLatestToast());
        input.setText("news.example.com/today.html");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("http://news.example.com/today.html", shadowOf(renderer(web)).getLastLoadedUrl());

        server.web.add(server.accounts.addAccount("13800001011", "123456"), 0, URL, "别人的网页");
        RecyclerView messages = activity.findViewById(R.id.rv_detail);
        assertTrue(waitFor(() -> {
            layout(messages);
            return messages.getChildCount() == 1;
        }));
        settle();
        layout(messages);
        assertEquals(1, messages.getChildCount());
        View row = messages.getChildAt(0);
        assertEquals("news.example.com/today.html", text(row, R.id.tv_message));
        assertNotNull(row.findViewById(R.id.iv_header));
    }

    @Test
    public void pagesSeenAreKeptInLocalHistoryUntilCleared() throws Exception {
        YidongTransActivity activity = open();
        Intent intent = new Intent(activity, YidongWebActivity.class).putExtra("url", URL);
        YidongWebActivity web = web(intent);
        WebView renderer = renderer(web);
        shadowOf(renderer).getWebChromeClient().onProgressChanged(renderer, 100);
        settle();
        assertEquals(URL, server.lastRequest("webTrans/appWeb/CollectAppWeb").param("url"));

        activity.findViewById(R.id.tv3).performClick();
        settle();
        RecyclerView history = list(activity, R.id.web_history_tv_operate, R.id.recycleView);
        assertEquals(2, history.getChildCount());
        assertEquals("今天", text(history.getChildAt(0), R.id.group_list_item_text));
        assertEquals(URL, text(history.getChildAt(1), R.id.group_list_item_data));
        history.getChildAt(1).findViewById(R.id.group_ll).performClick();
        assertEquals(URL, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        activity.findViewById(R.id.web_history_tv_operate).performClick();
        TextView clear = activity.findViewById(R.id.web_history_tv_complete);
        assertEquals("全部清除", clear.getText().toString());
        settle(); // 两次点击之间停一下（ClickUtils.isFastClick）
        clear.performClick();
        settle(); // 两次点击之间停一下（ClickUtils.isFastClick）
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_history_rl_load).getVisibility());
        assertEquals(0, list(activity, R.id.web_history_tv_operate, R.id.recycleView).getChildCount());
    }

    @Test
    public void aPageShownBeforeItsTranslationScriptArrivesGetsItOnceItDoes() throws Exception {
        server.web.scriptDelayMillis = 1500;
        try {
            YidongWebActivity web = web(new Intent(RuntimeEnvironment.getApplication(), YidongWebActivity.class).putExtra("url", URL));
            WebView renderer = renderer(web);
            shadowOf(renderer).getWebViewClient().onPageCommitVisible(renderer, URL);
            assertTrue(waitFor(() -> ("javascript:" + server.web.script).equals(shadowOf(renderer).getLastEvaluatedJavascript())));
        } finally {
            server.web.scriptDelayMillis = 0;
        }
    }

    @Test
    public void historyLoadedFurtherIsNotRepeatedWhenItsTabIsShownAgain() throws Exception {
        open();
        HistoryDao history = HistoryDao.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 12; i++) {
            history.addHistory("第" + i + "页", URL + "?p=" + i);
        }
        YidongTransActivity activity = Robolectric.buildActivity(YidongTransActivity.class).setup().get();
        activity.findViewById(R.id.tv3).performClick();
        RecyclerView list = list(activity, R.id.web_history_tv_operate, R.id.recycleView);
        int firstPage = list.getAdapter().getItemCount();
        activity.onBGARefreshLayoutBeginLoadingMore(((View) list.getParent()).findViewById(R.id.rl_list_refresh));
        assertTrue(list.getAdapter().getItemCount() > firstPage);
        activity.findViewById(R.id.tv1).performClick();
        activity.findViewById(R.id.tv3).performClick();
        assertEquals(firstPage, list.getAdapter().getItemCount());
    }

    @Test
    public void backingOutOfTheLanguagePickerLeavesItUsable() throws Exception {
        YidongTransActivity activity = open();
        View choose = activity.findViewById(R.id.rl_choose_language);
        choose.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageActivity2.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertTrue(choose.isClickable());
    }

    @Test
    public void reportingAPageFilesAWebTranslationTicket() throws Exception {
        YidongWebActivity web = web(new Intent(RuntimeEnvironment.getApplication(), YidongWebActivity.class).putExtra("url", URL));
        WebView renderer = renderer(web);
        shadowOf(renderer).getWebViewClient().onPageStarted(renderer, URL, null);
        web.findViewById(R.id.bt_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_feedback).performClick();
        Intent report = shadowOf(web).getNextStartedActivity();
        assertEquals(URL, report.getStringExtra("url"));

        AppFeedBackActivity2 feedback = Robolectric.buildActivity(AppFeedBackActivity2.class, report).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_et_option)).setText("译文缺段落");
        feedback.findViewById(R.id.send).performClick();
        assertTrue(waitFor(feedback::isFinishing));
        assertEquals("网页翻译", account.feedbacks.get(0).questionType);
        assertEquals("译文缺段落(" + URL + ")", account.feedbacks.get(0).details.get(0).getString("questionDesc"));
        shadowOf(web).receiveResult(report, shadowOf(feedback).getResultCode(), null);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
