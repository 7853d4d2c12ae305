// Stand-in for Android-PickerView (working replacement): the item a wheel stopped at.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
