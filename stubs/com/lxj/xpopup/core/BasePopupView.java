// Stand-in for XPopup 2.x (com.lxj.xpopup): not served by the registry; the members the app calls, showing popups in a plain Dialog.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.util.KeyboardUtils;

/**
 * A FrameLayout filling a full-screen transparent {@link Dialog}; the popup's own layout
 * (getImplLayoutId) sits in a size-limited container placed by the subclass (center, bottom, full screen).
 */
public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    /** The Dialog hosting this popup; created on the first show(), before onCreate(). */
    protected Dialog dialog;

    private FrameLayout implContainer;
    private boolean showing;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = this::dismiss;
    private LifecycleEventObserver destroyObserver;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected void onDismiss() {
    }

    /** Called when the host Activity is destroyed. */
    public void onDestroy() {
    }

    /** Where the impl container sits in the full-screen popup; center by default. */
    protected void placeImplContainer(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.CENTER;
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = getActivity();
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (dialog == null) {
            buildDialog(activity);
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        showing = true;
        dialog.show();
        if (popupInfo.autoFocusEditText) focusFirstEditText();
        return this;
    }

    private void buildDialog(Activity activity) {
        implContainer = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(limit(widthMeasureSpec, getMaxWidth()), limit(heightMeasureSpec, getMaxHeight()));
            }
        };
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), implContainer, true);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        placeImplContainer(lp);
        addView(implContainer, lp);

        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (popupInfo.dismissOnBackPressed) BasePopupView.this.dismiss();
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setSoftInputMode(popupInfo.moveUpToKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        // dismissed from outside (e.g. dialog.dismiss() by the app): keep state and callbacks in step
        dialog.setOnDismissListener(d -> {
            if (!dialog.isShowing()) finishDismiss();
        });

        if (activity instanceof LifecycleOwner) {
            final Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            destroyObserver = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(destroyObserver);
                    dismiss();
                    onDestroy();
                }
            };
            lifecycle.addObserver(destroyObserver);
        }
    }

    private static int limit(int spec, int max) {
        if (max <= 0) return spec;
        int mode = MeasureSpec.getMode(spec);
        if (mode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        return MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(spec), max), mode);
    }

    private void focusFirstEditText() {
        final EditText editText = findFirstEditText(this);
        if (editText == null) return;
        editText.requestFocus();
        if (popupInfo.autoOpenSoftInput) {
            editText.post(() -> {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            });
        }
    }

    private static EditText findFirstEditText(View view) {
        if (view instanceof EditText && view.getVisibility() == VISIBLE) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findFirstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touches not consumed by the popup's own views land here
        if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo != null
                && popupInfo.dismissOnTouchOutside && implContainer != null) {
            Rect rect = new Rect();
            implContainer.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        return true;
    }

    public void dismiss() {
        mainHandler.removeCallbacks(dismissTask);
        if (!showing) return;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // window already gone with its Activity
            }
        }
        finishDismiss();
    }

    private void finishDismiss() {
        if (!showing) return;
        showing = false;
        KeyboardUtils.hideSoftInput(this);
        onDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
    }

    public void delayDismiss(long delay) {
        mainHandler.removeCallbacks(dismissTask);
        mainHandler.postDelayed(dismissTask, delay);
    }

    // No animations here: re-laying out the popup is all that showing again takes.
    public void doShowAnimation() {
        requestLayout();
    }

    public boolean isShow() {
        return showing;
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
