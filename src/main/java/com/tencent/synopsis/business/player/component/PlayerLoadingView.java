/*
 * Loading indicator for the player that wraps the QQLiveLoadingView from its layout; start and
 * stop call its startLoading and stopLoading, and no event changes its state.
 */
package com.tencent.synopsis.business.player.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.view.pulltorefreshview.business.QQLiveLoadingView;

/**
 * 播放器loading view显示
 */

public class PlayerLoadingView extends RelativeLayout implements EventHandler {
    private QQLiveLoadingView loadingIcon;

    public PlayerLoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public PlayerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_player_loading_view, this);
        // start and stop both assume this lookup found the view in the inflated layout.
        loadingIcon = (QQLiveLoadingView) findViewById(R.id.player_loading_ico);
    }

    public void setMessage(String message) {
    }

    public void start() {
        loadingIcon.startLoading();
    }

    public void stop() {
        loadingIcon.stopLoading();
    }

    @Override
    public boolean handleEvent(Event event) {
        switch (event.getId()) {
            case 10029:
                if (event.getMessage() instanceof PlayerWindowType) {
                }
                break;
            default:
                break;
        }
        // Returns false for every event.
        return false;
    }
}
