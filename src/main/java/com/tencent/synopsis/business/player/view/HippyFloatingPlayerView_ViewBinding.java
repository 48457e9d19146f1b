/*
 * Binds the three HippyFloatingPlayerView child views by id for ButterKnife: the constructor looks
 * each one up in the source view and assigns it to the target's package-visible field.
 */
package com.tencent.synopsis.business.player.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.component.HippyPlayerUIControllerView;
import com.tencent.synopsis.business.player.component.PlayerTipsView;

public class HippyFloatingPlayerView_ViewBinding implements Unbinder {
  private HippyFloatingPlayerView target;

  @UiThread
  public HippyFloatingPlayerView_ViewBinding(HippyFloatingPlayerView target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.layoutVideoViewContainer, "field 'mVideoView'", FrameLayout.class);
    target.hippyPlayerUIControllerView = Utils.findRequiredViewAsType(source, R.id.player_ui_controller_view, "field 'hippyPlayerUIControllerView'", HippyPlayerUIControllerView.class);
    target.playerTipsView = Utils.findRequiredViewAsType(source, R.id.layoutPlayerTipsView, "field 'playerTipsView'", PlayerTipsView.class);
  }

    @Override
    public void unbind() {
        this.target = null;
    }
}
