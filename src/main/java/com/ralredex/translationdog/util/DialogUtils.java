/*
 * Builds an unshown "more" menu dialog with the mDialog style. It has four text entries wired to
 * the listeners the caller supplies and a close icon that dismisses the dialog. The caller must
 * call show on the returned dialog.
 */
package com.ralredex.translationdog.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredex.translationdog.R;


public class DialogUtils {
    public static Dialog yidongMoreDialog(final Context context,
                                          View.OnClickListener onClickListener_home,
                                          View.OnClickListener onClickListener_wechat,
                                          View.OnClickListener onClickListener_share,
                                          View.OnClickListener onClickListener_feedback) {
        View view = LayoutInflater.from(context).inflate(R.layout.yidong_more_dialog, null);
        //自定义样式，创建dialog
        Dialog dialog = new Dialog(context, R.style.mDialog);
        //设置内容
        dialog.setContentView(view);

        //控件
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_home = (TextView) view.findViewById(R.id.tv_home);
        TextView tv_wechat = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tv_share = (TextView) view.findViewById(R.id.tv_share);
        TextView tv_feedback = (TextView) view.findViewById(R.id.tv_feedback);

        // The close icon is the only control wired here to dismiss the dialog itself.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The caller's listeners receive only the clicked view, so any of them that should close
        // the menu must keep a reference to the returned dialog and dismiss it.
        tv_home.setOnClickListener(onClickListener_home);
        tv_wechat.setOnClickListener(onClickListener_wechat);
        tv_share.setOnClickListener(onClickListener_share);
        tv_feedback.setOnClickListener(onClickListener_feedback);
        return dialog;
    }
}
