/*
 * Turns player events into list paging and UI changes for one ImmersionPlayerRecyclerAdapter,
 * reading and writing its currentPosition, feedItems, windowType, playerHolder and speedRatio
 * fields directly. Switch requests and play completion move the list by one page and report the
 * switch first, with bounds checked so that the neighbouring item exists. A shown or hidden side
 * bar turns layout-manager paging off or on in vertical full screen. Screen taps toggle the bottom
 * and side bar views, and visibility and play marks go to the adapter's exposure reporter.
 */
package com.tencent.synopsis.business.immersion.adapter;

import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.immersion.manager.ImmersionPlayRecyclerLayoutManager;
import com.tencent.synopsis.business.immersion.manager.SimpleImmersionListener;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.SpeedRatio;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.utils.PlayerReportUtil;

class PlayerEventListener extends SimpleImmersionListener {

    /**
     * Shared adapter whose package-private fields this listener reads and changes directly.
     */
    final ImmersionPlayerRecyclerAdapter adapter;

    PlayerEventListener(ImmersionPlayerRecyclerAdapter adapter){
        this.adapter = adapter;
    }

    @Override public void onVideoChanged(XVideoInfo topVideo, boolean turnNext) {
        if(turnNext){
            // Moving forward needs a following item. With 5 items, positions 0 to 3 scroll to
            // position + 1, while 4 or -1 only logs.
            if(adapter.currentPosition < adapter.feedItems.size() - 1 && adapter.currentPosition >= 0){
                PlayerReportUtil.reportSwitch(adapter.feedItems.get(adapter.currentPosition).vid, "", PlayerReportUtil.SwitchSource.USER_CLICK_SWITCH, adapter.feedItems.get(adapter.currentPosition + 1).vid, "");
                adapter.recyclerView.scrollToPage(adapter.currentPosition + 1);
            }else{
                Logger.error("ImmersionPlayerRecyclerAdapter", "wrong pos:" + adapter.currentPosition + ",list size:" + adapter.feedItems.size());
            }
            // On a forward request the video is marked played whether or not the scroll happened;
            // backward requests mark nothing.
            if(topVideo != null){
                adapter.exposureReporter.markVideoPlayed(topVideo.getVideoId());
            }
        }else{
            // Moving back needs a previous item. With 5 items, positions 1 to 4 scroll to position
            // - 1, while 0 only logs.
            if(adapter.currentPosition >= 1 && adapter.currentPosition < adapter.feedItems.size()){
                PlayerReportUtil.reportSwitch(adapter.feedItems.get(adapter.currentPosition).vid, "", PlayerReportUtil.SwitchSource.USER_CLICK_SWITCH, adapter.feedItems.get(adapter.currentPosition - 1).vid, "");
                adapter.recyclerView.scrollToPage(adapter.currentPosition - 1);
            }else{
                Logger.error("ImmersionPlayerRecyclerAdapter", "wrong pos:" + adapter.currentPosition + ",list size:" + adapter.feedItems.size());
            }
        }
    }

