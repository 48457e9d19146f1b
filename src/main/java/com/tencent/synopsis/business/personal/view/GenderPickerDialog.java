/*
 * Bottom-anchored dialog with one picker wheel for choosing a gender label, which it reports to a
 * listener on confirm. The constructor builds the dialog and fills the wheel only when both
 * context and listener are non-null; otherwise show does nothing. Wheel scrolls update
 * selectedGender, each show reloads the labels and restores that selection, and either button
 * closes the dialog.
 */
package com.tencent.synopsis.business.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.personal.util.GenderUtil;
import com.tencent.synopsis.view.picker.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 性别选择器
 */

public class GenderPickerDialog implements View.OnClickListener, PickerView.OnValueSelectedListener {

    private Context context;

    private OnGenderPickedListener listener;

    private Dialog dialog;

    private PickerView genderPicker;

    /**
     * Label reported on confirm. It starts as the constructor's non-empty argument and otherwise
     * defaults to the label at index 1 when the labels load.
     */
    private String selectedGender;

    private List<String> genders = new ArrayList<>();

    private boolean initialized;

    public GenderPickerDialog(Context context, OnGenderPickedListener pickedListener, String genderStr) {
        if (null != context && null != pickedListener) {
            this.context = context;
            this.listener = pickedListener;
            if (!TextUtils.isEmpty(genderStr)) {
                this.selectedGender = genderStr;
            }
            // createDialog must run first, because initPicker uses genderPicker, which is found in
            // the dialog's content view.
            createDialog();
            initPicker();
            this.initialized = true;
        } else {
            this.initialized = false;
        }
    }

    private void createDialog() {
        dialog = new Dialog(context, R.style.picker_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_gender_picker);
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
        genderPicker = dialog.findViewById(R.id.dpv_gender);
        genderPicker.setOnValueSelectedListener(this);
    }

    private void initPicker() {
        loadGenders();
        // Scrolling is allowed only when there is more than one label to choose from.
        genderPicker.setTouchEnabled(genders.size() > 1);
    }

    private void loadGenders() {
        // The list is cleared before refilling because show calls this again; without the clear,
        // the labels would repeat on each show.
        genders.clear();
        genders.addAll(GenderUtil.genderLabels);
        genderPicker.setData(genders, "");
        if (TextUtils.isEmpty(selectedGender)) {
            // With no prior choice the second label is preselected, so the label list needs at
            // least two entries.
            selectedGender = genders.get(1);
        }
        try {
            // indexOf yields -1 for a label not in the list; if setSelectedIndex throws, index 1
            // is selected instead.
            genderPicker.setSelectedIndex(genders.indexOf(selectedGender));
        } catch (Exception e) {
            genderPicker.setSelectedIndex(1);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button reports. Cancel and any other view fall through to dismissal
        // without a callback.
        switch (v.getId()) {
            case R.id.tv_modify_sure:
                if (null != listener) {
                    listener.onGenderPicked(selectedGender);
                }
                break;
            default:
                break;
        }
        if (null != dialog && dialog.isShowing()) {
            genderPicker.snapToCenter();
            dialog.dismiss();
        }
    }

    @Override
    public void onValueSelected(View view, String value) {
        // Null views and empty values are ignored, so the previous selection stays in place.
        if (null != view && !TextUtils.isEmpty(value)) {
            switch (view.getId()) {
                case R.id.dpv_gender:
                    selectedGender = value;
                    break;
            }
        }
    }

    public void show() {
        if (canShow()) {
            // Reloading puts the wheel back on selectedGender, which keeps the last scrolled value
            // even after a cancel.
            loadGenders();
            dialog.show();
        }
    }

    private boolean canShow() {
        return initialized && null != dialog;
    }

    public interface OnGenderPickedListener {

        void onGenderPicked(String genderLabel);

    }

}
