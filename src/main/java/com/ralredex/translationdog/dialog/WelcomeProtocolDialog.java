/*
 * A centered popup that shows the privacy tips text with up to three key phrases styled as blue,
 * 14dp links, each opening WelcomeWebActivity with its own page URL. Cancel and confirm buttons
 * forward to DialogListener and then dismiss. Each phrase is found by its first occurrence in the
 * tips text, and a phrase that does not occur gets no styling or link.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.WelcomeWebActivity;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.util.ClickUtils;

public class WelcomeProtocolDialog extends CenterPopupView {

    /**
     * Optional; when null, both buttons only dismiss.
     */
    private DialogListener dialogListener;

    public WelcomeProtocolDialog(@NonNull Context context) {
        super(context);
    }

    public WelcomeProtocolDialog(@NonNull Context context, DialogListener dialogListener) {
        super(context);
        this.dialogListener = dialogListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_welcome_protocol;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvPrivacyTips = dialog.findViewById(R.id.tv_privacy_tips);
        String privacyTips = getResources().getString(R.string.privacy_tips);
        String privacyTipsKey1 = getResources().getString(R.string.privacy_tips_key1);
        String privacyTipsKey2 = getResources().getString(R.string.privacy_tips_key2);
        String privacyTipsKey3 = getResources().getString(R.string.privacy_tips_key3);
        // indexOf returns -1 for a phrase missing from the tips, which the checks below use to
        // skip styling it.
        int kStartColorIndex1 = privacyTips.indexOf(privacyTipsKey1);
        int kStartColorIndex2 = privacyTips.indexOf(privacyTipsKey2);
        int kStartColorIndex3 = privacyTips.indexOf(privacyTipsKey3);
        SpannableString styleSpan = new SpannableString(privacyTips);
        if (kStartColorIndex1 > -1) {
            // The range runs from the phrase start for its length. SPAN_EXCLUSIVE_INCLUSIVE lets
            // text inserted at the end join the span but not text inserted at the start. The
            // colour, size and click spans share this range; the true flag makes 14 a dip size.
            styleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_1D79FF)), kStartColorIndex1, kStartColorIndex1 + privacyTipsKey1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            styleSpan.setSpan(new AbsoluteSizeSpan(14, true), kStartColorIndex1, kStartColorIndex1 + privacyTipsKey1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            styleSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(getContext(), WelcomeWebActivity.class);
                    intent.putExtra("htmlUrl", TransDogDefines.Http_Xieyi);
                    getActivity().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false); // 或者设置 true 来启用下划线
                }
            }, kStartColorIndex1, kStartColorIndex1 + privacyTipsKey1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (kStartColorIndex2 > -1) {
            // Same styling as the first phrase, linking to the Http_Yinsi page.
            styleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_1D79FF)), kStartColorIndex2, kStartColorIndex2 + privacyTipsKey2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            styleSpan.setSpan(new AbsoluteSizeSpan(14, true), kStartColorIndex2, kStartColorIndex2 + privacyTipsKey2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            styleSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(getContext(), WelcomeWebActivity.class);
                    intent.putExtra("htmlUrl", TransDogDefines.Http_Yinsi);
                    getActivity().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false); // 或者设置 true 来启用下划线
                }
            }, kStartColorIndex2, kStartColorIndex2 + privacyTipsKey2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (kStartColorIndex3 > -1) {
            // Same styling again, linking to the Http_Nonage page.
            styleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_1D79FF)), kStartColorIndex3, kStartColorIndex3 + privacyTipsKey3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            styleSpan.setSpan(new AbsoluteSizeSpan(14, true), kStartColorIndex3, kStartColorIndex3 + privacyTipsKey3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            styleSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(getContext(), WelcomeWebActivity.class);
                    intent.putExtra("htmlUrl", TransDogDefines.Http_Nonage);
                    getActivity().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false); // 或者设置 true 来启用下划线
                }
            }, kStartColorIndex3, kStartColorIndex3 + privacyTipsKey3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // A colour of 0 is fully transparent, so a tapped link shows no highlight background.
        tvPrivacyTips.setHighlightColor(0);
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());// 此行代码加入让span起作用
        // The spans are applied once the movement method is set, so the links respond to taps.
        tvPrivacyTips.setText(styleSpan);

        // Drops too-quick taps, then notifies onCancel if a listener exists and always dismisses.
        findViewById(R.id.bt_dialog_cancel).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (dialogListener != null) {
                dialogListener.onCancel();
            }
            dismiss();
        });
        // Mirrors cancel but calls onConfirm before dismissing.
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (dialogListener != null) {
                dialogListener.onConfirm();
            }
            dismiss();
        });
    }
}
