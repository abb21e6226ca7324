/*
 * Shows a full-screen notice after a download finishes and closes it automatically after two
 * seconds. Its button opens the download list screen and then closes the notice.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.DownloadActivity;
import com.ralredex.translationdog.util.ClickUtils;

public class DialogDownloadSuccessfully extends FullScreenPopupView {
    public DialogDownloadSuccessfully(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The timer runs on the main looper, so dismiss happens on the UI thread 2000 ms after
        // creation even if the user never taps.
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, 2000);
        findViewById(R.id.bt_confirm).setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) return;
            getActivity().startActivity(new Intent(getActivity(), DownloadActivity.class));
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_download_successfully;
    }
}
