// Stand-in for XPopup 2.x (com.lxj.xpopup): not served by the registry; a popup centred in its Dialog.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    /** By default a centred popup is at most 80% of the screen width. */
    @Override
    protected int getMaxWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    @Override
    protected void placeImplContainer(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.CENTER;
    }
}
