/*
 * Shows a bottom-anchored dialog whose year, month and day pickers are confined to 1 January 1700
 * through today, and hands the chosen date to a listener as an ISO-formatted string. The
 * constructor builds the dialog and the range once. show() rebuilds the year list and calls
 * refreshMonths, which posts a DayRefreshTask that calls refreshDays. Each picker change updates
 * selectedCalendar, the only source of the reported result, and a year change re-runs the same
 * chain so the month and day lists stay inside the allowed range. The three string lists are
 * handed to their pickers and refilled in place.
 */
package com.tencent.synopsis.business.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.synopsis.R;
import com.tencent.synopsis.util.DateTextUtils;
import com.tencent.synopsis.view.picker.PickerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom dialog with year, month and day pickers, limited to dates from 1700-01-01 up to today.
 */
public class DatePickerController implements View.OnClickListener, PickerView.OnValueSelectedListener {

  /**
   * Receives the selected date, formatted by DateTextUtils.formatIsoDate, when the confirm button
   * is tapped.
   */
  public interface DateSelectListener {
    void onDateSelected(String date);
  }

  private Context context;
  private DateSelectListener listener;
  private Dialog dialog;
  private PickerView yearPicker;
  private PickerView monthPicker;
  private PickerView dayPicker;
  private Calendar minCalendar;
  private Calendar nowCalendar;
  /**
   * The date being edited: it starts at now or at the parsed pivot, and it is the value reported
   * on confirm.
   */
  private Calendar selectedCalendar;
  private int minYear;
  private int minMonth;
  private int minDay;
  private int maxYear;
  private int maxMonth;
  private int maxDay;
  private List<String> years = new ArrayList<>();
  private List<String> months = new ArrayList<>();
  private List<String> days = new ArrayList<>();
  /**
   * Pattern "0" prints whole numbers without padding, e.g. 5 as "5", which onValueSelected parses
   * back with Integer.parseInt.
   */
  private DecimalFormat formatter = new DecimalFormat("0");
  /**
   * False when the constructor got a null context or listener; no dialog is built then, so show()
   * does nothing.
   */
  private boolean valid;

  public DatePickerController(Context context, DateSelectListener listener, String datePivot) {
    if (context == null || listener == null) {
      valid = false;
      return;
    }
    this.context = context;
    this.listener = listener;

    minCalendar = Calendar.getInstance();
    // Only year, month and day are set, so minCalendar keeps the current time of day; month 0 is
    // January.
    minCalendar.set(1700, 0, 1);
    nowCalendar = Calendar.getInstance();
    selectedCalendar = Calendar.getInstance();
    // An empty or unparsable pivot leaves the selection at the current date.
    if (!TextUtils.isEmpty(datePivot) && DateTextUtils.parseDate(datePivot) != null) {
      selectedCalendar.setTime(DateTextUtils.parseDate(datePivot));
    }
    // initDialog must run first, because populatePickers in initRange writes into the pickers that
    // initDialog looks up.
    initDialog();
    initRange();
    valid = true;
  }

