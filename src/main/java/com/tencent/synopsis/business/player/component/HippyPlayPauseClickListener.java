/*
 * Turns a tap on the Hippy play button into a publisher event, and does nothing unless both
 * publisher and playerInfo are set.
 */
package com.tencent.synopsis.business.player.component;

import android.view.View;

import com.tencent.synopsis.business.player.listener.Event;

class HippyPlayPauseClickListener implements View.OnClickListener {
    private final HippyPlayerUIControllerView view;

    HippyPlayPauseClickListener(HippyPlayerUIControllerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Completion wins over the button state: a finished video always sends 10028; otherwise
        // the button's selected flag picks 10001 when selected and 10000 when not.
        if (view.publisher != null && view.playerInfo != null) {
            //播放结束后，点击重新播放
            if (view.playerInfo.isCompleted())
                view.publisher.publishEvent(Event.create("HippyPlayerUIControllerView", 10028));
            else {
                //如果点击之前状态是播放
                if (view.btnPlay.isSelected())
                    view.publisher.publishEvent(Event.create("HippyPlayerUIControllerView", 10001, false));
                else {
                    view.publisher.publishEvent(Event.create("HippyPlayerUIControllerView", 10000, false));
                }
            }
        }
    }
}
