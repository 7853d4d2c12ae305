// Stand-in for XPopup (working replacement): a list popup's row choice.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
