// Stand-in for XPopup 2.x (com.lxj.xpopup): not served by the registry; the callback the app overrides.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onDismiss(BasePopupView popupView);
}
