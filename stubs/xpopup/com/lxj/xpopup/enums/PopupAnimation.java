// Stand-in for XPopup (working replacement): popup animation names.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter, ScaleAlphaFromRightTop, TranslateFromBottom, NoAnimation
}
