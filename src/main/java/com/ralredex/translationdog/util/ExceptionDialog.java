/*
 * Builds failure dialogs showing a title, an optional score, a message and one or two buttons, and
 * returns them unshown. Each button carries an action code: "1" dismisses, "2" or "4" sends
 * message 17 to the given Handler and dismisses, "3" sends 18 and "100" sends 21, each followed by
 * dismiss. Any other code, including null, does nothing and leaves the dialog open. CustomerDialog
 * supports a left/right pair or one merged button, while CustomerDialog2 uses only a right button
 * shown as the single button.
 */
package com.ralredex.translationdog.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.translationdog.R;

public class ExceptionDialog {
    /**
     * leftButton and rightButton are labels, and the matching Code strings choose the action. The
     * dialog is made non-cancelable, so it closes only through the close icon or a button whose
     * code dismisses. handler must be non-null whenever a shown button carries code 2, 3, 4 or
     * 100.
     */
    public static Dialog CustomerDialog(Context context,
                                        final String leftButton,
                                        final String leftButtonCode,
                                        final String rightButton,
                                        final String rightButtonCode,
                                        String score,
                                        String msg,
                                        String title,
                                        final Handler handler
    ) {

        View view = LayoutInflater.from(context).inflate(R.layout.fail_dialog, null);
        //自定义样式，创建dialog
        final Dialog dialog = new Dialog(context, R.style.mDialog);
        //设置内容
        dialog.setContentView(view);
        //控件
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.dialog_confirm);
        TextView dialog_tv = (TextView) view.findViewById(R.id.dialog_tv);
        ImageView im_close = (ImageView) view.findViewById(R.id.im_close);

        TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        //单个按钮
        TextView fail_tv_chongzhi = (TextView) view.findViewById(R.id.fail_tv_chongzhi);
        LinearLayout fail_ll = (LinearLayout) view.findViewById(R.id.fail_ll);
        //不可取消
        dialog.setCancelable(false);

