// Stand-in for Android-PickerView (working replacement): one wheel of options; submit reports the picked index.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final WheelView wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor, int cancelColor) {
        super(context);
        this.listener = listener;
        if (submitColor != 0) submitView.setTextColor(submitColor);
        if (cancelColor != 0) cancelView.setTextColor(cancelColor);
        wheel = addWheel();
    }

    public void setPicker(List<T> options) {
        wheel.setAdapter(new ArrayWheelAdapter<>(options));
    }

    @Override
    protected void onSubmit() {
        // Always passes 0 for the second and third options and null for the View, whereas the
        // library reports each wheel's current item and the clicked view.
        if (listener != null) listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, null);
    }
}
