/*
 * Runnable that applies one event to a SideBarManager after being posted. Event 10030 shows a side
 * bar in the main container and then publishes 10005 with false. Event 10037 shows one in the
 * secondary container. Ids 11, 12, 10029, 10031 and 30602 hide the current side bar.
 */
package com.tencent.synopsis.business.player.controller2;

import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.SideBarMessage;

class SideBarEventTask implements Runnable {
	final SideBarManager manager;
	final Event event;

	SideBarEventTask(SideBarManager manager, Event event) {
		this.manager = manager;
		this.event = event;
	}

	@Override
	public void run() {
		SideBarMessage message;
		switch (event.getId()) {
		case 10030:
			// A null message or one of another type is ignored, and nothing is published.
			if (event.getMessage() instanceof SideBarMessage) {
				message = (SideBarMessage) event.getMessage();
				manager.showSideBar(message);
				if (manager.callback != null) {
                    manager.callback.publishEvent(
                            Event.create("PlayerSiderBarManager", 10005,
                                    false));
                }
			}
			break;
			case 10037:
				if (event.getMessage() instanceof SideBarMessage) {
					message = (SideBarMessage) event.getMessage();
					manager.showSideBarInSecondary(message);
				}
				break;
			case 11:
			case 12:
			case 10029:
			case 10031:
			case 30602:
				manager.hideCurrentSideBar();
				break;
		}
	}
}
