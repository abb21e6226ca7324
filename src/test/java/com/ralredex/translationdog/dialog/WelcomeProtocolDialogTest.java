package com.ralredex.translationdog.dialog;

import static com.ralredex.translationdog.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.WelcomeWebActivity;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.interfaces.ProtocolDialogListener;
import com.ralredex.translationdog.simple.SimpleHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelcomeProtocolDialogTest {

    @Test
    public void consentLinksOpenThePagesAndTheButtonsAnswer() throws Exception {
        SimpleHomeActivity host = Robolectric.buildActivity(SimpleHomeActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        WelcomeProtocolDialog dialog = new WelcomeProtocolDialog(host, new DialogListener() {
            @Override
            public void onCancel() {
                answers.add("cancel");
            }

            @Override
            public void onConfirm() {
                answers.add("confirm");
            }
        });
        new XPopup.Builder(host).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(dialog).show();
        settle();

        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        String[] pages = {TransDogDefines.Http_Xieyi, TransDogDefines.Http_Yinsi, TransDogDefines.Http_Nonage};
        for (int i = 0; i < 3; i++) {
            links[i].onClick(tips);
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(WelcomeWebActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(pages[i], next.getStringExtra("htmlUrl"));
        }

        dialog.findViewById(R.id.bt_dialog_confirm).performClick();
        settle();
        assertEquals("[confirm]", answers.toString());
        assertFalse(dialog.isShow());
        assertTrue(host.findViewById(R.id.bt_full_mode).isShown());
    }

    @Test
    public void retainDialogsOfferConsentBasicModeOrLeaving() throws Exception {
        SimpleHomeActivity host = Robolectric.buildActivity(SimpleHomeActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        WelcomeProtocolRetainDialog retain = new WelcomeProtocolRetainDialog(host, new ProtocolDialogListener() {
            public void onCancel() { answers.add("cancel"); }
            public void onConfirm() { answers.add("confirm"); }
            public void onSimple() { answers.add("simple"); }
        });
        WelcomeProtocolLastRetainDialog last = new WelcomeProtocolLastRetainDialog(host, new DialogListener() {
            public void onCancel() { answers.add("leave"); }
            public void onConfirm() { answers.add("agree"); }
        });
        for (int button : new int[]{R.id.tv_dialog_simple, R.id.bt_dialog_cancel, R.id.bt_dialog_confirm}) {
            new XPopup.Builder(host).asCustom(retain).show();
            settle();
            retain.findViewById(button).performClick();
            settle();
            assertFalse(retain.isShow());
        }
        for (int button : new int[]{R.id.bt_dialog_cancel, R.id.bt_dialog_confirm}) {
            new XPopup.Builder(host).asCustom(last).show();
            settle();
            last.findViewById(button).performClick();
            settle();
        }
        assertEquals("[simple, cancel, confirm, leave, agree]", answers.toString());

        host.findViewById(R.id.bt_full_mode).performClick();
        assertTrue(host.isFinishing());
    }
}
