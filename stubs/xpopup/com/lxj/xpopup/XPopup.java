// Stand-in for XPopup (working replacement): the builder of popups shown over the Activity's window.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    public static class Builder {
        private final PopupInfo info = new PopupInfo();
        private final Context context;

        public Builder(Context context) { this.context = context; }

        public Builder hasShadowBg(boolean b) { info.hasShadowBg = b; return this; }
        public Builder popupAnimation(PopupAnimation a) { info.popupAnimation = a; return this; }
        public Builder enableDrag(boolean b) { info.enableDrag = b; return this; }
        public Builder setPopupCallback(XPopupCallback c) { info.xPopupCallback = c; return this; }
        /**
         * The position is stored, but no popup in this stub reads it, and AttachPopupView always
         * opens below atView; XPopup uses it to choose the side an attached popup opens on.
         */
        public Builder popupPosition(PopupPosition p) { info.popupPosition = p; return this; }
        public Builder autoOpenSoftInput(boolean b) { info.autoOpenSoftInput = b; return this; }
        public Builder atView(View v) { info.atView = v; return this; }
        public Builder moveUpToKeyboard(boolean b) { info.moveUpToKeyboard = b; return this; }
        public Builder maxWidth(int px) { info.maxWidth = px; return this; }
        public Builder maxHeight(int px) { info.maxHeight = px; return this; }
        public Builder dismissOnTouchOutside(boolean b) { info.dismissOnTouchOutside = b; return this; }
        public Builder dismissOnBackPressed(boolean b) { info.dismissOnBackPressed = b; return this; }
        public Builder autoDismiss(boolean b) { info.autoDismiss = b; return this; }

        public BasePopupView asCustom(BasePopupView popup) {
            if (popup != null) popup.popupInfo = info;
            return popup;
        }

        public LoadingPopupView asLoading() { return asLoading(null); }

        public LoadingPopupView asLoading(CharSequence title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener listener) {
            return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, title, content, listener));
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data, OnSelectListener listener) {
            return (BottomListPopupView) asCustom(new BottomListPopupView(context, title, data, listener));
        }
    }
}
