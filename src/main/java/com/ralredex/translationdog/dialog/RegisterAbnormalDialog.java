/*
 * Bottom popup warning about an account problem, showing a title and an optional description. With
 * isLogin set it hides the cl_abnormal_two section and labels the button as a prompt to log in;
 * otherwise the section shows and the button reads as an acknowledgement. The constructor stores
 * the texts, flag and listener, and onCreate binds them to the layout.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.util.ClickUtils;

/**
 *  用户异常提示
 */
public class RegisterAbnormalDialog extends BottomPopupView {

    private String hintDesc;
    private String hintTitle;
    private boolean isLogin;
    private DialogListener dialogListener;


    /**
     * Leaves every field at its default, so onCreate shows a null title, hides the description and
     * uses the non-login layout.
     */
    public RegisterAbnormalDialog(Context context) {
        super(context);
    }


    public RegisterAbnormalDialog(Context context,boolean isLogin,String hintTitle,String hintDesc,DialogListener dialogListener) {
        super(context);
        this.isLogin=isLogin;
        this.hintTitle=hintTitle;
        this.hintDesc=hintDesc;
        this.dialogListener=dialogListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_tips=findViewById(R.id.tv_tips);
        TextView tv_tips2=findViewById(R.id.tv_tips2);
        tv_tips.setText(hintTitle);
        tv_tips2.setText(hintDesc);
        // A null or empty description is set to GONE, so its view takes no space instead of
        // leaving a blank gap.
        if (TextUtils.isEmpty(hintDesc)){
            tv_tips2.setVisibility(View.GONE);
        }else{
            tv_tips2.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.cl_abnormal_two).setVisibility(isLogin?View.GONE:View.VISIBLE);
        TextView bt_dialog_confirm=findViewById(R.id.bt_dialog_confirm);
        bt_dialog_confirm.setText(isLogin?"去登录":"我知道了");
        bt_dialog_confirm.setOnClickListener(v->{
            // Taps that ClickUtils reports as too fast are dropped entirely: no callback and no
            // dismiss.
            if (ClickUtils.isFastClick()){ return; }
            if (dialogListener!=null){
                dialogListener.onConfirm();
            }
            // The dialog closes even when no listener was given.
            dismiss();
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_register_abnormal;
    }


}
