/*
 * A reusable title bar that inflates a fixed layout into itself. Its parts (back button, title,
 * right text and button, divider, head image and attend views) are public fields, and setters
 * change their visibility, text, colour, icons and click listeners. All three constructors end in
 * initViews, so every field is set once construction returns and the setters can be called right
 * away.
 */
package com.tencent.synopsis.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.TXImageView;

public class CommonTitleBar extends RelativeLayout {
    public RelativeLayout titleBar;
    public ImageView backButton;
    public TextView titleText;
    public TextView rightText;
    public RelativeLayout divider;
    public RelativeLayout rightButton;
    public ImageView rightIcon;
    public TXImageView headImage;
    public TextView haveAttendText;
    public TextView attendText;
    public RelativeLayout attendLayout;
    public View backLayout;

    public CommonTitleBar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initViews(context);
    }

    public CommonTitleBar(Context context, AttributeSet attr) {
        super(context, attr);
        initViews(context);
    }

    public CommonTitleBar(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this view as the root attaches the layout to it and returns it, so rootView is
        // the bar itself.
        View rootView = inflater.inflate(R.layout.titlebar_common, this);
        titleBar = (RelativeLayout) rootView.findViewById(R.id.rl_title_bar_common);
        backButton = (ImageView) rootView.findViewById(R.id.img_btn_common_title_bar_back);
        backLayout = rootView.findViewById(R.id.rl_back);
        titleText = (TextView) rootView.findViewById(R.id.common_bar_tv_title);
        rightText = (TextView)rootView.findViewById(R.id.common_bar_text_right);
        rightButton = (RelativeLayout) rootView.findViewById(R.id.rl_title_bar_right_button);
        rightIcon = (ImageView) rootView.findViewById(R.id.iv_title_bar_right_button);
        divider = (RelativeLayout) rootView.findViewById(R.id.common_title_bar_divider);
        headImage= (TXImageView) rootView.findViewById(R.id.tiv_head);
        haveAttendText = (TextView) rootView.findViewById(R.id.tv_have_attend);
        attendText = (TextView) rootView.findViewById(R.id.tv_attend);
        attendLayout = (RelativeLayout) rootView.findViewById(R.id.rl_attend);
        // Fake bold is drawn by the paint, so the title looks bold without needing a bold
        // typeface.
        titleText.getPaint().setFakeBoldText(true);

        Drawable icon = getResources().getDrawable(R.drawable.attention_add_icon);
        // setCompoundDrawables, unlike the intrinsic-bounds variant, uses the bounds already on
        // the drawable, which is why a 13 dp square is set first.
        icon.setBounds(0, 0, DisplayUtils.dpToPxDefault(13.0F), DisplayUtils.dpToPxDefault(13.0F));
        attendText.setCompoundDrawables(icon, null, null, null);
    }
    public void setTitleVisible(boolean flag) {
        titleText.setVisibility(flag ? VISIBLE : GONE);
        // The divider follows the title's visibility here, though setDividerVisible can change it
        // on its own afterwards.
        divider.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setBackIconColor(int color) {
        backButton.setColorFilter(color);
        backButton.invalidate();
    }

    public void setBackVisible(boolean flag){
        // Acts only while the title is not VISIBLE; while the title is shown, the call changes
        // nothing.
        if (titleText.getVisibility() != VISIBLE){
            backButton.setVisibility(flag ? VISIBLE : GONE);
        }
    }

    public void setTitleClickListener(OnClickListener listener) {
        titleText.setOnClickListener(listener);
    }

    public void setBackClickListener(OnClickListener listener) {
        // The listener is set on backLayout rather than on backButton.
        backLayout.setOnClickListener(listener);
    }

    public void setBackIcon(int imgeId){
        backButton.setImageResource(imgeId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleWithPadding(String title){

        if (TextUtils.isEmpty(title)){
            // An empty or null title clears the text but keeps whatever padding was set before.
            titleText.setText("");
        } else {
            int width = (int)titleText.getPaint().measureText(title);
            // Adds 50 dp of left padding when the text is at least as wide as the screen minus 50
            // dp. On a 1080 px screen at density 3 the limit is 930 px, so a 960 px title gets 150
            // px of padding.
            int pHorizontal = width >= (AppUtils.getScreenWidth(SYNApplication.getAppContext()) - AppUtils.dpToPx(SYNApplication.getAppContext(),50.0F)) ? AppUtils.dpToPx(SYNApplication.getAppContext(),50.0F) : 0;
            // Padding is set on every non-empty call, so a later, shorter title resets it to 0.
            titleText.setPadding(pHorizontal,0,0,0);
            titleText.setText(title);
        }

    }

    public void setDividerPadding(int padding){
        divider.setPadding(padding,0,padding,0);
    }

    public void setRightButtonVisible(boolean flag) {
        rightButton.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setRightIcon(@DrawableRes int resId) {
        rightIcon.setImageResource(resId);
    }

    public void setDividerVisible(boolean flag) {
        divider.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setRightButtonClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setRightText(String text){
        // Only non-empty input makes the right text visible; empty input clears the text but
        // leaves its visibility as it was.
        if (!TextUtils.isEmpty(text)){
            rightText.setText(text);
            rightText.setVisibility(VISIBLE);
        } else
            rightText.setText("");

    }


    public void setTitleColor(int color){
        titleText.setTextColor(color);
    }

    public void setRightTextColor(int color){
        rightText.setTextColor(color);
    }

    public void setRightTextSize(float size){
        rightText.setTextSize(size);
    }

}
