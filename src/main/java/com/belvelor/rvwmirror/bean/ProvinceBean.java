package com.belvelor.rvwmirror.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One province row of the address picker; the picker shows getPickerViewText.
 */
public class ProvinceBean implements IPickerViewData {

    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
