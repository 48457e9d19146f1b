/*
 * Shows the player's loading animation, which callers start and stop directly through startLoading
 * and stopLoading.
 */
package com.tencent.synopsis.business.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.event.PlayerEvent;
import com.tencent.synopsis.business.player.event.PlayerEventHandler;
import com.tencent.synopsis.view.pulltorefreshview.business.QQLiveLoadingView;

public class PlayerLoadingView extends RelativeLayout implements PlayerEventHandler {

    private QQLiveLoadingView loadingView;

    public PlayerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlayerLoadingView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_player_loading_view, this);
		loadingView = (QQLiveLoadingView) findViewById(R.id.player_loading_ico);
	}

	public final void startLoading() {
		loadingView.startAnimating();
	}

	public final void stopLoading() {
		loadingView.stopAnimating();
	}

	@Override
	public final boolean handleEvent(PlayerEvent event) {

        switch (event.getType()) {
            // Controller-mode event 10029 is read here, but no branch changes the view; every
            // event returns false.
            case 10029 :
                if (event.getData() instanceof Integer) {
                    int value = (Integer) event.getData();
				}
				break;
		}

		return false;
	}
}
