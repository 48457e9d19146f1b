/*
 * Shows panels in a shared FrameLayout in response to events on the "PlayDetail" event bus. Each
 * show handler builds a panel for the stored activity, adds it to the container, makes the
 * container visible and calls the panel's createHideAnimator. SignalEvent and clearContainer
 * remove every view and hide the container. Show handlers act only while the stored activity is
 * the top activity, so a controller whose screen is not in front ignores them. release unregisters
 * from the bus and drops the view and activity references.
 */
package com.tencent.synopsis.business.detail.cache;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.SignalEvent;
import com.tencent.synopsis.business.detail.event.PlayDetailOnPanelShowEvent;
import com.tencent.synopsis.business.detail.view.ActorProductionsPanelView;
import com.tencent.synopsis.business.detail.view.DetailMorePanelView;
import com.tencent.synopsis.business.original.c.OriginalCache;
import com.tencent.synopsis.business.original.d.PageIdEvent;
import com.tencent.synopsis.business.original.d.ReferenceEvent;
import com.tencent.synopsis.business.original.d.VideoEvent;
import com.tencent.synopsis.business.original.view.OriginalReviewPanel;
import com.tencent.synopsis.business.original.view.OriginalSeriesPanelView;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShortSeriesList;
import com.tencent.synopsis.component.events.EventBusRegistry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayDetailPanelController {
    private EventBus eventBus = EventBusRegistry.get("PlayDetail");
    private FrameLayout container;
    private Activity activity;

    public PlayDetailPanelController() {
        // Registering here means every instance receives bus events from construction until
        // release.
        this.eventBus.register(this);
    }

    public PlayDetailPanelController(FrameLayout frameLayout, Activity activity) {
        this();
        this.container = frameLayout;
        this.activity = activity;
    }

    public void release() {
        // Once this is null, the top-activity checks in the show handlers no longer match a real
        // activity.
        this.activity = null;
        if (this.eventBus != null) {
            this.eventBus.unregister(this);
        }
        this.container = null;
    }

    public boolean clearContainer() {
        // 0 is View.VISIBLE. A container that is already hidden is left alone and false is
        // returned, telling the caller that nothing was closed. The container must be set, so this
        // is only valid before release.
        if (this.container.getVisibility() != 0) {
            return false;
        }
        this.container.removeAllViews();
        this.container.setVisibility(View.GONE);
        return true;
    }

    @Subscribe
    public void onShowSerisView(VideoEvent event) {
        // The container null check stops a released or container-less controller from adding
        // views; the cached video list is looked up by the event's cover URL.
        if (event != null && this.container != null && this.activity == SYNApplication.getTopActivity()) {
            OriginalSeriesPanelView originalSeriesPanelView = new OriginalSeriesPanelView(this.activity);
            originalSeriesPanelView.bindSeries(OriginalCache.getInstance().getVideoList(event.getCoverUrl()), event.getShareUrl(), event.getTitle(), event.getSubtitle(), event.getCoverUrl(), event.getPlayUrl(), event.getIndex());
            this.container.addView(originalSeriesPanelView);
            this.container.setVisibility(View.VISIBLE);
            originalSeriesPanelView.createHideAnimator();
        }
    }

    @Subscribe
    public void onShowActorInfoView(PageIdEvent event) {
        if (event != null && this.container != null && this.activity == SYNApplication.getTopActivity()) {
            ActorProductionsPanelView actorProductionsPanelView = new ActorProductionsPanelView(this.activity);
            actorProductionsPanelView.loadActor(event.getPageId());
            this.container.addView(actorProductionsPanelView);
            this.container.setVisibility(View.VISIBLE);
            actorProductionsPanelView.createHideAnimator();
        }
    }

    @Subscribe
    public void onPanelShowEvent(PlayDetailOnPanelShowEvent playDetailOnPanelShowEvent) {
        // Only PANEL_TYPE_SERIES events are handled here; other panel types are ignored.
        if (playDetailOnPanelShowEvent != null && this.activity == SYNApplication.getTopActivity()
                && playDetailOnPanelShowEvent.getPanelShowType() == PlayDetailOnPanelShowEvent.PANEL_SHOW_TYPE.PANEL_TYPE_SERIES) {
            DetailMorePanelView detailMorePanelView = new DetailMorePanelView(this.activity);
            // The series for the source id may not be cached yet, because peekSeries
            // returns null for an unknown key. The panel is added only when the primary list is
            // present.
            ShortSeriesCache.CachedSeries series = ShortSeriesCache.getInstance().peekSeries(playDetailOnPanelShowEvent.getSourceId());
            ShortSeriesList primary = series == null ? null : series.primary;
            if (primary != null) {
                // Only the primary list is shown; the secondary list of the cached series is not
                // passed, and the event's target id is handed along.
                detailMorePanelView.showSeriesList(primary.shortVideos, primary.videoDataMap, null, null, playDetailOnPanelShowEvent.getTargetId());
                this.container.addView(detailMorePanelView);
                this.container.setVisibility(View.VISIBLE);
                detailMorePanelView.createHideAnimator();
            }
        }
    }

    @Subscribe
    public void onPanelHideEvent(SignalEvent event) {
        // Hiding needs no top-activity check, so one SignalEvent empties the container of every
        // registered controller that still has one.
        if (event != null && this.container != null) {
            this.container.removeAllViews();
            this.container.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onReviewPanelShowEvent(ReferenceEvent event) {
        // This handler checks only the event and the top activity, so the container must already
        // be set when a ReferenceEvent arrives.
        if (event != null && this.activity == SYNApplication.getTopActivity()) {
            OriginalReviewPanel originalReviewPanel = new OriginalReviewPanel(this.activity);
            originalReviewPanel.loadReviews(event.getRefId());
            this.container.addView(originalReviewPanel);
            this.container.setVisibility(View.VISIBLE);
            originalReviewPanel.createHideAnimator();
        }
    }
}
