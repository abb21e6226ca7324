/*
 * Centered popup that shows the earned sign-in points prefixed with a plus sign and closes itself
 * after 1.5 seconds.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;

public class SignInSuccessDialog extends CenterPopupView {
    private String points;


    public SignInSuccessDialog(Context context) {
        super(context);
    }

    public SignInSuccessDialog(Context context, String points) {
        super(context);
        this.points=points;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sign_in_success;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_success=findViewById(R.id.tv_success);
        tv_success.setText("+"+points);
        // The Handler posts to the looper of the thread running onCreate; the isShow check skips
        // dismissing if the popup was already closed within those 1500 ms.
        new Handler().postDelayed(()->{
            if (this.isShow()){
                this.dismiss();
            }
        },1500);
    }



}