  private void initDialog() {
    dialog = new Dialog(context, R.style.picker_dialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.layout_date_picker);
    dialog.setCancelable(true);
    // Bottom
    Window window = dialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      params.gravity = Gravity.BOTTOM;
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      window.setAttributes(params);
    }
    // Buttons and listeners
    dialog.findViewById(R.id.tv_modify_cancel).setOnClickListener(this);
    dialog.findViewById(R.id.tv_modify_sure).setOnClickListener(this);
    // Initialize pickers
    yearPicker = (PickerView) dialog.findViewById(R.id.dpv_year);
    yearPicker.setOnValueSelectedListener(this);
    monthPicker = (PickerView) dialog.findViewById(R.id.dpv_month);
    monthPicker.setOnValueSelectedListener(this);
    dayPicker = (PickerView) dialog.findViewById(R.id.dpv_day);
    dayPicker.setOnValueSelectedListener(this);
    // Month and day lists wrap around when scrolled; the year list does not.
    monthPicker.setLoop(true);
    dayPicker.setLoop(true);
  }

  private void initRange() {
    minYear = minCalendar.get(Calendar.YEAR);
    minMonth = minCalendar.get(Calendar.MONTH) + 1;
    minDay = minCalendar.get(Calendar.DATE);
    maxYear = nowCalendar.get(Calendar.YEAR);
    maxMonth = nowCalendar.get(Calendar.MONTH) + 1;
    maxDay = nowCalendar.get(Calendar.DATE);
    // Check
    boolean isYearDiff = minYear != maxYear;
    boolean isMonthDiff = !isYearDiff && minMonth != maxMonth;
    boolean isDayDiff = !isMonthDiff && minDay != maxDay;
    // Populate list
    if (isYearDiff) {
      populatePickers(Calendar.DECEMBER + 1, minCalendar.getActualMaximum(Calendar.DATE));
    } else if (isMonthDiff) {
      populatePickers(maxMonth, minCalendar.getActualMaximum(Calendar.DATE));
    } else if (isDayDiff) {
      populatePickers(maxMonth, maxDay);
    }
  }

  /**
   * The parameters shadow the maxMonth and maxDay fields, so the bounds here come from the caller.
   * Years are appended without clearing; show() clears them before refilling.
   */
  private void populatePickers(int maxMonth, int maxDay) {
    for (int i = minYear; i <= maxYear; i++) {
      years.add(String.valueOf(i));
    }
    for (int i = minMonth; i <= maxMonth; i++) {
      months.add(formatter.format(i));
    }
    for (int i = minDay; i <= maxDay; i++) {
      days.add(formatter.format(i));
    }
    yearPicker.setData(years, "");
    yearPicker.setSelectedIndex(0);
    monthPicker.setData(months, "");
    monthPicker.setSelectedIndex(0);
    dayPicker.setData(days, "");
    dayPicker.setSelectedIndex(0);
    updatePickerEnabled();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_modify_cancel:
        break;
      case R.id.tv_modify_sure:
        if (listener != null) {
          // Reports selectedCalendar, which every picker change has already updated, rather than
          // reading the pickers.
          listener.onDateSelected(DateTextUtils.formatIsoDate(selectedCalendar.getTime()));
        }
        break;
      default:
        break;
    }
    if (dialog != null && dialog.isShowing()) {
      yearPicker.snapToCenter();
      monthPicker.snapToCenter();
      dayPicker.snapToCenter();
      // Dismiss dialog
      dialog.dismiss();
    }
  }

  @Override
  public void onValueSelected(View view, String value) {
    if (view == null || TextUtils.isEmpty(value)) {
      return;
    }
    int val;
    try {
      val = Integer.parseInt(value);
    } catch (Throwable ignore) {
      return;
    }
    switch (view.getId()) {
      case R.id.dpv_year:
        selectedCalendar.set(Calendar.YEAR, val);
        // The day rebuild is posted and runs at least 100 ms later on the month picker's queue,
        // after the month list has been replaced.
        refreshMonths(100L);
        break;
      case R.id.dpv_month:
        int preMonth = selectedCalendar.get(Calendar.MONTH) + 1;
        // Adds the difference instead of setting the month, so Calendar clamps an invalid day:
        // from 31 January, choosing 2 gives 28 or 29 February instead of rolling into March.
        selectedCalendar.add(Calendar.MONTH, val - preMonth);
        refreshDays();
        break;
      case R.id.dpv_day:
        selectedCalendar.set(Calendar.DATE, val);
        break;
      default:
        break;
    }
  }

  private void updatePickerEnabled() {
    // A list with one entry leaves nothing to scroll, so its picker ignores touch.
    yearPicker.setTouchEnabled(years.size() > 1);
    monthPicker.setTouchEnabled(months.size() > 1);
    dayPicker.setTouchEnabled(days.size() > 1);
  }

  /**
   * Months span 1 to 12 except in boundary years: in 1700 they start at minMonth, and in the
   * current year they stop at maxMonth. E.g. in June of the current year with September selected,
   * the list is 1 to 6 and the selection clamps to 6, which is index 5.
   */
  private void refreshMonths(long delayTime) {
    int fromMonth = Calendar.JANUARY + 1;
    int toMonth = Calendar.DECEMBER + 1;
    int yNow = selectedCalendar.get(Calendar.YEAR);
    if (minYear == maxYear) {
      fromMonth = minMonth;
      toMonth = maxMonth;
    } else if (yNow == minYear) {
      fromMonth = minMonth;
    } else if (yNow == maxYear) {
      toMonth = maxMonth;
    }
    months.clear();
    for (int i = fromMonth; i <= toMonth; i++) {
      months.add(formatter.format(i));
    }
    monthPicker.setData(months, "");
    int mNow = clampValue(selectedCalendar.get(Calendar.MONTH) + 1, fromMonth, toMonth);
    selectedCalendar.set(Calendar.MONTH, mNow - 1);
    monthPicker.setSelectedIndex(mNow - fromMonth);
    // Even with a zero delay, posting makes the day rebuild run after this call returns, on the
    // month picker's queue.
    monthPicker.postDelayed(DayRefreshTask.create(this), delayTime);
  }

  /**
   * Package-private so DayRefreshTask can call it. Days run from 1 to the selected month's actual
   * length, e.g. 29 for February 2024. The range is cut to start at minDay in January 1700 or to
   * end at today's date in the current month, and the old day is then clamped into it.
   */
  final void refreshDays() {
    int fromDay = 1;
    int toDay = selectedCalendar.getActualMaximum(Calendar.DATE);
    int yNow = selectedCalendar.get(Calendar.YEAR);
    int mNow = selectedCalendar.get(Calendar.MONTH) + 1;
    if (minYear == maxYear && minMonth == maxMonth) {
      fromDay = minDay;
      toDay = maxDay;
    } else if (yNow == minYear && mNow == minMonth) {
      fromDay = minDay;
    } else if (yNow == maxYear && mNow == maxMonth) {
      toDay = maxDay;
    }
    days.clear();
    for (int i = fromDay; i <= toDay; i++) {
      days.add(formatter.format(i));
    }
    dayPicker.setData(days, "");
    int dNow = clampValue(selectedCalendar.get(Calendar.DAY_OF_MONTH), fromDay, toDay);
    selectedCalendar.set(Calendar.DATE, dNow);
    dayPicker.setSelectedIndex(dNow - fromDay);
    updatePickerEnabled();
  }

  /**
   * Returns min when val is below it and max when above, e.g. clampValue(9, 1, 6) gives 6.
   */
  private int clampValue(int val, int min, int max) {
    return val < min ? min : (val > max ? max : val);
  }

  private boolean canShow() {
    return valid && dialog != null;
  }

  public void show() {
    if (canShow()) {
      years.clear();
      for (int i = minYear; i <= maxYear; i++) {
        years.add(String.valueOf(i));
      }
      yearPicker.setData(years, "");
      // The index is the year's offset from minYear, e.g. 1990 gives 290.
      yearPicker.setSelectedIndex(selectedCalendar.get(Calendar.YEAR) - minYear);
      // Months, and then days through the posted task, are rebuilt from the selection around the
      // time the dialog appears.
      refreshMonths(0L);
      dialog.show();
    }
  }
}
