/*
 * A text block whose look depends on the data's textType: four fixed styles (body, first title,
 * second title, small) or a style configured in the data. Binding applies the style first. It then
 * writes 14 into the left and right padding of the data and applies that padding with
 * PaddingUtils. The view fills its parent's width, wraps its height and has no click handling.
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONALEGOTextView;
import com.tencent.synopsis.onaview.callback.ViewCallback;

public class LegoTextView extends AppCompatTextView implements ViewCallback {

    /**
     * Holds the last bound data; it is only written in onObjectEvent.
     */
    private ONALEGOTextView data;

    public LegoTextView(@NonNull Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onObjectEvent(Object object) {
        // Null and other object types are ignored, so the previous text and style stay.
        if (object != null && object instanceof ONALEGOTextView) {
            data = (ONALEGOTextView) object;
            applyTextStyle(data);
            // These writes change the bound bean itself, so the 14 left and right values remain on
            // that object after binding.
            data.padding.left = 14;
            data.padding.right = 14;
            PaddingUtils.applyPadding(this, data.padding);
        }
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    private void applyTextStyle(ONALEGOTextView data) {
        // Text is only set inside the style methods, so any textType other than 1 to 5 leaves the
        // text and style from the previous bind unchanged.
        switch (data.legoText.textType) {
            case 1:
                applyDefaultStyle(data);
                break;
            case 2:
                applyFirstTitleStyle(data);
                break;
            case 3:
                applySecondTitleStyle(data);
                break;
            case 4:
                applySmallStyle(data);
                break;
            case 5:
                applyConfigStyle(data);
                break;
            default:
                break;
        }
    }

    /**
     * 一级标题样式
     */
    private void applyFirstTitleStyle(ONALEGOTextView data) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        setTextColor(getResources().getColor(R.color.lego_first_title_color));
        // Each style resets the line limit so that no earlier setting can truncate the text. Only
        // the body style and the configured style set line spacing. The title and small styles
        // keep whatever spacing an earlier bind left.
        setMaxLines(Integer.MAX_VALUE);
        setText(data.legoText.content);
    }

    /**
     * 二级标题样式
     */
    private void applySecondTitleStyle(ONALEGOTextView data) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        setTextColor(getResources().getColor(R.color.lego_second_title_color));
        setMaxLines(Integer.MAX_VALUE);
        setText(data.legoText.content);
    }

    /**
     * 小属性样式
     */
    private void applySmallStyle(ONALEGOTextView data) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        setTextColor(getResources().getColor(R.color.lego_second_title_color));
        setMaxLines(Integer.MAX_VALUE);
        setText(data.legoText.content);
    }

    /**
     * 默认文本样式
     */
    private void applyDefaultStyle(ONALEGOTextView data) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        setTextColor(getResources().getColor(R.color.lego_default_text_content_color));
        // Adds 8 dp of extra space between lines; the multiplier of 1 keeps the normal line
        // height.
        setLineSpacing(DisplayUtils.dpToPxDefault(8.0f), 1f);
        setMaxLines(Integer.MAX_VALUE);
        setText(data.legoText.content);
    }

    /**
     * 自定义样式,字体大小、颜色、是否加粗、行间距
     */
    private void applyConfigStyle(ONALEGOTextView data) {
        // fontSize is halved into dp; for example, 30 becomes 15 dp.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, (data.legoText.textConfig.fontSize) / 2);
        if (data.legoText.textConfig.isBold) {
            setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
        // textColor must be a decimal integer string holding the ARGB color int. For example,
        // "-16777216" is opaque black. A string with '#' or hex digits makes parseInt throw
        // NumberFormatException.
        setTextColor(Integer.parseInt(data.legoText.textConfig.textColor));
        // lineSpacing is read as dp and converted to pixels as extra spacing, with the multiplier
        // kept at 1.
        setLineSpacing(DisplayUtils.dpToPxDefault(data.legoText.textConfig.lineSpacing), 1f);
        setMaxLines(Integer.MAX_VALUE);
        setText(data.legoText.content);
    }
}
