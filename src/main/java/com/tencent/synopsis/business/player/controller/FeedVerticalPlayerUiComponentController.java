/*
 * Wires the on-screen controls of the vertical feed player and keeps them in step with player
 * events. The constructor looks up buttons, the seek bar, the time text and the masks in the
 * player frame, and registers them with a PlayerUiComponentController that shows, hides and
 * animates them. handleEvent caches the PlayerInfo and XVideoInfo it receives, and posts view work
 * to the main looper through helper Runnables in this package that read this class's
 * package-private fields. Clicks and seek gestures become events published on the EventPublisher
 * passed to setPublisher.
 */
package com.tencent.synopsis.business.player.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.component.FeedImmersionPlayerContentControlView;
import com.tencent.synopsis.business.player.component.PlayerTimeTextView;
import com.tencent.synopsis.business.player.controller2.PlayerUiComponentController;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.model.Definition;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.reporter.api.PlayerReportWrapper;

import java.util.List;

public class FeedVerticalPlayerUiComponentController implements PlayerControlComponent
{
    /**
     * Set only by events 1 and 2/20000 and null until then, which several branches check before
     * use.
     */
    PlayerInfo playerInfo;
    XVideoInfo videoInfo;
    PlayerUiComponentController controlPanel;
    EventPublisher eventDispatcher;

    Button definitionButton;
    private ImageView shareButton;
    private ImageView backButton;
    private Button speedRatioButton;

    PlayerTimeTextView timeText;
    SeekBar progressBar;
    FeedImmersionPlayerContentControlView contentControlView;
    ImageView expandButton;
    protected Activity activity;

    private ViewGroup topMask;
    private ViewGroup bottomMask;

    private BottomShareDialog shareDialog;

