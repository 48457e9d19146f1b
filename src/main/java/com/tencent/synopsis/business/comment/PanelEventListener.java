package com.tencent.synopsis.business.comment;

import com.tencent.synopsis.base.SYNApplication;

class PanelEventListener implements CommentPublisher.PanelListener {

	final CommentPanelView panel;

	PanelEventListener(CommentPanelView panel) {
		this.panel = panel;
	}

	@Override
	public void onFailure() {
		// On failure the publishing flag is cleared at once. On success it stays set for another
		// 1000 ms.
		this.panel.createHideAnimator();
		this.panel.publishing = false;
	}

	@Override
	public void onSuccess() {
		this.panel.publish();
		SYNApplication.postDelayed(ResetRunnable.create(this), 1000);
	}

}
