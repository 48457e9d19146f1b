/*
 * Renders one message-center entry from an ONAMessageCenterItem: an icon, a bold title, an
 * optional highlighted detail line, an optional formatted time, and a red dot while unread items
 * exist. The constructor inflates the layout and caches the child views. Each onObjectEvent blanks
 * the reused fields through resetViews and then fills them from the item. Tapping the row runs the
 * item's action through an ItemClickListener that is reinstalled on each bind, so it follows the
 * most recently bound item.
 */
package com.tencent.synopsis.business.msgcenter.onaview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAMessageCenterItem;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.DateTextUtils;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

public class ONAMessageCenterItemView extends RelativeLayout implements ViewCallback {

	private TextView detailView;
	private TextView titleView;
	private TextView timeView;
	private TXImageView iconView;
	private ImageView redDotView;

	/**
	 * Component events are ignored here; clicks go through the item's own action instead.
	 */
	@Override
	public void onComponentEvent(OnViewActionClickListener onViewActionClickListener) {
	}


	/**
	 * Blanks the icon, detail and time before each bind so a recycled view doesn't show the
	 * previous item's content; the icon shows the head placeholder.
	 */
	private void resetViews(){
		iconView.loadImage("", R.drawable.head_place_holder);
		detailView.setText("");
		timeView.setText("");

	}

	@Override
	public void onObjectEvent(final Object obj) {
		resetViews();
		// Null, or any object of another type, leaves the view in the reset state.
		if (obj != null && obj instanceof ONAMessageCenterItem) {
			final ONAMessageCenterItem onaMessageCenterItem = (ONAMessageCenterItem) obj;
			iconView.loadImage(onaMessageCenterItem.image,-1);
			titleView.setText(onaMessageCenterItem.title);
			// Only the sign of the unread count matters: 3 shows the dot, while 0 or a negative
			// count hides it.
			if (onaMessageCenterItem.unReadNum > 0) {
				redDotView.setVisibility(View.VISIBLE);
			} else {
				redDotView.setVisibility(View.GONE);
			}

			//消息内容里的highlight依旧放在subtitle里.
			if (onaMessageCenterItem.subTitle != null) {
				SpannableStringBuilder description = ONAViewUtil.buildHighlightText(onaMessageCenterItem.subTitle, R.color.msg_center_item_detail_highlight, R.color.msg_center_item_detail_normal);
				// A non-null subtitle that yields empty text still shows the detail line, with the
				// empty-message string in the empty color; a null subtitle hides the line.
				if (!TextUtils.isEmpty(description)) {
					detailView.setText(description);
					detailView.setVisibility(View.VISIBLE);
				} else {
					detailView.setVisibility(View.VISIBLE);
					detailView.setText(getResources().getString(R.string.msg_center_empty));
					detailView.setTextColor(getResources().getColor(R.color.msg_center_item_detail_empty));
				}
			} else {
				detailView.setVisibility(View.GONE);
			}

			// A time of zero or less is treated as absent and hides the time field.
			if (onaMessageCenterItem.timeime <= 0) {
				timeView.setVisibility(View.GONE);
			} else {
				timeView.setVisibility(View.VISIBLE);
				timeView.setText(DateTextUtils.formatDate(onaMessageCenterItem.timeime));
			}

			setOnClickListener(ItemClickListener.create(this,onaMessageCenterItem));
		}
	}

	public ONAMessageCenterItemView(Context context) {
		this(context, null);
	}

	public ONAMessageCenterItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ONAMessageCenterItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.layout_message_center_item_view, this, true);


		// The row itself takes clicks and focus, and blocking descendant focus stops children from
		// taking it, so the whole row acts as one target.
		setClickable(true);
		setFocusable(true);
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.person_layout_selector));

		redDotView = (ImageView) findViewById(R.id.iv_red_dot);
		detailView = (TextView) findViewById(R.id.tv_message_detail);
		timeView = (TextView) findViewById(R.id.tv_message_time);
		titleView = (TextView) findViewById(R.id.tv_message_type);
		iconView = (TXImageView) findViewById(R.id.iv_message_type);
		titleView.getPaint().setFakeBoldText(true);
	}
}
