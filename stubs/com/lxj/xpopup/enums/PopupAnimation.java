// Stand-in for XPopup 2.x (com.lxj.xpopup): not served by the registry; the app only passes null here (no animations in the stand-in).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
}
