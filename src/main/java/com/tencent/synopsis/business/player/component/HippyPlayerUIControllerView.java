/*
 * Shows a play button, elapsed-time text and a seek bar for a player that is driven by events.
 * ButterKnife fills the three view fields after inflation, and the seek bar and play button get
 * listener objects that receive this view. Ids 6, 101 and 102 post task objects to a main-looper
 * handler. The progress ids update the bar and the time text, and id 10005 shows, hides or toggles
 * the whole view.
 */
package com.tencent.synopsis.business.player.component;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;

public class HippyPlayerUIControllerView extends RelativeLayout implements EventHandler, EventPublisherAware {
    EventPublisher publisher;               // Event publisher
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.textView_player_time)
    PlayerTimeTextView mCurrentProgressTime;
    @BindView(R.id.playerProgressSeekbar)
    SeekBar playerProgressSeekbar;       // Progress bar
    PlayerInfo playerInfo;                  // player data
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread publishes
     * the event.
     */
    private com.badoo.mobile.util.WeakHandler handler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());        // handle task
    private XVideoInfo videoInfo;

    /**
     * Constructor
     */
    public HippyPlayerUIControllerView(Context context) {
        super(context);
        initView(context, null);
    }

    public HippyPlayerUIControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_hippy_player_ui_controller_view, this);
        // Must follow the inflate, since binding looks up the three views by id in this view's
        // tree.
        ButterKnife.bind(this);
        playerProgressSeekbar.setOnSeekBarChangeListener(new HippyProgressBarListener(this));
        btnPlay.setOnClickListener(new HippyPlayPauseClickListener(this));
    }

    @Override
    public boolean handleEvent(Event event) {
        switch (event.getId()) {
            case 1:
                playerInfo = (PlayerInfo) event.getMessage();
                break;
            case 6:
                handler.post(new HippyPlaySelectTask(this));
                break;
            case 101:
                handler.post(new HippyPlayEnableTask(this));
                break;
            case 102:
                handler.post(new HippyPlayDeselectTask(this));
                break;
            // Update progress
            case 200:
            case 201:
                // Both progress ids expect a PlayerInfo message.
                updateProgress((PlayerInfo) event.getMessage());
                break;
            case 2:
                if (event.getMessage() instanceof XVideoInfo) {
                    videoInfo = (XVideoInfo) event.getMessage();
                }
                break;
            case 20000:
                if (event.getMessage() instanceof XVideoInfo) {
                    videoInfo = (XVideoInfo) event.getMessage();
                    // A new video leaves the button unselected and disabled until a later event
                    // changes it.
                    btnPlay.setSelected(false);
                    btnPlay.setEnabled(false);
                }
                break;
            case 10005:
                if (playerInfo != null) {
                    // A null message toggles visibility only while playing, and a Boolean sets it
                    // directly. Any other message, or no PlayerInfo yet, changes nothing.
                    if (event.getMessage() == null && playerInfo.isPlaying()) {
                        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
                    } else if (event.getMessage() instanceof Boolean) {
                        setVisibility(((Boolean) event.getMessage()) ? VISIBLE : GONE);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Update progress
     *
     * @param playerInfo player's data
     */
    private void updateProgress(PlayerInfo playerInfo) {
        long currentPosition = playerInfo.getPosition();
        long totalDuration = playerInfo.getDuration();

        // Buffer percent is scaled by 10 to the same 0 to 1000 range used for progress below. For
        // example, 45 percent gives 450.
        playerProgressSeekbar.setSecondaryProgress(playerInfo.getBufferPercent() * 10);

        // This range check also rules out a zero duration, so the division below never divides by
        // zero.
        if (currentPosition <= totalDuration && currentPosition > 0) {

            // The bar is not moved while the user presses it, so a drag is not overwritten, but
            // the time text still updates. For example, position 30000 of 120000 gives a ratio of
            // 0.25 and progress 250.
            if (!playerProgressSeekbar.isPressed()) {
                float ratio = (float) currentPosition / totalDuration;
                int progressValue = (int) (ratio * 1000);
                playerProgressSeekbar.setProgress(progressValue);
            }
            if (mCurrentProgressTime != null) {
                mCurrentProgressTime.setPositionAndDuration(currentPosition, totalDuration);
            }
        }
    }

    @Override
    public void setPublisher(EventPublisher publisher) {
        this.publisher = publisher;
    }
}
