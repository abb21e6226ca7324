/*
 * Bottom popup explaining a permission request, with confirm and cancel buttons that forward to an
 * optional DialogListener and an optional button that opens a WeChat mini program. isShowWeChat
 * shows either that extra button or the v_line divider, never both. Every button ignores taps that
 * come too fast and otherwise dismisses the dialog after acting.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 提示 拍照或者相册
 */
public class StoragePermissionDialog extends BottomPopupView {

    private DialogListener mDialogListener;

    private String content;
    private boolean isShowWeChat;

    public StoragePermissionDialog(Context context) {
        super(context);
    }

    public StoragePermissionDialog(Context context, boolean isShowWeChat, String content, DialogListener mDialogListener) {
        super(context);
        this.isShowWeChat = isShowWeChat;
        this.content = content;
        this.mDialogListener = mDialogListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(content);  //需要申请的权限提示
        TextView bt_dialog_confirm = findViewById(R.id.bt_dialog_confirm);
        TextView bt_dialog_applet = findViewById(R.id.bt_dialog_applet);
        bt_dialog_applet.setVisibility(isShowWeChat ? VISIBLE : GONE);
        // The divider is the opposite of the applet button's visibility, so the row layout changes
        // with the flag.
        findViewById(R.id.v_line).setVisibility(isShowWeChat ? GONE : VISIBLE);
        TextView bt_dialog_cancel = findViewById(R.id.bt_dialog_cancel);
        bt_dialog_confirm.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mDialogListener != null) {
                mDialogListener.onConfirm();
            }
            dismiss();
        });

        bt_dialog_cancel.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mDialogListener != null) {
                mDialogListener.onCancel();
            }
            dismiss();
        });

        bt_dialog_applet.setOnClickListener(v->{
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Opens the release build of the mini program only when WeChat is installed and recent
            // enough; otherwise a toast asks for WeChat. The dialog closes in both cases and the
            // DialogListener is not called.
            if (isWxAppInstalledAndSupported()){
                // A fresh API instance is created for each tap, separate from the one made inside
                // the version check.
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }else{
                ToastUtil.show("请安装微信",getContext());
            }
            dismiss();
        });
    }
    /**
     * Registers the app on a new API instance, then requires WeChat to be installed and to report
     * an API level of at least 570425345, the decimal form of the hex threshold noted below.
     */
    private boolean isWxAppInstalledAndSupported() {
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // 微信版本需不低于 0x22000001
        boolean isWxAppInstalledAndSupported = api.isWXAppInstalled()
                && api.getWXAppSupportAPI() >= 570425345;
        return isWxAppInstalledAndSupported;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_storage_permission;
    }
}
