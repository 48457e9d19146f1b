/*
 * Bottom-anchored dialog with two picker wheels, province and city, whose values are reported
 * together to a listener on confirm. Given a non-null context and listener, the constructor builds
 * the dialog and parses the province and city lists from the bundled JSON assets. Each show then
 * refills the province wheel, which in turn rebuilds the city wheel. The city wheel lists only
 * cities whose province code matches the selected province's code. Picking a new province rebuilds
 * that list and may reset the selected city.
 */
package com.tencent.synopsis.business.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.personal.bean.City;
import com.tencent.synopsis.business.personal.bean.Province;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.picker.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 地理位置选择器
 */

public class LocationPickerDialog implements View.OnClickListener, PickerView.OnValueSelectedListener {

    private Context context;

    private OnLocationPickedListener listener;

    private Dialog dialog;

    private PickerView provincePicker;

    private PickerView cityPicker;

    private List<String> provinceNames = new ArrayList<>();

    private List<String> cityNames = new ArrayList<>();

    private List<Province> provinces = new ArrayList<>();

    private List<City> cities = new ArrayList<>();

    /**
     * Maps province name to code so cities can be filtered by the selected name; a repeated name
     * keeps the later code.
     */
    private HashMap<String, String> provinceCodes = new LinkedHashMap<>();

    /**
     * Empty until set. A value not found among the province names is replaced by the first
     * province on refresh.
     */
    private String selectedProvince = "";

    private String selectedCity = "";

    private boolean initialized;


    public LocationPickerDialog(Context context, OnLocationPickedListener listener, String selectedProvince, String selectedCity) {
        if (null != context && null != listener) {
            this.context = context;
            this.listener = listener;
            if (!TextUtils.isEmpty(selectedProvince)) {
                this.selectedProvince = selectedProvince;
            }
            if (!TextUtils.isEmpty(selectedCity)) {
                this.selectedCity = selectedCity;
            }
            createDialog();
            loadData();
            this.initialized = true;
        } else {
            this.initialized = false;
        }
    }

    private void createDialog() {
        dialog = new Dialog(context, R.style.picker_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_location_picker);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        dialog.findViewById(R.id.tv_modify_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_modify_sure).setOnClickListener(this);
        provincePicker = dialog.findViewById(R.id.dpv_province);
        provincePicker.setOnValueSelectedListener(this);
        cityPicker = dialog.findViewById(R.id.dpv_city);
        cityPicker.setOnValueSelectedListener(this);
    }

    private void loadData() {
        // Parsing happens only while the list is empty, so a repeat call reuses the parsed data;
        // the first call always parses because the field starts empty.
        if (StringUtil.isEmptyCollection(provinces)) {
            provinces = new Gson().fromJson(
                    AppUtils.readAssetText("provinces.json", context),
                    new ProvinceListType().getType()
            );
        }
        if (StringUtil.isEmptyCollection(cities)) {
            cities = new Gson().fromJson(
                    AppUtils.readAssetText("cities.json", context),
                    new CityListType().getType()
            );
        }

        // Names and codes are rebuilt from scratch so a repeat call does not duplicate entries.
        provinceNames.clear();
        provinceCodes.clear();
        for (Province province : provinces) {
            provinceCodes.put(province.getName(), province.getCode());
            provinceNames.add(province.getName());
        }
    }

    private void refreshProvinces() {
        provincePicker.setData(provinceNames, "");
        if (!provinceNames.contains(selectedProvince)) {
            // An unknown or empty saved province falls back to the first entry, which requires at
            // least one province.
            selectedProvince = provinceNames.get(0);
            provincePicker.setSelectedIndex(0);
        } else {
            provincePicker.setSelectedIndex(provinceNames.indexOf(selectedProvince));
        }

        provincePicker.setTouchEnabled(provinceNames.size() > 1);
        // Cities are rebuilt last because their filter depends on the province fixed above.
        refreshCities();
    }

    private void refreshCities() {
        cityNames.clear();
        for (City city : cities) {
            // Null cities and cities without a province code are skipped rather than matched.
            if (null == city || TextUtils.isEmpty(city.getProvinceCode())) {
                continue;
            }
            // Example: if the selected province maps to code "11", only cities with province code
            // "11" are listed. A name with no code looks up null and matches nothing.
            if (city.getProvinceCode().equals(provinceCodes.get(selectedProvince))) {
                cityNames.add(city.getName());
            }
        }
        cityPicker.setData(cityNames, "");
        // A city not in the new list, for instance after a province switch, is replaced by the
        // first city unless that entry equals the picker's placeholder, in which case the city
        // becomes empty. The wheel shows index 0 either way.
        if (!cityNames.contains(selectedCity)) {
            if (cityNames.size() > 0 && !cityNames.get(0).equals(cityPicker.getPlaceholder())) {
                selectedCity = cityNames.get(0);
            } else {
                selectedCity = "";
            }
            cityPicker.setSelectedIndex(0);
        } else {
            cityPicker.setSelectedIndex(cityNames.indexOf(selectedCity));
        }

        cityPicker.setTouchEnabled(cityNames.size() > 1);
    }

    @Override
    public void onClick(View v) {
        // Only confirm reports both values; cancel just closes the dialog without a callback.
        switch (v.getId()) {
            case R.id.tv_modify_sure:
                if (null != listener) {
                    listener.onLocationPicked(selectedProvince, selectedCity);
                }
                break;
            default:
                break;
        }
        if (null != dialog && dialog.isShowing()) {
            provincePicker.snapToCenter();
            cityPicker.snapToCenter();
            dialog.dismiss();
        }
    }

    @Override
    public void onValueSelected(View view, String value) {
        if (null != view && !TextUtils.isEmpty(value)) {
            switch (view.getId()) {
                case R.id.dpv_province:
                    selectedProvince = value;
                    // Changing the province rebuilds the city list at once, which can reset
                    // selectedCity to the new list's first city.
                    refreshCities();
                    break;
                case R.id.dpv_city:
                    selectedCity = value;
                    break;
            }
        }
    }

    public void show() {
        if (canShow()) {
            // Refreshing on each show re-applies the stored province and city, which keep the last
            // scrolled values even after a cancel.
            refreshProvinces();
            dialog.show();
        }
    }

    private boolean canShow() {
        return initialized && null != dialog;
    }


    public interface OnLocationPickedListener {

        void onLocationPicked(String province, String city);

    }

}
