// Stand-in for XPopup 2.x (com.lxj.xpopup): not served by the registry; empty XPopupCallback for anonymous subclasses.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback implements XPopupCallback {
    @Override
    public void onDismiss(BasePopupView popupView) {
    }
}
