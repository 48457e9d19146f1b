/*
 * Handles the login outcome for a CommentPanelView. Failure runs createHideAnimator and clears
 * publishing. Success calls publish() and clears publishing 1000 ms later through ResetRunnable.
 */
package com.tencent.synopsis.business.comment;

import com.tencent.synopsis.base.SYNApplication;

class PanelEventListener implements CommentPublishController.LoginCallback {

	final CommentPanelView panel;

	PanelEventListener(CommentPanelView panel) {
		this.panel = panel;
	}

	@Override
	public void onLoginFailure() {
		this.panel.createHideAnimator();
		this.panel.publishing = false;
	}

	@Override
	public void onLoginSuccess() {
		this.panel.publish();
		SYNApplication.postDelayed(ResetRunnable.create(this), 1000);
	}

}
