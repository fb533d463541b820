// Stand-in for XUI's OptionsPickerView (no registry serves XUI): three linked wheels in a dialog;
// turning one level refills the levels below it, and 确定 hands the three indices to the listener.
package com.xuexiang.xui.widget.picker.widget;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView {
    private final OptionsPickerBuilder builder;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> level1;
    private List<? extends List<String>> level2;
    private List<? extends List<? extends List<String>>> level3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> level1, List<? extends List<String>> level2,
                          List<? extends List<? extends List<String>>> level3) {
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(builder.context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(builder.context);
            // The colour goes to every value on the wheel, where the library's setTextColorCenter
            // colours only the selected, centred item.
            wheels[i].setTextColor(builder.textColor);
            wheels[i].setTextSize(builder.textSize * builder.context.getResources().getDisplayMetrics().scaledDensity);
            layout.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        String[] provinces = new String[level1.size()];
        for (int i = 0; i < provinces.length; i++) {
            provinces[i] = String.valueOf(level1.get(i));
        }
        fill(wheels[0], provinces, builder.selected[0]);
        fillCities(builder.selected[1], builder.selected[2]);
        wheels[0].setOnValueChangedListener((picker, old, value) -> fillCities(0, 0));
        wheels[1].setOnValueChangedListener((picker, old, value) -> fillDistricts(0));
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> builder.listener.onOptionsSelect(
                        wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), layout))
                .show();
    }

    /** Refills the cities of the chosen province, then their districts. */
    private void fillCities(int city, int district) {
        fill(wheels[1], level2.get(wheels[0].getValue()).toArray(new String[0]), city);
        fillDistricts(district);
    }

    private void fillDistricts(int district) {
        fill(wheels[2], level3.get(wheels[0].getValue()).get(wheels[1].getValue()).toArray(new String[0]), district);
    }

    private static void fill(NumberPicker wheel, String[] values, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.min(selected, values.length - 1));
    }
}
