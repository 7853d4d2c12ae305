// Stand-in for XPopup (working replacement): popup life-cycle callbacks.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    default void onCreated(BasePopupView popupView) { }
    default void beforeShow(BasePopupView popupView) { }
    default void onShow(BasePopupView popupView) { }
    default void beforeDismiss(BasePopupView popupView) { }
    default void onDismiss(BasePopupView popupView) { }
    /** true = the back press is handled here. */
    default boolean onBackPressed(BasePopupView popupView) { return false; }
    default void onKeyBoardStateChanged(BasePopupView popupView, int height) { }
    default void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) { }
}
