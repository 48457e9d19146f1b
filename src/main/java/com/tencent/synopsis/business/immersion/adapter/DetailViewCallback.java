/*
 * When the detail view is dismissed, restores the immersion screen for the adapter's current
 * holder. The bottom view is shown, the detail view is hidden, and the player is set back to
 * vertical full screen. Each step is skipped when its view is null, and nothing happens without a
 * holder.
 */
package com.tencent.synopsis.business.immersion.adapter;

import android.view.View;

import com.tencent.synopsis.business.immersion.view.ImmersionDetailView;
import com.tencent.synopsis.business.player.model.PlayerWindowType;

class DetailViewCallback implements ImmersionDetailView.OnDismissListener {
    final ImmersionPlayerRecyclerAdapter adapter ;

    DetailViewCallback(ImmersionPlayerRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void onDismiss() {
        if(adapter.playerHolder != null){
            // show BottomView
            if(adapter.playerHolder.bottomView != null){
                adapter.playerHolder.bottomView.setVisibility(View.VISIBLE);
            }
            if(adapter.playerHolder.detailView != null){
                adapter.playerHolder.detailView.setVisibility(View.GONE);
            }
            if(adapter.playerHolder.player != null){
                adapter.playerHolder.player.setWindowType(PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN);
            }
        }
    }
}
