/*
 * Fills the three @BindView fields of HippyPlayerUIControllerView when ButterKnife binds it,
 * looking up each view by id in the source view and checking its type.
 */
package com.tencent.synopsis.business.player.component;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class HippyPlayerUIControllerView_ViewBinding implements Unbinder {
    private HippyPlayerUIControllerView target;

    @UiThread
    public HippyPlayerUIControllerView_ViewBinding(HippyPlayerUIControllerView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is absent, so the layout must contain all three
        // ids.
        target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
        target.mCurrentProgressTime = Utils.findRequiredViewAsType(source, R.id.textView_player_time, "field 'mCurrentProgressTime'", PlayerTimeTextView.class);
        target.playerProgressSeekbar = Utils.findRequiredViewAsType(source, R.id.playerProgressSeekbar, "field 'playerProgressSeekbar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        // Only the target reference is dropped; the view fields set above stay assigned.
        this.target = null;
    }
}
