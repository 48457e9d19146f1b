/*
 * Shows a pushed message as a card with a title, subtitle, formatted time and cover image, and
 * makes the whole card open the poster's action. onComponentEvent stores the host listener that
 * onObjectEvent passes to ONAViewUtil.setClickListener, so it should be called first. The push
 * type picks between the standard cover, with or without a play icon, and a separate album cover
 * layout. A show report is sent on each bind that carries one.
 */
package com.tencent.synopsis.business.msgcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.PushMessage;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.DateTextUtils;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

public class PushMessageView extends RelativeLayout implements ViewCallback {

	private OnViewActionClickListener viewContext;
	private TextView timeView;
	private TXImageView coverView;
	private ImageButton playIcon;
	private RelativeLayout coverLayout;
	private TextView titleView;
	private TextView subtitleView;
	private TXImageView albumCoverView;
	private ImageButton albumPlayIcon;
	private RelativeLayout albumCoverLayout;

	public PushMessageView(Context context) {
		this(context, null);
	}

	public PushMessageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PushMessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.layout_push_message_view, this, true);

		timeView = (TextView) findViewById(R.id.tv_push_message_time);
		coverView = (TXImageView) findViewById(R.id.iv_push_message_cover);
		playIcon = (ImageButton) findViewById(R.id.iv_play_icon);
		titleView = (TextView) findViewById(R.id.tv_push_message_title);
		subtitleView = (TextView) findViewById(R.id.tv_push_message_subtitle);

		albumCoverView = (TXImageView) findViewById(R.id.iv_push_message_cover_album);
		albumPlayIcon = (ImageButton) findViewById(R.id.iv_play_icon_album);
		albumCoverLayout = (RelativeLayout) findViewById(R.id.rl_push_message_cover_album);
		coverLayout = (RelativeLayout) findViewById(R.id.rl_push_message_cover);
	}

	@Override
	public void onComponentEvent(OnViewActionClickListener onViewActionClickListener) {
		viewContext = onViewActionClickListener;
	}

	@Override
	public void onObjectEvent(Object obj) {
		if (obj != null && obj instanceof PushMessage) {
			// poster is dereferenced without a check, so a PushMessage passed here must carry one.
			final PushMessage pushMessage = (PushMessage) obj;
			titleView.setText(pushMessage.poster.title);
			subtitleView.setText(pushMessage.poster.subTitle);
			timeView.setText(DateTextUtils.formatDate(pushMessage.time));

			ONAViewUtil.setClickListener(viewContext,pushMessage.poster.action,this,pushMessage);


			// Both cover layouts are reset on each bind because type 3 swaps them; a recycled view
			// would otherwise keep the album layout.
			coverLayout.setVisibility(View.VISIBLE);
			albumCoverLayout.setVisibility(View.GONE);

			// Types 0, 2 and 4 show the cover without a play icon, type 1 shows it with one, and
			// type 3 uses the album layout. Any other type loads no image and leaves the play icon
			// as it was.
			switch (pushMessage.type) {
			case 0:
			case 2:
			case 4:
				coverView.loadImage(pushMessage.poster.imageUrl, R.drawable.horizontal_bg);
				playIcon.setVisibility(View.GONE);
				break;
			case 1:
				coverView.loadImage(pushMessage.poster.imageUrl, R.drawable.horizontal_bg);
				playIcon.setVisibility(View.VISIBLE);
				break;
			case 3:
				playIcon.setVisibility(View.VISIBLE);
				coverLayout.setVisibility(View.GONE);
				albumCoverLayout.setVisibility(View.VISIBLE);
				albumCoverView.loadImage(pushMessage.poster.imageUrl, R.drawable.horizontal_bg);
				albumPlayIcon.setVisibility(View.GONE);

				break;
			}
			// The show report is sent each time the card is bound, not only the first time it
			// appears.
			if(pushMessage.poster.showReport != null)
               ReportManager.reportEventBean(pushMessage.poster.showReport);

		}
	}
}