        // A null msg leaves the text view with its layout text.
        if (msg != null) {
            // "&&" separates paragraphs: "A&&B" is shown as "A", a blank line, then "B", as plain
            // text with default alignment; without "&&" the message is parsed as HTML and
            // centered.
            if (msg.contains("&&")) {
                tv_msg.setText(msg.replace("&&", "\n\n"));
            } else {
                tv_msg.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tv_msg.setText(Html.fromHtml(msg));
            }
        }
        // TextUtils.isEmpty already covers null; an empty score hides the score line, and any
        // other value is rendered as HTML.
        if (score == null || TextUtils.isEmpty(score)) {
            tv_score.setVisibility(View.GONE);
        } else {
            tv_score.setText(Html.fromHtml(score));
        }
        // An empty or null title keeps the title text that the layout defines.
        if (title == null || TextUtils.isEmpty(title)) {

        } else {
            dialog_tv.setText(title);
        }
        //关闭
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //左按钮点击
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1".equals(code) is null-safe, so a missing code simply matches nothing; for
                // example leftButtonCode "3" posts what=18, then closes the dialog.
                if ("1".equals(leftButtonCode)) {//取消
                    dialog.dismiss();

                } else if ("2".equals(leftButtonCode) || "4".equals(leftButtonCode)) {
                    // The message is only queued, and the handler runs it later on its own looper,
                    // after this click has returned and the dialog has been dismissed.
                    handler.sendEmptyMessage(17);
                    dialog.dismiss();
                } else if ("3".equals(leftButtonCode)) {
                    handler.sendEmptyMessage(18);
                    dialog.dismiss();
                } else if ("100".equals(leftButtonCode)) {
                    handler.sendEmptyMessage(21);
                    dialog.dismiss();
                }

            }
        });
        //右按钮点击
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button uses the same code table as the left, applied to
                // rightButtonCode.
                if ("1".equals(rightButtonCode)) {
                    dialog.dismiss();
                } else if ("2".equals(rightButtonCode) || "4".equals(rightButtonCode)) {
                    handler.sendEmptyMessage(17);
                    dialog.dismiss();
                } else if ("3".equals(rightButtonCode)) {
                    handler.sendEmptyMessage(18);
                    dialog.dismiss();
                } else if ("100".equals(rightButtonCode)) {
                    handler.sendEmptyMessage(21);
                    dialog.dismiss();
                }

            }
        });

        //只有一侧按钮有文本时，隐藏左右按钮，显示单个按钮；两侧都有时，显示左右按钮
        if (TextUtils.isEmpty(rightButton) && !TextUtils.isEmpty(leftButton)) {
            // Only the left label is set: the two-button row is hidden and the single button shows
            // the left label.
            fail_ll.setVisibility(View.GONE);
            fail_tv_chongzhi.setVisibility(View.VISIBLE);
            fail_tv_chongzhi.setText(leftButton);
        } else if (!TextUtils.isEmpty(rightButton) && TextUtils.isEmpty(leftButton)) {
            // Only the right label is set: the single button shows the right label instead.
            fail_tv_chongzhi.setVisibility(View.VISIBLE);
            fail_ll.setVisibility(View.GONE);
            fail_tv_chongzhi.setText(rightButton);
        } else if (!TextUtils.isEmpty(rightButton) && !TextUtils.isEmpty(leftButton)) {
            // Both labels are set: the pair keeps its row and the single button is hidden. With
            // neither label set, the row stays with its layout texts.
            cancel.setText(leftButton);
            confirm.setText(rightButton);
            fail_tv_chongzhi.setVisibility(View.GONE);
        } else {
            fail_tv_chongzhi.setVisibility(View.GONE);
        }
        //单个按钮点击
        fail_tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single button uses rightButtonCode whenever rightButton has text and falls
                // back to leftButtonCode otherwise, matching the label chosen above. For example,
                // left "Retry" with code "3" and an empty right label sends 18.
                if (!TextUtils.isEmpty(rightButton)) {
                    if ("1".equals(rightButtonCode)) {//取消
                        dialog.dismiss();
                    } else if ("2".equals(rightButtonCode) || "4".equals(rightButtonCode)) {
                        handler.sendEmptyMessage(17);
                        dialog.dismiss();
                    } else if ("3".equals(rightButtonCode)) {
                        handler.sendEmptyMessage(18);
                        dialog.dismiss();
                    } else if ("100".equals(rightButtonCode)) {
                        handler.sendEmptyMessage(21);
                        dialog.dismiss();
                    }
                } else {
                    if ("1".equals(leftButtonCode)) {//取消
                        dialog.dismiss();
                    } else if ("2".equals(leftButtonCode) || "4".equals(leftButtonCode)) {
                        handler.sendEmptyMessage(17);
                        dialog.dismiss();
                    } else if ("3".equals(leftButtonCode)) {
                        handler.sendEmptyMessage(18);
                        dialog.dismiss();
                    } else if ("100".equals(leftButtonCode)) {
                        handler.sendEmptyMessage(21);
                        dialog.dismiss();
                    }
                }
            }
        });
        return dialog;
    }

    /**
     * Single-button variant driven only by the right label and code. setCancelable is not called,
     * so the Dialog keeps its default and the back key can close it.
     */
    public static Dialog CustomerDialog2(Context context,
                                         final String rightButton,
                                         final String rightButtonCode,
                                         String score,
                                         String msg,
                                         String title,
                                         final Handler handler
    ) {

        View view = LayoutInflater.from(context).inflate(R.layout.fail_dialog2, null);
        //自定义样式，创建dialog
        final Dialog dialog = new Dialog(context, R.style.mDialog);
        //设置内容
        dialog.setContentView(view);
        //控件
        TextView confirm = (TextView) view.findViewById(R.id.dialog_confirm);
        TextView dialog_tv = (TextView) view.findViewById(R.id.dialog_tv);
        ImageView im_close = (ImageView) view.findViewById(R.id.im_close);

        TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        //单个按钮
        TextView fail_tv_chongzhi = (TextView) view.findViewById(R.id.fail_tv_chongzhi);
        LinearLayout fail_ll = (LinearLayout) view.findViewById(R.id.fail_ll);

        if (msg != null) {
            if (msg.contains("&&")) {
                tv_msg.setText(msg.replace("&&", "\n\n"));
            } else {
                tv_msg.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tv_msg.setText(Html.fromHtml(msg));
            }
        }
        if (score == null || TextUtils.isEmpty(score)) {
            tv_score.setVisibility(View.GONE);
        } else {
            tv_score.setText(Html.fromHtml(score));
        }
        if (title == null || TextUtils.isEmpty(title)) {

        } else {
            dialog_tv.setText(title);
        }
        //关闭
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //右按钮点击
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same code table as CustomerDialog, applied to rightButtonCode.
                if ("1".equals(rightButtonCode)) {
                    dialog.dismiss();
                } else if ("2".equals(rightButtonCode) || "4".equals(rightButtonCode)) {
                    handler.sendEmptyMessage(17);
                    dialog.dismiss();
                } else if ("3".equals(rightButtonCode)) {
                    handler.sendEmptyMessage(18);
                    dialog.dismiss();
                } else if ("100".equals(rightButtonCode)) {
                    handler.sendEmptyMessage(21);
                    dialog.dismiss();
                }

            }
        });

        //隐藏按钮组，显示单个按钮
        if (TextUtils.isEmpty(rightButton)) {
            // In both branches that can run, the button row is hidden and the single button is
            // shown; only a non-empty rightButton is copied onto it, so an empty one leaves the
            // layout's text.
            fail_ll.setVisibility(View.GONE);
            fail_tv_chongzhi.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(rightButton)) {
            fail_tv_chongzhi.setVisibility(View.VISIBLE);
            fail_ll.setVisibility(View.GONE);
            fail_tv_chongzhi.setText(rightButton);
        } else if (!TextUtils.isEmpty(rightButton)) {
            confirm.setText(rightButton);
            fail_tv_chongzhi.setVisibility(View.GONE);
        } else {
            fail_tv_chongzhi.setVisibility(View.GONE);
        }
        //单个按钮点击
        fail_tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty rightButton the single button does nothing when clicked, so only
                // the close icon can close the dialog.
                if (!TextUtils.isEmpty(rightButton)) {
                    if ("1".equals(rightButtonCode)) {//取消
                        dialog.dismiss();
                    } else if ("2".equals(rightButtonCode) || "4".equals(rightButtonCode)) {
                        handler.sendEmptyMessage(17);
                        dialog.dismiss();
                    } else if ("3".equals(rightButtonCode)) {
                        handler.sendEmptyMessage(18);
                        dialog.dismiss();
                    } else if ("100".equals(rightButtonCode)) {
                        handler.sendEmptyMessage(21);
                        dialog.dismiss();
                    }
                }
            }
        });
        return dialog;
    }
}
