package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.TranslateTextAssociatedAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TextTranslationTest {
    private BackendServer server;
    private ActivityController<HomeActivity> homeScreen;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
        login("13900000001");
        homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeScreen.get();
        settle();
    }

    /** Home → 文本翻译 → confirm: the input dialog, its languages loaded. */
    private Dialog openInput() throws Exception {
        tap(home.findViewById(R.id.bt_home_translate_text_confirm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> "中文(简体)".contentEquals(text(dialog, R.id.bt_translate_text_language_to))));
        return dialog;
    }

    private BackendServer.Request last(String path) {
        return server.requests.stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b).get();
    }

    private static CharSequence text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText();
    }

    /** The details screen the last tap started, run to its answer. */
    private TranslateTextDetailsActivity details() throws Exception {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TranslateTextDetailsActivity.class.getName(), intent.getComponent().getClassName());
        homeScreen.pause();
        long sent = server.requests.stream().filter(r -> r.path.equals("sdoc/text/trans")).count();
        TranslateTextDetailsActivity details = Robolectric.buildActivity(TranslateTextDetailsActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> server.requests.stream().filter(r -> r.path.equals("sdoc/text/trans")).count() > sent
                && last("sdoc/text/trans").answer != null));
        settle();
        return details;
    }

    /** The stand-in's settings this test changes go back to their defaults for the tests after it. */
    @After
    public void tearDown() {
        server.tools.deeplCharsPerDay = 5000;
    }

    @Test
    public void typedTextIsSuggestedTranslatedCopiedAndKeptInHistory() throws Exception {
        Dialog input = openInput();
        ((EditText) input.findViewById(R.id.et_translate_text)).setText("hello");
        RecyclerView suggestions = input.findViewById(R.id.rv_associated_content);
        assertTrue(waitFor(() -> suggestions.getAdapter().getItemCount() == 1));
        tap(input.findViewById(R.id.bt_translate_text));
        TranslateTextDetailsActivity details = details();
        assertEquals("你好", ((TextView) details.findViewById(R.id.tv_translate_text_content)).getText().toString());
        assertFalse(details.findViewById(R.id.tv_limit_hint).isShown());
        tap(details.findViewById(R.id.bt_translate_text_content_copy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // back home: the history lists it, a tap reopens it, 清空 clears it
        tap(details.findViewById(R.id.iv_back));
        homeScreen.resume();
        settle();
        RecyclerView history = home.findViewById(R.id.rv_home_translate_text_history);
        assertTrue(waitFor(() -> history.getAdapter().getItemCount() == 1));
        history.measure(0, 0);
        history.layout(0, 0, 320, 400);
        tap(history.getChildAt(0));
        assertEquals("hello", shadowOf(home).getNextStartedActivity().getStringExtra("title"));
        tap(home.findViewById(R.id.bt_home_translate_text_history_delete));
        assertEquals(0, history.getAdapter().getItemCount());
    }

    /** Whether the view or one inside it shows the text. */
    static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lays a list out (dialogs and pages here have no frame pass) and taps the row showing the text. */
    private static void tapRow(RecyclerView list, String text) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_language_title);
            if (title != null && text.contentEquals(title.getText())) {
                tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void languagesArePickedAndSwapped() throws Exception {
        Dialog input = openInput();
        tap(input.findViewById(R.id.bt_translate_text_language_change));
        assertEquals("自动检测不能设置为目标语言", ShadowToast.getTextOfLatestToast());

        tap(input.findViewById(R.id.bt_translate_text_language_from));
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView languages = picker.findViewById(R.id.rv_content);
        assertTrue(waitFor(() -> languages.getAdapter().getItemCount() > 10));
        tapRow(languages, "中文(简体)");
        assertEquals("源语言不能同目标语言相同哦！", ShadowToast.getTextOfLatestToast());
        tapRow(languages, "英语");
        assertTrue(waitFor(() -> !picker.isShowing()));
        assertEquals("英语", text(input, R.id.bt_translate_text_language_from).toString());

        tap(input.findViewById(R.id.bt_translate_text_language_change));
        assertTrue(waitFor(() -> "英语".contentEquals(text(input, R.id.bt_translate_text_language_to))));
        assertEquals("中文(简体)", text(input, R.id.bt_translate_text_language_from).toString());
    }

    @Test
    public void suggestionsShowTheirMeaningOnlyBetweenChineseAndEnglish() throws Exception {
        Dialog input = openInput();
        EditText text = input.findViewById(R.id.et_translate_text);
        RecyclerView suggestions = input.findViewById(R.id.rv_associated_content);
        text.setText("dog");
        assertTrue(waitFor(() -> suggestions.getAdapter().getItemCount() == 1));
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 320, 400);
        assertEquals(View.VISIBLE, suggestions.getChildAt(0).findViewById(R.id.item_content).getVisibility());
        assertEquals("en", last("baidu/langdetect").answer.optString("lan"));

        // 日语 detected, target 中文: the words alone
        server.tools.dictionary.put("いぬ", "狗");
        text.setText("いぬ");
        TranslateTextAssociatedAdapter words = (TranslateTextAssociatedAdapter) suggestions.getAdapter();
        assertTrue(waitFor(() -> words.getItemCount() == 1 && "いぬ".equals(words.getItem(0).getK())));
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 320, 400);
        assertEquals(View.GONE, suggestions.getChildAt(0).findViewById(R.id.item_content).getVisibility());
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        Dialog input = openInput();
        EditText text = input.findViewById(R.id.et_translate_text);
        text.setText("   ");
        assertEquals(View.GONE, input.findViewById(R.id.bt_translate_text).getVisibility());
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void deeplIsChosenOnceHintedKeptAndItsQuotaLeadsToTheVipOffer() throws Exception {
        tap(home.findViewById(R.id.bt_text_translation_model_deepl));
        assertEquals("已切换至DeepL翻译", ShadowToast.getTextOfLatestToast());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing() && hint.findViewById(R.id.rv_hint) != null);
        hint.dismiss();
        tap(home.findViewById(R.id.bt_text_translation_model_universal));
        tap(home.findViewById(R.id.bt_text_translation_model_deepl));
        assertTrue(ShadowDialog.getLatestDialog() == hint);

        // kept after a restart: the text dialog asks for DeepL's languages
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        server.tools.deeplCharsPerDay = 3;
        Dialog input = openInput();
        assertEquals("4", last("sdoc/web/getNewGroupLanguage").params.get("languageType"));
        ((EditText) input.findViewById(R.id.et_translate_text)).setText("hello");
        tap(input.findViewById(R.id.bt_translate_text));
        TranslateTextDetailsActivity details = details();
        assertEquals("DEEPL", last("sdoc/text/trans").params.get("engine"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.cl_limit).getVisibility());
        assertTrue(((TextView) details.findViewById(R.id.tv_limit_hint)).getText().toString().contains("免费翻译3字符数"));
        tap(details.findViewById(R.id.bt_vip));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rv_viplist) != null);
    }
}
