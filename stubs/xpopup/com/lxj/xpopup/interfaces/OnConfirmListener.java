// Stand-in for XPopup (working replacement): a confirm popup's OK.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
