// Stand-in for AndroidPicker (working replacement): province/city/county wheels (Android-PickerView's WheelView stand-in) in a bottom panel over the Activity; submit reports the picked areas.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the wheels as a view added to the Activity's content layout and hooked into the back
 * dispatcher, whereas AndroidPicker shows its pickers in a Dialog.
 */
public class AddressPicker {
    private final Activity activity;
    private final ArrayList<Province> provinces;
    private final FrameLayout layer;
    private final TextView cancel, submit;
    private final WheelView[] wheels = new WheelView[3];
    private int cancelTextColor = 0xFF757575, submitTextColor = 0xFF1E88E5, dividerColor = 0xFFD5D5D5;
    private OnAddressPickListener listener;
    private OnBackPressedCallback back;

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces != null ? provinces : new ArrayList<>();
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0x60000000);
        layer.setOnClickListener(v -> dismiss());
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(activity);
        cancel = button(activity.getString(android.R.string.cancel));
        submit = button(activity.getString(android.R.string.ok));
        submit.setGravity(Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(bar);
        LinearLayout row = new LinearLayout(activity);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new WheelView(activity);
            wheels[i].setCyclic(false);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        panel.addView(row);
        layer.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onAddressPicked((Province) picked(0), (City) picked(1), (County) picked(2));
        });
        wheels[0].setAdapter(new ArrayWheelAdapter<>(this.provinces));
        wheels[0].setOnItemSelectedListener(i -> fillCities());
        wheels[1].setOnItemSelectedListener(i -> fillCounties());
        fillCities();
    }

    private TextView button(String text) {
        TextView t = new TextView(activity);
        t.setText(text);
        t.setTextSize(16);
        int p = (int) (14 * activity.getResources().getDisplayMetrics().density);
        t.setPadding(p, p, p, p);
        return t;
    }

    private Object picked(int wheel) {
        return wheels[wheel].getAdapter().getItem(wheels[wheel].getCurrentItem());
    }

    private void fillCities() {
        Province p = (Province) picked(0);
        List<City> cities = p == null ? null : p.getCities();
        wheels[1].setAdapter(new ArrayWheelAdapter<>(cities));
        fillCounties();
    }

    private void fillCounties() {
        City c = (City) picked(1);
        List<County> counties = c == null ? null : c.getCounties();
        wheels[2].setAdapter(new ArrayWheelAdapter<>(counties));
    }

    public int getCancelTextColor() { return cancelTextColor; }

    public void setCancelTextColor(int color) { cancelTextColor = color; }

    public int getSubmitTextColor() { return submitTextColor; }

    public void setSubmitTextColor(int color) { submitTextColor = color; }

    public int getDividerColor() { return dividerColor; }

    public void setDividerColor(int color) { dividerColor = color; }

    public void setTextColor(int selectedColor, int normalColor) {
        for (WheelView w : wheels) {
            w.setTextColorCenter(selectedColor);
            w.setTextColorOut(normalColor);
        }
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) { this.listener = listener; }

    public void show() {
        if (layer.getParent() != null || activity.isFinishing()) return;
        cancel.setTextColor(cancelTextColor);
        submit.setTextColor(submitTextColor);
        for (WheelView w : wheels) w.setDividerColor(dividerColor);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            back = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() { dismiss(); }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(back);
        }
    }

    public void dismiss() {
        if (back != null) back.remove();
        back = null;
        if (layer.getParent() != null) ((ViewGroup) layer.getParent()).removeView(layer);
    }
}
