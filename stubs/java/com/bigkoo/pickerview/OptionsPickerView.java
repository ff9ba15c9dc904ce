/*
 * Stand-in for com.bigkoo.pickerview.OptionsPickerView, the options picker library that the app
 * was written against (no package registry serves the version whose API it calls). It is a small
 * working replacement with only the members the app calls: a dialog with two linked columns
 * (two NumberPickers, the second filled from the row chosen in the first) and a confirm button
 * that hands the chosen indexes to the OnOptionsSelectListener. There is no third column; its
 * index is always 0.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView {

    private Context context;
    private List<?> options1Items;
    private List<? extends List<?>> options2Items;
    private boolean linkage;
    private boolean cyclic1;
    private boolean cyclic2;
    private int option1;
    private int option2;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    /**
     * options2Items holds one list per row of options1Items. With linkage the second column shows
     * the list of the row chosen in the first; without it, the list of the first row.
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
    }

    /**
     * Whether each column wraps around; the third flag is ignored.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
    }

    /**
     * The rows selected when the picker is next shown.
     */
    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * Shows the two columns at the selected rows. Confirm keeps the chosen rows as the selection
     * and reports them; cancel reports nothing.
     */
    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        NumberPicker picker1 = new NumberPicker(context);
        NumberPicker picker2 = new NumberPicker(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(picker1, lp);
        layout.addView(picker2, new LinearLayout.LayoutParams(lp));

        fill(picker1, options1Items, option1);
        picker1.setWrapSelectorWheel(cyclic1);
        fill(picker2, options2Items.get(linkage ? picker1.getValue() : 0), option2);
        picker2.setWrapSelectorWheel(cyclic2);
        if (linkage) {
            picker1.setOnValueChangedListener((picker, oldVal, newVal) -> {
                fill(picker2, options2Items.get(newVal), 0);
                picker2.setWrapSelectorWheel(cyclic2);
            });
        }

        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("确定", (dialog, which) -> {
                    option1 = picker1.getValue();
                    option2 = picker2.getValue();
                    if (optionsSelectListener != null) {
                        optionsSelectListener.onOptionsSelect(option1, option2, 0);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Puts the rows' texts in the column and selects row index (the first row when out of range).
     */
    private static void fill(NumberPicker picker, List<?> items, int index) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // The old texts are dropped first, as NumberPicker checks them against the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(index < texts.length ? index : 0);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
