/*
 * Builds loading dialogs with a spinning image and optionally a message, and shows or hides a
 * fragment-based loading dialog by tag. Each factory inflates a layout, starts an endless rotation
 * on its image, and wraps the inner LinearLayout in a Dialog using the customdialog style.
 * showLoadDiadlog stores its context in a static field, and dismiss uses that stored context to
 * find the fragment. dismiss therefore only does something after a show that was given a
 * FragmentActivity.
 */
package com.ralredex.translationdog.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.fragment.LoaddingDialogFragment;

public class CmnUi {

    private static final String TAG = "dialog";

    /**
     * Holds the context from the most recent showLoadDiadlog call; dismiss reads only this field,
     * so it stays null and dismiss does nothing until a show has happened.
     */
    private static Context mContext;



    /**
     * @param context
     * @Description: 创建可取消加载对话框（只有进度条）
     */
    public static Dialog createCanelableProgressDialog(Context context) {

        return createProgressDialog(context, true);
    }

    /**
     * @param context
     * @Description: 创建不可取消加载对话框（只有进度条）
     */
    public static Dialog createUnCanelableProgressDialog(Context context) {

        return createProgressDialog(context, false);
    }


    /**
     * @param mContext
     * @param cancelable true为可以按return键取消加载，false反之。
     * @Description: 创建一个加载对话框(只有进度条无文字)
     */
    private static Dialog createProgressDialog(Context mContext, boolean cancelable) {
        //得到加载view
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading_withoutmsg, null);
        LinearLayout loadingLayout = (LinearLayout) v.findViewById(R.id.dialog_loading_withoutmsg_layout);
        ImageView loadImage = (ImageView) v.findViewById(R.id.dialog_loading_withoutmsg_image);
        // 加载动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadImage, "rotation", 0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(mContext, R.style.customdialog);
        // With true the back key closes the dialog; with false it stays until the caller dismisses
        // it.
        loadingDialog.setCancelable(cancelable);
        // WRAP_CONTENT on both axes sizes the dialog to the spinner rather than filling the
        // window.
        loadingDialog.setContentView(loadingLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        return loadingDialog;
    }



    /**
     * @param context
     * @param cancelable
     * @param message
     * @Description: 创建带文字的加载对话框（有进度条）
     */
    public static Dialog createUnCanelableProgressDialog1(Context context, boolean cancelable, String message) {

        // Despite the name, whether this dialog can be cancelled is taken from the cancelable
        // argument, and the message text is placed under the spinner.
        LayoutInflater mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(R.layout.dialog_loading_withmsg, null);
        LinearLayout loadingLayout = (LinearLayout) v.findViewById(R.id.dialog_loading_withmsg_layout);
        ImageView loadImage = (ImageView) v.findViewById(R.id.dialog_loading_withmsg_image);
        TextView tvLoading = (TextView) v.findViewById(R.id.dialog_loading_withmsg_text);
        // 加载动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadImage, "rotation", 0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.customdialog);

        tvLoading.setText(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setContentView(loadingLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        return loadingDialog;
    }

    /**
     * @param mContext
     * @param cancelable
     * @Description: 创建加载对话框
     */
    private static Dialog createProgressDialog1(Context mContext, boolean cancelable) {
        //得到加载view
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading_withoutmsg1, null);
        // Same construction as createProgressDialog but with the dialog_loading_withoutmsg1
        // layout, and no animator is started here, so any motion comes only from the layout
        // itself.
        LinearLayout loadingLayout = (LinearLayout) v.findViewById(R.id.dialog_loading_withoutmsg_layout);
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(mContext, R.style.customdialog);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setContentView(loadingLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        return loadingDialog;
    }



    /**
     * @param mContext
     * @return void
     * @Description: 显示加载对话框
     */
    public static void showLoadDiadlog(Context mContext) {
        // Stored so that a later dismiss can reach the same activity's FragmentManager.
        CmnUi.mContext = mContext;
        LoaddingDialogFragment dialog = new LoaddingDialogFragment();
        //通过Fragment事务添加对话框。
        if (mContext instanceof FragmentActivity) {
            // The framework FragmentManager is used here and again in dismiss, so both calls
            // operate on the same manager.
            FragmentManager fm = ((FragmentActivity) mContext).getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Added under the tag "dialog"; calling show twice adds two fragments with that tag,
            // and each dismiss removes only the one that findFragmentByTag returns.
            ft.add(dialog, TAG);
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state, instead of throwing, at the cost of the change possibly not
            // surviving a restore.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * @return void
     * @Description: 移除加载对话框
     */
    public static void dismiss() {

        // When no show has happened, mContext is null and the instanceof check fails, so nothing
        // is removed.
        if (mContext instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) mContext).getFragmentManager();
            // A null result means no loading fragment is attached, and then no transaction is
            // started.
            Fragment oldFragment = fm.findFragmentByTag(TAG);
            if (oldFragment != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(oldFragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

}
