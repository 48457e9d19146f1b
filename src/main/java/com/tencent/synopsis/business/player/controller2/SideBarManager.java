/*
 * Keeps one side bar view per SideBarType, created through SideBarFactory on first use and reused
 * afterwards; each show hides every other tracked bar. handleEvent posts every event as a
 * SideBarEventTask to a WeakHandler, so the show and hide work runs later on that handler rather
 * than inside the publisher's call. currentType remembers the last bar shown so that hide events
 * know which one to hide.
 */
package com.tencent.synopsis.business.player.controller2;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.controller.SideBarFactory;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.sidebar.AbstractPlayerSideBar;

import java.util.HashMap;
import java.util.Map;

public class SideBarManager implements EventHandler, EventPublisherAware {
    private com.badoo.mobile.util.WeakHandler executor;
    private ViewGroup container;
    /**
     * Same group as container when the one-argument constructor is used, so showSideBarInSecondary
     * then adds to the main group.
     */
    private ViewGroup secondaryContainer;
    /**
     * Cache keyed by type: a bar stays in whichever container first created it, even when it is
     * later shown through the other method.
     */
    private Map<SideBarType, AbstractPlayerSideBar> sideBars;
    /**
     * Type of the last bar shown; it is never cleared, so repeated hides just set GONE again.
     */
    private SideBarType currentType;
    /**
     * Package-visible so SideBarEventTask can publish through it. It is handed to each bar only
     * when that bar is created, so bars created before setPublisher keep a null publisher.
     */
    EventPublisher callback;

    public SideBarManager(@NonNull ViewGroup container) {
        this.container = container;
        this.secondaryContainer = container;
        sideBars = new HashMap<>();
        executor = new com.badoo.mobile.util.WeakHandler();
    }

    public SideBarManager(@NonNull ViewGroup container, @NonNull ViewGroup secondaryContainer) {
        this.container = container;
        this.secondaryContainer = secondaryContainer;
        sideBars = new HashMap<>();
        executor = new com.badoo.mobile.util.WeakHandler();
    }

    void showSideBar(SideBarMessage message) {
        if (message != null && message.getSideBarType() != null) {
            // A null message or type does nothing; otherwise every other tracked bar is hidden
            // before the requested one is shown.
            for (Map.Entry<SideBarType, AbstractPlayerSideBar> entry : sideBars.entrySet()) {
                if (!entry.getKey().equals(message.getSideBarType())) {
                    entry.getValue().setVisibility(View.GONE);
                }
            }
            AbstractPlayerSideBar sideBar = sideBars.get(message.getSideBarType());
            if (sideBar == null) {
                // Built with the main container's context; a null from the factory is logged and
                // leaves currentType unchanged, although the other bars are already hidden.
                sideBar = SideBarFactory.create(container.getContext(), message.getSideBarType());
                if (sideBar == null) {
                    Logger.error("PlayerSiderBarManager", "wrong type");
                    return;
                }
                sideBar.setPublisher(callback);
                // Only bars created through this method get the mask background color.
                sideBar.setBackgroundColor(SYNApplication.getAppContext().getResources()
                    .getColor(R.color.player_tips_mask_layer));
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(sideBar, params);
                sideBars.put(message.getSideBarType(), sideBar);
            } else {
                sideBar.setVisibility(View.VISIBLE);
            }
            // Runs for new and reused bars alike, so a reused bar also receives the latest
            // message.
            sideBar.onReceiveInfo(message);
            currentType = message.getSideBarType();
        }
    }

    final void showSideBarInSecondary(SideBarMessage message) {
        if (message != null && message.getSideBarType() != null) {
            for (Map.Entry<SideBarType, AbstractPlayerSideBar> entry : sideBars.entrySet()) {
                if (!entry.getKey().equals(message.getSideBarType())) {
                    entry.getValue().setVisibility(View.GONE);
                }
            }
            AbstractPlayerSideBar sideBar = sideBars.get(message.getSideBarType());
            if (sideBar == null) {
                // The context still comes from the main container; the new bar goes into the
                // secondary one with no background color set.
                sideBar = SideBarFactory.create(container.getContext(), message.getSideBarType());
                if (sideBar == null) {
                    Logger.error("PlayerSiderBarManager", "wrong type");
                    return;
                }
                sideBar.setPublisher(callback);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
                secondaryContainer.addView(sideBar, params);
                sideBars.put(message.getSideBarType(), sideBar);
            } else {
                sideBar.setVisibility(View.VISIBLE);
            }
            sideBar.onReceiveInfo(message);
            currentType = message.getSideBarType();
        }
    }

    final void hideCurrentSideBar() {
        // Hides only the bar named by currentType, since the last show already hid the others.
        if (currentType != null && sideBars.containsKey(currentType)) {
            sideBars.get(currentType).setVisibility(View.GONE);
        }
    }

    @Override
    public void setPublisher(EventPublisher publisher) {
        this.callback = publisher;
    }

    @Override
    public boolean handleEvent(Event event) {
        // Every event is posted whatever its id, because SideBarEventTask ignores ids it does not
        // handle; this method always returns false.
        executor.post(new SideBarEventTask(this, event));
        return false;
    }

    public boolean isImmersionSideBarShowing() {
        if (sideBars != null) {
            // True while a bar of type IMMERSION_RATIO or IMMERSION_DEFINITION exists and is
            // VISIBLE; a bar never created counts as not showing.
            for (Map.Entry<SideBarType, AbstractPlayerSideBar> entry : sideBars.entrySet()) {
                if ((entry.getKey().equals(SideBarType.IMMERSION_RATIO) || entry.getKey()
                    .equals(SideBarType.IMMERSION_DEFINITION))
                    && entry.getValue().getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