    @Override public void onVideoPlayComplete(XVideoInfo topVideo) {
        Logger.info("ImmersionPlayerRecyclerAdapter", "onVideoPlayComplete,vid:" + (topVideo != null ? topVideo.getVideoId() : ""));
        if(topVideo != null){
            adapter.exposureReporter.markVideoPlayed(topVideo.getVideoId());
        }
        // The exposure mark above runs before this guard, so a finished video is recorded even
        // without a bound player.
        if(adapter.playerHolder == null || adapter.playerHolder.player == null){
            return;
        }
        // In vertical full screen a finished video advances to the next item with a smooth scroll,
        // reported as AUTO_SWITCH, and the last item replays. In landscape the player returns to
        // vertical full screen. Any other window type replays.
        if(adapter.windowType == PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN){
            if(adapter.currentPosition < adapter.feedItems.size() - 1 && adapter.currentPosition >= 0){
                Logger.info("ImmersionPlayerRecyclerAdapter", "onVideoPlayComplete pos:" + adapter.currentPosition + ",scroll to next");
                ((ImmersionPlayRecyclerLayoutManager)adapter.recyclerView.getLayoutManager()).setPagingEnabled(true);
                PlayerReportUtil.reportSwitch(adapter.feedItems.get(adapter.currentPosition).vid, "", PlayerReportUtil.SwitchSource.AUTO_SWITCH, adapter.feedItems.get(adapter.currentPosition + 1).vid, "");
                adapter.recyclerView.smoothScrollToPosition(adapter.currentPosition + 1);
            }else{
                Logger.error("ImmersionPlayerRecyclerAdapter", "replay pos:" + adapter.currentPosition + ",list size:" + adapter.feedItems.size());
                adapter.playerHolder.player.setPlaybackState(true, true);
            }
        }else if(adapter.windowType == PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN){
            adapter.playerHolder.player.applyWindowType(PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN);
        }else{
            adapter.playerHolder.player.setPlaybackState(true, true);
        }
    }

    @Override public void onVideoError(XVideoInfo topVideo, ErrorInfo errorInfo) {

    }

    /**
     * Null toggles both views based on the bottom view's current visibility; true hides both and
     * false shows both. In landscape full screen nothing changes.
     */
    @Override public void onScreenClick(Boolean show) {
        Logger.info("ImmersionPlayerRecyclerAdapter", "onClickScreen,isShow:" + show);
        if(adapter.playerHolder.bottomView != null && adapter.windowType != PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN){
            if(show == null){
                if (adapter.playerHolder.bottomView.getVisibility() == View.VISIBLE){
                    adapter.playerHolder.bottomView.setVisibility(View.GONE);
                    adapter.playerHolder.sideBarView.setVisibility(View.GONE);
                }else{
                    adapter.playerHolder.bottomView.setVisibility(View.VISIBLE);
                    adapter.playerHolder.sideBarView.setVisibility(View.VISIBLE);
                }
            }else if(show){
                adapter.playerHolder.bottomView.setVisibility(View.GONE);
                adapter.playerHolder.sideBarView.setVisibility(View.GONE);
            }else{
                adapter.playerHolder.bottomView.setVisibility(View.VISIBLE);
                adapter.playerHolder.sideBarView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override public void onWindowTypeChanged(PlayerWindowType windowType) {
        Logger.info("ImmersionPlayerRecyclerAdapter", "onChangeWindowState:" + windowType);
        ImmersionPlayerRecyclerAdapter.handleWindowTypeChanged(adapter, windowType);
    }

    @Override public void onPlayerShown(SideBarMessage message) {
        Logger.info("ImmersionPlayerRecyclerAdapter", "onShowSideBar");
        // While a side bar is shown in vertical full screen, page swipes are turned off;
        // onPlayerHidden turns them back on.
        if(adapter.windowType == PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN){
            ((ImmersionPlayRecyclerLayoutManager)adapter.recyclerView.getLayoutManager()).setPagingEnabled(false);
        }
    }

    @Override public void onPlayerHidden(SideBarMessage message) {
        Logger.info("ImmersionPlayerRecyclerAdapter", "onHideSideBar");
        if(adapter.windowType == PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN){
            ((ImmersionPlayRecyclerLayoutManager)adapter.recyclerView.getLayoutManager()).setPagingEnabled(true);
        }
        // Only the two ratio side bar types carry a SpeedRatio, which is cast and stored on the
        // adapter.
        if(message != null && (message.getSideBarType() == SideBarType.IMMERSION_RATIO || message.getSideBarType() == SideBarType.SPEED_RATIO)){
            adapter.speedRatio = (SpeedRatio) message.getData();
        }
    }

    @Override public void onItemVisible(String vid, float visibleRatio) {
        adapter.exposureReporter.reportItemVisible(vid,visibleRatio);
    }
}
