package com.bigkoo.pickerview.model;

/**
 * Stand-in for the picker library's row model (see OptionsPickerView in this package's parent):
 * a row whose shown text is getPickerViewText. Rows that do not implement it show toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
