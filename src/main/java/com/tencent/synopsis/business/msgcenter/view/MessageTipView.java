/*
 * Shows a summary tile for like messages (type 0) or reply messages (type 1): an icon and a title
 * picked by type, a detail line, a time, and a red dot. The type comes from the first styled
 * attribute in layout XML or from setType, and each later text choice switches on it. resetContent
 * shows the type's placeholder text with no dot or time. showContent shows who acted, with the
 * name colored, plus the formatted time and the dot.
 */
package com.tencent.synopsis.business.msgcenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.ResourceIds;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.DateTextUtils;
import com.tencent.synopsis.view.TXImageView;

public class MessageTipView extends RelativeLayout {

	private TXImageView dotView;
	private TextView detailView;
	private TextView timeView;
	/**
	 * 0 selects the like variant and 1 the reply variant; it stays 0 when the view is built
	 * without attributes.
	 */
	private int type = 0;

	public MessageTipView(Context context) {
		this(context, null);
	}

	public MessageTipView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public MessageTipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.layout_message_tip_view, this, true);

		setClickable(true);
		setFocusable(true);
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.person_layout_selector));

		dotView = (TXImageView) findViewById(R.id.iv_red_dot);
		// The dot is filled with the red-dot color resource once here; later code only toggles its
		// visibility.
		dotView.loadImage("",R.color.red_dot);
		detailView = (TextView) findViewById(R.id.tv_message_detail);
		timeView = (TextView) findViewById(R.id.tv_message_time);

		if(attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MessageTipView);
			// Index 0 is the first attribute of the MessageTipView styleable, and the TypedArray
			// is recycled right after the read.
			type = ta.getInt(0, 0);
			ta.recycle();
		}

		// setType must run before resetContent, because resetContent picks its placeholder text
		// from the stored type.
		setType(type);
		resetContent();
	}

	public void setType(int t){
		int imageResId = 0;
		int titleResId = 0;

		type = t;
		switch (type){
		case 0:
			imageResId = R.drawable.msgcenter_like_msg_icon;
			titleResId = R.string.msg_center_like_title;
			break;
		case 1:
			imageResId = R.drawable.msgcenter_comment_msg_icon;
			titleResId = R.string.msg_center_comment_title;
			break;
		}
		TextView titleView = (TextView) findViewById(R.id.tv_message_type);
		ImageView iconView = (ImageView) findViewById(R.id.iv_message_type);
		titleView.setText(titleResId);
		iconView.setImageResource(imageResId);
	}

	public void resetContent(){
		String content = "";
		switch (type){
		case 0:
			content = getContext().getString(R.string.msg_center_no_like_yet);
			break;
		case 1:
			content = getContext().getString(R.string.msg_center_no_reply_yet);
			break;
		}
		dotView.setVisibility(View.GONE);
		detailView.setText(content);
		timeView.setText("");
	}

	public void showContent(String name, long time){
		String content = "";
		// The name is wrapped before it is used both in the sentence and for the span length, so
		// the colored span covers exactly the wrapped name at the start of the text.
		name = AppUtils.wrapLtr(name);
		switch (type){
		case 0:
			content = name + " " + getContext().getString(R.string.msg_center_likes_your_comment);
			break;
		case 1:
			content = name + " " + getContext().getString(R.string.msg_center_reply_your_comment);
			break;
		}
		SpannableString ss = new SpannableString(content);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#4B32FA")), 0, name.length(),  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		detailView.setText(ss);
		timeView.setText(DateTextUtils.formatDate(time));
		dotView.setVisibility(View.VISIBLE);
	}

	public int getType(){
		return type;
	}
}
