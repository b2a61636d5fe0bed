/*
 * Province entry for a wheel picker. getPickerViewText shows the province name, and each nested
 * City holds its own name and a list of area names.
 */
package com.dorbelia.gege.model;

import com.dorbelia.gege.view.wheelview.data.IPickerViewData;

import java.util.List;

/**
 * Description : 省市区Model
 */

public class ProvinceModel implements IPickerViewData {

    public String name;
    public List<City> city;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class City {
        public String name;
        public List<String> area;
    }
}