    /**
     * Posts RefreshProgressTask, HideComponentTask and VerticalDefinitionUpdateTask so that their
     * view updates run on the main thread.
     */
    private com.badoo.mobile.util.WeakHandler mainHandler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());

    /**
     * The context is cast to Activity, and every looked-up view is used at once, so the frame's
     * layout must contain all these ids. The back and share buttons are not registered with the
     * panel.
     */
    public FeedVerticalPlayerUiComponentController(ViewGroup flPlayerFrame, Context context, AttributeSet attrs)
    {
        activity = (Activity) context;
        controlPanel = new PlayerUiComponentController(flPlayerFrame, context, attrs);
        definitionButton = (Button) flPlayerFrame.findViewById(R.id.button_definition);
        definitionButton.setOnClickListener(this);
        shareButton = (ImageView) flPlayerFrame.findViewById(R.id.btnShare);
        shareButton.setOnClickListener(this);
        backButton = (ImageView) flPlayerFrame.findViewById(R.id.btnBackOrDown);
        backButton.setOnClickListener(this);
        expandButton = (ImageView) flPlayerFrame.findViewById(R.id.btnExpand);
        expandButton.setOnClickListener(this);
        speedRatioButton = (Button) flPlayerFrame.findViewById(R.id.button_speed_ratio);
        speedRatioButton.setOnClickListener(this);

        timeText = (PlayerTimeTextView) flPlayerFrame.findViewById(R.id.textView_player_time);
        progressBar = (SeekBar) flPlayerFrame.findViewById(R.id.immersionPlayerProgressSeekbar);
        progressBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));

        topMask = (ViewGroup) flPlayerFrame.findViewById(R.id.layout_top_mask);
        bottomMask = (ViewGroup) flPlayerFrame.findViewById(R.id.layout_bottom_mask);
        contentControlView = (FeedImmersionPlayerContentControlView) flPlayerFrame.findViewById(R.id.player_video_content_view);

        controlPanel.addBottomView(expandButton);
        controlPanel.addBottomView(timeText);
        controlPanel.addBottomView(progressBar);
        controlPanel.addBottomView(speedRatioButton);
        controlPanel.addBottomView(bottomMask);
        controlPanel.addBottomView(definitionButton);
        controlPanel.addTopView(topMask);
        controlPanel.addVisibleView(contentControlView);
    }

    /**
     * Visibility is refreshed before any state-specific change. In FULL_SCREEN the progress bar
     * and back button are hidden, the back button's alpha and offset are reset, and panel views
     * are hidden when playback is paused. Every state then resets the play icon and re-registers
     * four click listeners; the expand button keeps its constructor listener.
     */
    @Override
    public void onControllerStateChanged(PlayerInfo.PlayerControllerState state)
    {
        controlPanel.refreshVisibility();
        if (state != null)
        {
            switch (state)
            {
                case FULL_SCREEN:
                    progressBar.setVisibility(View.GONE);
                    timeText.setTextSize(10);
                    backButton.setVisibility(View.GONE);
                    backButton.setAlpha(1);
                    backButton.setTranslationY(0);
                    if (playerInfo != null && playerInfo.isPaused())
                    {
                        controlPanel.setViewsVisible(false);
                    }
                    break;
                default:
                    break;
            }
        }
        contentControlView.setPlayIcon(R.drawable.btn_immersion_player_play);
        Logger.verbose("FeedVerticalPlayerUiComponentController", "btn back alpha:" +backButton.getAlpha() +",btn back transY：" + backButton.getTranslationY() + "，vis:" + backButton.getVisibility());
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        definitionButton.setOnClickListener(this);
        speedRatioButton.setOnClickListener(this);
    }

    @Override
    public void hideControls()
    {
        controlPanel.resetViews();
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            // Builds a new share dialog on each click, and does nothing until the panel has share
            // request info.
            case R.id.btnShare:
                if (controlPanel != null && controlPanel.getShareReqInfo() != null)
                {
                    shareDialog = new BottomShareDialog.ShareDialogBuilder(activity)
                            .setShareReqInfo(controlPanel.getShareReqInfo())
                            .setShowOther(true).build();
                    shareDialog.show();
                }
                break;
            // Opens the speed side bar by publishing 10030; the report is sent even when no
            // publisher is set.
            case R.id.button_speed_ratio:
                if (this.eventDispatcher != null)
                {
                    this.eventDispatcher.publishEvent(Event.create("FeedVerticalPlayerUiComponentController", 10030,
                            new SideBarMessage(SideBarType.IMMERSION_RATIO, playerInfo)));
                }
                PlayerReportWrapper.reportRateButton(videoInfo, playerInfo);
                break;
            case R.id.button_definition:
                if (this.eventDispatcher != null)
                {
                    this.eventDispatcher.publishEvent(Event.create("FeedVerticalPlayerUiComponentController", 10030,
                            new SideBarMessage(SideBarType.IMMERSION_DEFINITION, playerInfo)));
                }
                PlayerReportWrapper.reportDefinitionButton(videoInfo, playerInfo);
                break;
            // Asks for landscape full screen through event 10029.
            case R.id.btnExpand:
                if (this.eventDispatcher != null)
                {
                    this.eventDispatcher.publishEvent(Event.create("FeedVerticalPlayerUiComponentController", 10029,
                            PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The panel sees every event first. Always returns false.
     */
    @Override
    public boolean handleEvent(Event event)
    {
        controlPanel.handleEvent(event);
        switch (event.getId())
        {
            case 1: // player info
                playerInfo = (PlayerInfo) event.getMessage();
                break;
            case 2:
            // Favorite videos hide the expand button and others get it back; the bar restarts at 0
            // for the new video.
            case 20000: // video info
                videoInfo = (XVideoInfo) event.getMessage();
                if (videoInfo.isFavorite())
                {
                    controlPanel.removeView(expandButton);
                } else
                {
                    controlPanel.addBottomView(expandButton);
                }
                progressBar.setProgress(0);
                break;
            case 6:
                // RefreshProgressTask dereferences videoInfo, so it is posted only once one has
                // arrived.
                if (videoInfo != null) {
                    mainHandler.post(new RefreshProgressTask(this));
                }
                break;
            case 11:
            case 12:
            case 30602:
                // Acts only in the DETAIL state. The posted task publishes 10005 with FALSE, which
                // the 10005 branch below takes as an explicit hide.
                if (playerInfo != null && playerInfo.getControllerState() == PlayerInfo.PlayerControllerState.DETAIL)
                {
                    mainHandler.post(new HideComponentTask(this));
                }
                break;
            case 200:
            case 201: // progress update
                updateProgress((PlayerInfo) event.getMessage());
                break;
            case 401: // net video info received
                mainHandler.post(new VerticalDefinitionUpdateTask(this, event));
                break;
            case 10005: // show or toggle the components
                if (playerInfo != null && playerInfo.getControllerState() == PlayerInfo.PlayerControllerState.DETAIL)
                {
                    // A null message toggles: a visible content control animates out, otherwise
                    // the views animate in. Messages that are neither null nor Boolean are
                    // ignored.
                    if (event.getMessage() == null)
                    {
                        controlPanel.animateViews(contentControlView.getVisibility() != View.VISIBLE);
                    } else
                    {
                        if (event.getMessage() instanceof Boolean)
                        {
                            boolean isShow = (Boolean) event.getMessage();
                            Logger.info("FeedVerticalPlayerUiComponentController", "feed vertical component show:" + isShow);
                            controlPanel.animateViews(isShow);
                        }
                    }
                }
                break;
            // The button always shows the current definition's short name but is enabled only when
            // the definition list has entries. Nothing changes while no current definition is
            // known.
            case 10302: // refresh the definition button
                if (playerInfo != null && playerInfo.getCurrentDefinition() != null)
                {
                    List<Definition> definitions = playerInfo.getDefinitions();
                    if (definitions == null || definitions.size() <= 0)
                    {
                        definitionButton.setEnabled(false);
                        definitionButton.setText(playerInfo.getCurrentDefinition().getShortName());
                    } else
                    {
                        definitionButton.setEnabled(true);
                        definitionButton.setText(playerInfo.getCurrentDefinition().getShortName());
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * The bar works on a 0-1000 scale: buffer percent 45 gives secondary progress 450, and
     * position 30000 of duration 120000 gives 250. Progress is skipped while the bar is pressed,
     * so it does not jump under the user's finger. It is also skipped when position is 0 or past
     * the duration, which keeps a zero duration out of the division.
     */
    private void updateProgress(PlayerInfo playerInfo)
    {
        long position = playerInfo.getPosition();
        long duration = playerInfo.getDuration();
        progressBar.setSecondaryProgress(playerInfo.getBufferPercent() * 10);
        if (position <= duration && position > 0 && !progressBar.isPressed())
        {
            progressBar.setProgress((int) ((float) position / (float) duration * 1000));
        }
    }

    /**
     * Both this class and its panel publish through the given dispatcher.
     */
    @Override
    public void setPublisher(EventPublisher eventDispatcher)
    {
        controlPanel.setPublisher(eventDispatcher);
        this.eventDispatcher = eventDispatcher;
    }

}
