/*
 * Binding helpers for list item views: they fill text views with indented, highlighted, scored or
 * capped count text, load poster images, set or hide labels and gradients, and attach click
 * handling. Several helpers show a view when given content and hide it otherwise, as GONE, or for
 * images as INVISIBLE so the layout keeps its space. Clicks are wired through the package's
 * listener classes, and feature links share the static lastClickTime with FeatureLinkSpan for
 * debouncing.
 */
package com.tencent.synopsis.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.HightLightedItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.HightLightedText;
import com.tencent.synopsis.component.protocol.bean.synopsis.LocalIconFeatureLink;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoSort;
import com.tencent.synopsis.view.ExpandOrShrinkTextView;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.ResourceImageSpan;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ONAViewUtil {
    private static String tag = "CommonONAViewUtil";

    /**
     * 填充首行缩进的文本，如果为空，设为GONE
     */
    public static void setIndentedText(TextView detailSummary, String summary) {

        // The two prefixed characters are painted fully transparent, so they take up width without
        // showing, which indents the first line by two characters; leading blanks matched by the
        // pattern are stripped first so the indent is not doubled.
        if (!StringUtil.isEmptyString(summary)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进" + summary.replaceAll("^[　*| *| *|\\s*]*", ""));
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0x00000000), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            detailSummary.setText(spannableStringBuilder);
            detailSummary.setVisibility(View.VISIBLE);
        } else {
            detailSummary.setText("");
            detailSummary.setVisibility(View.GONE);
        }
    }

    /**
     * highLightColor and normalColor are colour resource ids. A separator goes before each
     * non-empty item once something has been appended, and falls inside that item's colour span;
     * for example items "A" highlighted and "B" plain with "/" give "A/B" with "A" highlighted and
     * "/B" normal.
     */
    public static SpannableStringBuilder buildSeparatedHighlightText(HightLightedText text, String separator,
                                                                     final int highLightColor, final int normalColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int last = 0;
        ForegroundColorSpan highlightedColor = new ForegroundColorSpan(
            SYNApplication.getAppContext().getResources().getColor(highLightColor));
        ForegroundColorSpan normalColor2 = new ForegroundColorSpan(
            SYNApplication.getAppContext().getResources().getColor(normalColor));
        for (HightLightedItem item : text.item) {
            if (last != 0 && !TextUtils.isEmpty(item.text)) {
                builder.append(separator);
            }
            builder.append(item.text);
            if (item.isHightLight) {
                // A new span is created per range because setting the same span object again would
                // move it rather than add a second one.
                builder.setSpan(new ForegroundColorSpan(highlightedColor.getForegroundColor()), last, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new ForegroundColorSpan(normalColor2.getForegroundColor()), last, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = builder.length();
        }
        return builder;
    }

    /**
     * Same colouring as buildSeparatedHighlightText but without separators; the resource colour is
     * looked up again for every item.
     */
    public static SpannableStringBuilder buildHighlightText(HightLightedText text, final int highLightColor,
                                                            final int normalColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int last = 0;
        for (HightLightedItem item : text.item) {
            builder.append(item.text);
            builder.setSpan(item.isHightLight ? new ForegroundColorSpan(SYNApplication.getAppContext().getResources().getColor(highLightColor))
                                : new ForegroundColorSpan(SYNApplication.getAppContext().getResources().getColor(normalColor))
                , last, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = builder.length();
        }
        return builder;
    }

    /**
     * Plain concatenation of the item texts with no styling.
     */
    public static String joinHighlightText(HightLightedText text) {
        StringBuilder builder = new StringBuilder();
        for (HightLightedItem item : text.item) {
            builder.append(item.text);
        }
        return builder.toString();
    }

    /**
     * An empty score, or one that parses to zero or less, shows the no-score text in grey.
     * Otherwise the value is rounded to one decimal, for example "8.46" becomes "8.5", with the
     * integer part at 17 dp and the dot and decimal at 14 dp.
     */
    public static void setScoreText(TextView score, String scoreText) {
        if (StringUtil.isEmptyString(scoreText) || !(Double.parseDouble(scoreText) > 0)) {
            score.setText(SYNApplication.getAppContext().getResources().getString(R.string.no_score));
            score.setTextColor(SYNApplication.getAppContext().getResources().getColor(R.color.score_grey));
            score.setVisibility(View.VISIBLE);
        } else {
            // Locale.US forces a dot as the decimal mark, which the size split below searches for.
            String text = String.format(Locale.US, "%.1f",
                Double.parseDouble(scoreText));
            int idx = text.indexOf('.');
            SpannableStringBuilder builder = new SpannableStringBuilder(text);

            if (-1 == idx) {
                builder.append(".0");
            }

            int firstDotIndex = text.indexOf(".");
            int textLength = text.length();
            if (firstDotIndex >= 0 && textLength >= firstDotIndex) {
                builder.setSpan(new AbsoluteSizeSpan(AppUtils.dpToPx(SYNApplication.getAppContext(), 17.0F)),
                    0, firstDotIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(AppUtils.dpToPx(SYNApplication.getAppContext(), 14.0F)),
                    firstDotIndex, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new AbsoluteSizeSpan(AppUtils.dpToPx(SYNApplication.getAppContext(), 17.0F)),
                    0, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            score.setTextColor(SYNApplication.getAppContext().getResources().getColor(R.color.score_red));
            score.setText(builder);
            score.setVisibility(View.VISIBLE);
        }
    }

    public static void setMarkLabels(MarkLabelView view, ArrayList<MarkLabel> markLabels) {
        if (!ListUtil.isEmpty(markLabels)) {
            view.setMarkLabels(markLabels);
            view.setVisibility(View.VISIBLE);
        } else {
            // An empty list is still set so labels from a previous bind are cleared before hiding.
            view.setMarkLabels(new ArrayList<MarkLabel>());
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点赞数
     *
     * @param tv              点赞数显示的TextView
     * @param text            请求返回的点赞数原始字段
     * @param zeroText        点赞数为0的兜底文案
     * @param capNum          点赞数上限
     * @param capNumOverText  超过点赞数上限的提示文案
     */
    public static void setLikeNum(TextView tv, String text, String zeroText, int capNum, String capNumOverText) {
        // Empty text shows zeroText. A number above capNum shows capNumOverText and one below 1
        // shows zeroText, so "1200" with cap 999 gives capNumOverText and "0" gives zeroText. Text
        // that does not parse is shown as it is.
        if (TextUtils.isEmpty(text)) {
            tv.setText(zeroText);
        } else {
            try {
                int num = Integer.parseInt(text);
                if (num > capNum) {
                    text = capNumOverText;
                } else if (num < 1) {
                    text = zeroText;
                }
                if (num > 0) {
                    tv.setText(text);
                } else {
                    tv.setText(zeroText);
                }
            } catch (NumberFormatException e) {
                tv.setText(text);
                Logger.error(tag, "setONALikeNum NumberFormatException");
            } catch (Exception e) {
                tv.setText(text);
                Logger.error(tag, "setONALikeNum other Exception");
            }
        }
    }

    /**
     * 将字符串的数字类型加上一个整型的数字
     * @param text            要加的数字字符串
     * @param num             要加的整型数
     * @param capNumOverText  超过上限或无法解析时返回的文案
     * @return                加了数字num的字符串
     */
    public static String addCountText(String text, int num, String capNumOverText) {
        // Empty text becomes num when positive, otherwise empty. For numeric text the sum is
        // checked: below 0 gives "", above 999 gives capNumOverText, so "998" plus 2 returns
        // capNumOverText; non-numeric text, including an earlier capNumOverText, returns
        // capNumOverText.
        if (TextUtils.isEmpty(text)) {
            text = (num > 0) ? "" + num : "";
        } else {
            try {
                int value = Integer.parseInt(text);
                value += num;
                if (value < 0) {
                    text = "";
                } else if (value > 999) {
                    text = capNumOverText;
                } else {
                    text = "" + value;
                }
            } catch (Exception e) {
                text = capNumOverText;
            }
        }
        return text;
    }

    /**
     * 给数字加个999的封顶
     *
     * @param tv    点赞数显示控件
     * @param text  点赞数
     * @param value 点赞数为0时的文案
     */
    public static void setCappedNum(TextView tv, String text, String value) {
        // The cap is fixed at 999, and the over-cap text comes from the over_score string
        // resource.
        setLikeNum(tv, text, value, 999, SYNApplication.getAppContext().getResources().getString(R.string.over_score));
    }

    /**
     * 填充数字类型的text，封顶999，为0或为空时显示空串
     */
    public static void setNumText(TextView tv, String text) {
        // Passing an empty zero text means 0, negatives and empty input show nothing.
        setCappedNum(tv, text, "");
    }

    /**
     * 填充text，如果为空，设为GONE
     */
    public static void setTextOrHide(TextView tv, String text) {
        // Clears the text and hides with GONE whenever ListUtil reports the string empty.
        if (ListUtil.isEmpty(text)) {
            tv.setText("");
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载图片，url为null时设为INVISIBLE
     */

    public static void setImage(TXImageView imageView, String imageUrl) {
        // A null url clears the image to the theme colour placeholder and hides it as INVISIBLE,
        // keeping its space; an empty url is only logged and still loaded.
        if (imageUrl == null) {
            imageView.loadImage("", R.color.theme_color);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            if (TextUtils.isEmpty(imageUrl)) {
                Logger.debug(tag, "setONATXImage -- imageUrl -- null");
            }

            imageView.loadImage(imageUrl, R.color.theme_color);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 封装横板海报
     */
    public static void setHorizontalImage(TXImageView imageHorizontal, String imageUrl) {
        // Same rules as setImage, with the horizontal poster background as placeholder.
        if (imageUrl == null) {
            imageHorizontal.loadImage("", R.drawable.horizontal_bg);
            imageHorizontal.setVisibility(View.INVISIBLE);
        } else {
            if (TextUtils.isEmpty(imageUrl)) {
                Logger.debug(tag, "setONATXImageHorizontal -- imageUrl -- null");
            }

            imageHorizontal.loadImage(imageUrl, R.drawable.horizontal_bg);
            imageHorizontal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 封装竖版海报
     */
    public static void setVerticalImage(TXImageView imageVertical, String imageUrl) {
        // Same rules as setImage, with the vertical poster background as placeholder.
        if (imageUrl == null) {
            imageVertical.loadImage("", R.drawable.vertical_bg);
            imageVertical.setVisibility(View.INVISIBLE);
        } else {
            if (TextUtils.isEmpty(imageUrl)) {
                Logger.debug(tag, "setONATXImageVertical -- imageUrl -- null");
            }

            imageVertical.loadImage(imageUrl, R.drawable.vertical_bg);
            imageVertical.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A null list leaves the view untouched; otherwise the titles are joined by DateTextUtils with
     * the separator and maxChars.
     */
    public static void setSortTitles(TextView videoSort, ArrayList<VideoSort> sort, String separator, int maxChars) {
        if (null != sort) {
            List<String> titles = new ArrayList<>();
            for (VideoSort videoSort1 : sort) {
                titles.add(videoSort1.title);
            }
            DateTextUtils.setJoinedText(videoSort, titles, separator, maxChars);
        }
    }

    /**
     * 设置控件的action点击事件
     * @param listener  点击的回调
     * @param action    点击按钮的action
     * @param view      要添加点击事件的控件
     * @param data      点击事件的参数
     */
    public static void setClickListener(final OnViewActionClickListener listener, final Action action, final View view,
                                        final Object data) {
        // The listener receives the clicked view and data only when both listener and action are
        // non-null.
        view.setOnClickListener(new ViewActionClickListener(listener, action, data));
    }

    public static void setActionClick(final Action action, final View view) {
        // Replaces any existing click listener; the action runs with the context of this view.
        view.setOnClickListener(ActionClickListener.create(action, view));
    }

    /**
     * 在expandView绘制前，按其宽度缩进contentTextView的文字
     */
    public static void setIndentAfterDraw(final String text, final TextView expandView, final TextView contentTextView) {
        // The listener removes itself from expandView's observer after its first run, so each call
        // indents once.
        expandView.getViewTreeObserver().addOnPreDrawListener(new IndentPreDrawListener(text, expandView, contentTextView));
    }

    public static void setGradientBackground(View view, int color) {
        GradientDrawable gd = new GradientDrawable();
        // Colours are packed ARGB ints, so any colour with alpha below 0x80, including fully
        // transparent, is non-negative and hides the view; only more opaque colours get a gradient
        // from that colour to transparent.
        if (color >= 0) {
            view.setBackground(null);
            view.setVisibility(View.GONE);
            return;
        }
        gd.setColors(new int[]{color, 0x00000000});
        view.setBackground(gd);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Uptime of the last accepted feature-link click, read and written by FeatureLinkSpan.
     */
    static long lastClickTime = 0;

    public static void setFeatureText(ExpandOrShrinkTextView expandOrShrinkTextView, final Context context,
                                      String text, LocalIconFeatureLink link) {
        if (expandOrShrinkTextView == null) {
            return;
        }
        // Empty text or a null context clears and hides the view, even when a link is present.
        if (!TextUtils.isEmpty(text) && context != null) {
            boolean defaultFocusHighlightEnabledSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
            if (defaultFocusHighlightEnabledSupported) {
                // Available from API 26; turning it off stops the view drawing a focus highlight.
                expandOrShrinkTextView.setDefaultFocusHighlightEnabled(false);
            }
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(text);
            appendFeatureLink(spannableString, expandOrShrinkTextView, context, link, context.getResources().getColor(R.color.text_more));
            expandOrShrinkTextView.setVisibility(View.VISIBLE);
            expandOrShrinkTextView.setText(spannableString);
        } else {
            expandOrShrinkTextView.setText("");
            expandOrShrinkTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends " /" plus the link title, with the slash drawn as an icon chosen by themeType (2 and
     * 3 pick their own icons, any other value the topic icon). For text "Hi" and title "T" the
     * result is "Hi /T " with the click and colour spans covering " /T".
     */
    private static void appendFeatureLink(SpannableStringBuilder spannableString, ExpandOrShrinkTextView textView, final Context context,
                                          LocalIconFeatureLink link, int featureColor) {
        int featRes = R.drawable.feeds_topic_icon;
        int startPos = spannableString.length();
        // Nothing is appended for a null link or an empty title.
        if (link == null || TextUtils.isEmpty(link.featureTitle)) {
            return;
        } else {
            switch (link.themeType) {
                case 2:
                    featRes = R.drawable.feeds_feature_icon;
                    break;
                case 3:
                    featRes = R.drawable.feeds_lucida_icon;
                    break;
            }
            spannableString.append(" /");
            spannableString.setSpan(new ResourceImageSpan(context, featRes, ImageSpan.ALIGN_BASELINE), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.append(link.featureTitle);
            // Click and colour spans start at the space before the icon, so it is tappable too;
            // EXCLUSIVE_EXCLUSIVE keeps the trailing space appended below outside them.
            spannableString.setSpan(new FeatureLinkSpan(link, context), startPos, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(featureColor), startPos, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan only receives taps when the TextView has a movement method that
            // dispatches them.
            textView.setMovementMethod(ExpandOrShrinkTextView.ClickSpanMovementMethod.getInstance());

            spannableString.append(" ");
        }
    }
}
