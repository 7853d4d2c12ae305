// Stand-in for XPopup (working replacement): the options a popup is shown with.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean hasShadowBg = true, enableDrag = true, autoOpenSoftInput, moveUpToKeyboard = true;
    public boolean dismissOnTouchOutside = true, dismissOnBackPressed = true, autoDismiss = true;
    // Shown and hidden at once: animation, dragging and keyboard moves are not reproduced.
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public XPopupCallback xPopupCallback;
    public View atView;
    public int maxWidth, maxHeight;
}
