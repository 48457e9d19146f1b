/*
 * Shows a date, passed in as epoch milliseconds, as a month-and-day label, and styles itself the
 * first time it is bound. onObjectEvent applies the text color, size and margins once, guarded by
 * the styled flag. It then formats the time in the CHINA locale, and when the time falls on the
 * current day it makes the text bold and adds a today suffix. The component listener callback does
 * nothing.
 */
package com.tencent.synopsis.business.operation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.onaview.callback.ViewCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ONADateView extends AppCompatTextView implements ViewCallback {
  /**
   * Set after the first styling, so later binds do not reset the layout params.
   */
  private boolean styled = false;

  public ONADateView(Context context) {
    this(context, null);
  }

  public ONADateView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ONADateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onComponentEvent(OnViewActionClickListener onViewActionClickListener) {
  }

  @Override
  public void onObjectEvent(Object object) {
    if (!styled) {
      // set style for current view
      setTextColor(Color.parseColor("#1A1A1A"));
      setTextSize(16);
      // Existing params must be MarginLayoutParams or this cast throws; when none are set, a
      // wrap-content width and a 22 dp height are used.
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
      if (null == params) {
        params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            DisplayUtils.dpToPxSafe(getContext(), 22));
      }
      params.topMargin = DisplayUtils.dpToPxSafe(getContext(), 10);
      params.leftMargin = DisplayUtils.dpToPxSafe(getContext(), 6);
      setLayoutParams(params);
      styled = true;
    }
    // The object must be a Long, which is unboxed here; another type throws ClassCastException and
    // null throws NullPointerException.
    long time = (long) object;
    SimpleDateFormat dateFormat = new SimpleDateFormat("M月dd日", Locale.CHINA);
    String text = dateFormat.format(new Date(time));
    // The typeface is set in both branches, so a reused view that was bold for today goes back to
    // normal for other dates.
    if (isToday(time)) {
      setTypeface(null, Typeface.BOLD);
      text += " 今天";
    } else {
      setTypeface(null, Typeface.NORMAL);
    }
    setText(text);
  }

  private boolean isToday(long time) {
    // Compares whole year-month-day strings in the default time zone, so 23:59 and 00:01 on the
    // next day count as different days.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    String timeString = dateFormat.format(new Date(time));
    String todayString = dateFormat.format(new Date());
    return timeString.equals(todayString);
  }

}
