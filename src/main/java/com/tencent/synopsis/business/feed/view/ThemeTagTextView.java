/*
 * Single-line text view with a 16 dp icon to the left of its text, ellipsized at the end. initView
 * sets the default look: 14 dp text in cp_title, bold. setThemeTag picks the icon from a theme
 * type. setDrawableTag takes any drawable and switches to a smaller, plain style that later
 * setThemeTag calls do not undo. setFeatureLink shows the view from a feature link or hides it.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.LocalIconFeatureLink;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.AppUtils;

public class ThemeTagTextView extends AppCompatTextView {
    private Context context;

    public ThemeTagTextView(Context context) {
        super(context);
        initView(context);
    }

    public ThemeTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setIncludeFontPadding(false);
        // The size is given in pixels after converting from dp, so it is not scaled again as an sp
        // size would be.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(context, 14.0F));
        setTextColor(getResources().getColor(R.color.cp_title));
        getPaint().setFakeBoldText(true);
        setCompoundDrawablePadding(AppUtils.dpToPx(context, 5.0F));
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setThemeTag(int themeType, CharSequence title) {
        Drawable drawable;
        // Types 1, 2 and 3 map to the topic, album and lucida icons; any other value falls back to
        // the topic icon.
        switch (themeType) {
            case 1:
                drawable = getResources().getDrawable(R.drawable.theme_tag_topic);
                break;
            case 2:
                drawable = getResources().getDrawable(R.drawable.theme_tag_album);
                break;
            case 3:
                drawable = getResources().getDrawable(R.drawable.theme_tag_lucida);
                break;
            default:
                drawable = getResources().getDrawable(R.drawable.theme_tag_topic);
                break;
        }
        // setCompoundDrawables draws with the drawable's own bounds, so bounds must be set first
        // or the icon would not appear at 16 by 16 dp.
        drawable.setBounds(0, 0, AppUtils.dpToPx(context, 16.0F), AppUtils.dpToPx(context, 16.0F));
        setCompoundDrawables(drawable, null, null, null);
        setText(title);
    }

    public void setDrawableTag(Drawable drawable, CharSequence title) {
        drawable.setBounds(0, 0, AppUtils.dpToPx(context, 16.0F), AppUtils.dpToPx(context, 16.0F));
        setCompoundDrawables(drawable, null, null, null);
        setText(title);
        // The 12 dp size, the theme_bg color and the non-bold text stay in place after later
        // setThemeTag calls, since those calls reset only the icon and the text.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(context, 12.0F));
        setTextColor(getResources().getColor(R.color.theme_bg));
        getPaint().setFakeBoldText(false);
    }

    public void setFeatureLink(LocalIconFeatureLink featureLink) {
        // A null link or an empty title clears the text and hides the view. Otherwise the view is
        // shown and the exposure report is sent on every call.
        if (featureLink != null && !TextUtils.isEmpty(featureLink.featureTitle)) {
            setVisibility(View.VISIBLE);
            setThemeTag(featureLink.themeType, featureLink.featureTitle);
            ReportManager.reportEventBean(featureLink.showReport);
        } else {
            setText("");
            setVisibility(View.GONE);
        }
    }
}
