// Stand-in for Android-PickerView (working replacement): wheels for the shown parts of a date/time (year..second), starting at now; submit reports the Date.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0}, MAX = {2100, 12, 31, 23, 59, 59};
    private final OnTimeSelectListener listener;
    private final Calendar time = Calendar.getInstance();
    private final WheelView[] wheels = new WheelView[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        super(context);
        this.listener = listener;
        for (int i = 0; i < 6; i++) {
            // With no type set, all six wheels are shown here, whereas the library's default shows
            // only year, month and day.
            if (type != null && i < type.length && !type[i]) continue;
            final int part = i;
            wheels[i] = addWheel();
            fill(i);
            wheels[i].setOnItemSelectedListener(index -> {
                set(part, MIN[part] + index);
                if (part < 2 && wheels[2] != null) fill(2);
            });
        }
    }

    private int value(int part) { return time.get(FIELDS[part]) + (part == 1 ? 1 : 0); }

    private void set(int part, int v) {
        if (part == 1 || part == 0) {
            int day = time.get(Calendar.DAY_OF_MONTH);
            time.set(Calendar.DAY_OF_MONTH, 1);
            time.set(FIELDS[part], part == 1 ? v - 1 : v);
            time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            time.set(FIELDS[part], v);
        }
    }

    private void fill(int part) {
        int max = part == 2 ? time.getActualMaximum(Calendar.DAY_OF_MONTH) : MAX[part];
        List<String> items = new ArrayList<>();
        for (int v = MIN[part]; v <= max; v++) items.add(part == 0 ? String.valueOf(v) : String.format(Locale.ROOT, "%02d", v));
        wheels[part].setAdapter(new ArrayWheelAdapter<>(items));
        wheels[part].setCurrentItem(value(part) - MIN[part]);
    }

    @Override
    protected void onSubmit() {
        time.set(Calendar.MILLISECOND, 0);
        // Passes null for the View, where the library passes the clicked view.
        if (listener != null) listener.onTimeSelect(time.getTime(), null);
    }
}
