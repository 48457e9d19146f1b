/*
 * Runs the small-screen play, previous and next buttons. onPlayerEvent stores player and video
 * info, resizes the buttons when the layout changes, and posts refresh tasks to a WeakHandler.
 * updatePrevNextButtons finds neighbouring videos through PlayDataHelper and caches them in
 * prevVideo and nextVideo until a new video clears them. Clicks become PlayerEvents sent to the
 * listener set by setEventListener, and previous and next also send a switch report. The two
 * rotate methods animate the play button, and each ends in a listener class that receives this
 * view.
 */
package com.tencent.synopsis.business.player.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.data.PlayDataHelper;
import com.tencent.synopsis.business.player.event.PlayerEvent;
import com.tencent.synopsis.business.player.event.PlayerEventHandler;
import com.tencent.synopsis.business.player.event.PlayerEventListener;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.VideoInfoConverter;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.api.PlayerReportWrapper;
import com.tencent.synopsis.util.DisplayUtils;
import com.badoo.mobile.util.WeakHandler;

public class PlayerVideoContentControlView extends RelativeLayout implements View.OnClickListener, PlayerEventHandler {

    /**
     * Null until setEventListener is called; every click branch checks it and does nothing while
     * it is null.
     */
    private PlayerEventListener eventListener;

    ImageView playButton;
    ImageView prevButton;
    ImageView nextButton;

    /**
     * Cache of the neighbours found so far. Null means not looked up yet or none found, so
     * updatePrevNextButtons queries again.
     */
    VideoInfo prevVideo;
    VideoInfo nextVideo;

    PlayerInfo playerInfo;
    XVideoInfo videoInfo;

    /**
     * Starts at 0, so a first layout event of type 0 changes nothing and the sizes from the XML
     * layout stay.
     */
    private int currentLayoutType;

    /**
     * Built without a callback and used only to post Runnables, which run on the thread whose
     * looper it was built with.
     */
    private WeakHandler messageHandler;

    //播放按钮顺时针旋转 90 度，同时透明度变化
    static void rotateClockwise(PlayerVideoContentControlView view) {
        // Plays a 150 ms fade from full to half alpha, then the 90-degree turn and the fade back
        // together for another 150 ms, about 300 ms in all. The rotation starts again from 0 each
        // time.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view.playButton, "rotation", new float[]{0.0F, 90.0F});
        rotateAnimator.setDuration(150L);
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(view.playButton, "alpha", new float[]{1.0F, 0.5F});
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(view.playButton, "alpha", new float[]{0.5F, 1.0F});
        fadeInAnimator.setDuration(150L);
        fadeOutAnimator.setDuration(150L);
        set.play(fadeInAnimator).with(rotateAnimator).after(fadeOutAnimator);
        set.addListener(new RotateClockwiseAnimListener(view));
        set.start();
    }

    //播放按钮逆时针旋转 90 度，同时透明度变化
    static void rotateCounterClockwise(PlayerVideoContentControlView view) {
        // Mirror of rotateClockwise with a -90 degree turn and the same timing of 150 ms plus 150
        // ms.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view.playButton, "rotation", new float[]{0.0F, -90.0F});
        rotateAnimator.setDuration(150L);
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(view.playButton, "alpha", new float[]{1.0F, 0.5F});
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(view.playButton, "alpha", new float[]{0.5F, 1.0F});
        fadeInAnimator.setDuration(150L);
        fadeOutAnimator.setDuration(150L);
        set.play(fadeInAnimator).with(rotateAnimator).after(fadeOutAnimator);
        set.addListener(new RotateCounterClockwiseAnimListener(view));
        set.start();
    }

    //详情页和原片场景下，根据是否有上一个/下一个视频显示对应按钮
    static void updatePrevNextButtons(PlayerVideoContentControlView view) {
        // Only the next button reads this, but both buttons fall back to GONE when no neighbour is
        // found.
        int i = View.GONE;
        // When the scene is neither detail nor original, or the list does not support prev/next,
        // neither button's visibility is changed here.
        if (view.playerInfo != null && view.videoInfo != null
                && (view.playerInfo.getPlayerScene() == PlayerInfo.PlayerScene.DETAIL
                    || view.playerInfo.getPlayerScene() == PlayerInfo.PlayerScene.ORIGINAL)
                && PlayDataHelper.supportsPrevNext(view.videoInfo.getListKey(), view.playerInfo.getPlayerScene())) {
            // A cached neighbour skips the lookup and leaves that button as it was. The lookup
            // repeats only after 20000 clears the cache, or each time while none has been found.
            if (view.prevVideo == null) {
                VideoInfo info = PlayDataHelper.getPrevVideo(view.videoInfo.getListKey(), view.videoInfo.getVid(),
                        view.playerInfo.getPlayerScene(), view.videoInfo.getSourceKey());
                view.prevButton.setVisibility(info == null ? View.GONE : View.VISIBLE);
                view.prevVideo = info;
            }
            if (view.nextVideo == null) {
                VideoInfo info = PlayDataHelper.getNextVideo(view.videoInfo.getListKey(), view.videoInfo.getVid(),
                        view.playerInfo.getPlayerScene(), view.videoInfo.getSourceKey());
                view.nextButton.setVisibility(info != null ? View.VISIBLE : i);
                view.nextVideo = info;
            }
        }
    }

    public PlayerVideoContentControlView(Context context) {
        this(context, null);
    }

    public PlayerVideoContentControlView(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The buttons are looked up right after inflation; the layout must hold all three ids or
        // setOnClickListener throws.
        inflater.inflate(R.layout.layout_player_small_screen_video_content_control, this);

        this.playButton = (ImageView) findViewById(R.id.btnPlay);
        this.playButton.setOnClickListener(this);

        this.prevButton = (ImageView) findViewById(R.id.btn_player_pre);
        this.prevButton.setOnClickListener(this);

        this.nextButton = (ImageView) findViewById(R.id.btn_player_next);
        this.nextButton.setOnClickListener(this);

        this.messageHandler = new WeakHandler();
    }

    public final void setEventListener(PlayerEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public final boolean onPlayerEvent(PlayerEvent event) {
        // Types 1, 2, 10029 and 20000 act on the calling thread. Types 6, 101, 102, 200 and 201
        // post tasks to messageHandler, so those button changes happen on its looper's thread.
        switch (event.getType()){
            case 1:
                // This cast has no type check, unlike the instanceof guard used for video info
                // below.
                this.playerInfo = (PlayerInfo) event.getData();
                break;
            case 2:
                if (event.getData() instanceof XVideoInfo) {
                    this.videoInfo = (XVideoInfo) event.getData();
                }
                break;
            case 6:
                messageHandler.post(new ControlRefreshTask(this));
                break;
            case 101:
                messageHandler.post(new PlayStartTask(this));
                break;
            case 102:
                messageHandler.post(new PlayPauseTask(this));
                break;
            case 200:
            case 201:
                messageHandler.post(new PrevNextRefreshTask(this));
                break;
            case 10029:
                if (event.getData() instanceof Integer) {
                    final int layoutType = (Integer) event.getData();
                    // Resizing runs only when the type changes. Types other than 0 and 1 match no
                    // case, so the params are set back unchanged but the type is still recorded.
                    if (this.currentLayoutType != layoutType) {
                        // These casts require the buttons' parent in the inflated layout to give
                        // them RelativeLayout params.
                        RelativeLayout.LayoutParams playButtonLayoutParam = (LayoutParams) this.playButton.getLayoutParams();
                        RelativeLayout.LayoutParams prevButtonLayoutParam = (LayoutParams) this.prevButton.getLayoutParams();
                        RelativeLayout.LayoutParams nextButtonLayoutParam = (LayoutParams) this.nextButton.getLayoutParams();
                        switch (layoutType) {
                            case 0:
                                //播放按钮
                                //Width: 50dp
                                // Height: 50dp
                                // margin_left:35dp
                                // margin_right 35dp
                                playButtonLayoutParam.height = playButtonLayoutParam.width = DisplayUtils.dip2px(SYNApplication.getAppContext(),50.0F);
                                playButtonLayoutParam.leftMargin = playButtonLayoutParam.rightMargin = DisplayUtils.dip2px(SYNApplication.getAppContext(),35.0F);
                                //pre and next button
                                //Width: 35dp
                                // Height: 35dp
                                int m = DisplayUtils.dip2px(SYNApplication.getAppContext(),35.0F);
                                nextButtonLayoutParam.height = nextButtonLayoutParam.width = m;
                                prevButtonLayoutParam.height = prevButtonLayoutParam.width = m;
                                break;
                            case 1:
                                //播放按钮
                                //Width: 58dp
                                // Height: 58dp
                                // margin_left:42dp
                                // margin_right 42dp
                                playButtonLayoutParam.height = playButtonLayoutParam.width = DisplayUtils.dip2px(SYNApplication.getAppContext(),58.0F);
                                playButtonLayoutParam.leftMargin = playButtonLayoutParam.rightMargin = DisplayUtils.dip2px(SYNApplication.getAppContext(),42.0F);
                                //pre and next button
                                //Width: 40dp
                                // Height: 40dp
                                int mm = DisplayUtils.dip2px(SYNApplication.getAppContext(),40.0F);
                                nextButtonLayoutParam.height = nextButtonLayoutParam.width = mm;
                                prevButtonLayoutParam.height = prevButtonLayoutParam.width = mm;
                                break;
                        }
                        // Setting the params back is what makes each button request a new layout
                        // with the edited sizes.
                        this.playButton.setLayoutParams(playButtonLayoutParam);
                        this.prevButton.setLayoutParams(prevButtonLayoutParam);
                        this.nextButton.setLayoutParams(nextButtonLayoutParam);

                        this.currentLayoutType = layoutType;
                    }
                }
                break;
            case 20000:
                if (event.getData() instanceof XVideoInfo) {
                    this.videoInfo = (XVideoInfo) event.getData();
                    {//播放按钮disable
                        // Clearing the selection means the next click on play sends 10000 rather
                        // than 10001, until the button is selected again.
                        this.playButton.setSelected(false);
                        this.playButton.setEnabled(false);
                    }
                    {//清空上一个/下一个视频
                        // Clearing the cache makes the next prev/next refresh look up neighbours
                        // for the new video.
                        this.nextVideo = null;

                        this.prevVideo = null;
                    }
                }
                break;
            default:
                break;
        }
        // Always returns false, so the event is never treated as consumed.
        return false;
    }

    /**
     * 按钮点击处理
     * @param v view
     */
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_player_pre:
                // The neighbour is looked up again here rather than read from prevVideo, so the
                // click follows the current list even if the cache is out of date.
                if ((null != this.eventListener) &&(null != this.videoInfo) && (null != this.playerInfo)) {
                    VideoInfo prevVideoInfo = PlayDataHelper.getPrevVideo(this.videoInfo.getListKey(), this.videoInfo.getVid(), this.playerInfo.getPlayerScene(), this.videoInfo.getSourceKey());
                    if (null != prevVideoInfo) {
                        // Sends 10032 carrying the converted neighbour, then reports the switch
                        // with false as its last argument.
                        this.eventListener.onEvent(PlayerEvent.create("PlayerVideoContentControl" ,
                                10032 , VideoInfoConverter.convert(prevVideoInfo)));

                        PlayerReportWrapper.reportSwitch(videoInfo, playerInfo, false);
                    }
                }
                break;
            case R.id.btnPlay:
                if ((null != this.eventListener) && (null != this.playerInfo)) {

                    // While isPipMode is true, every click sends 10028 with no data, whatever the
                    // selection state.
                    if (this.playerInfo.isPipMode()) {
                        this.eventListener.onEvent(PlayerEvent.create("PlayerVideoContentControl", 10028));
                    }else {
                        // The selection state picks the event: selected sends 10001, otherwise
                        // 10000, each with false as its data.
                        if (this.playButton.isSelected()) {
                            this.eventListener.onEvent(PlayerEvent.create("PlayerVideoContentControl" , 10001 , false));
                        } else {
                            this.eventListener.onEvent(PlayerEvent.create("PlayerVideoContentControl" , 10000 , false));
                        }
                    }
                }
                break;
            case R.id.btn_player_next:
                // Same as the previous button, but uses getNextVideo and passes true as the
                // report's last argument.
                if ((null != this.eventListener) &&(null != this.videoInfo) && (null != this.playerInfo)) {
                    VideoInfo nextVideoInfo = PlayDataHelper.getNextVideo(this.videoInfo.getListKey(), this.videoInfo.getVid(), this.playerInfo.getPlayerScene(), this.videoInfo.getSourceKey());
                    if (null != nextVideoInfo) {
                        this.eventListener.onEvent(PlayerEvent.create("PlayerVideoContentControl" ,
                                10032 , VideoInfoConverter.convert(nextVideoInfo)));

                        PlayerReportWrapper.reportSwitch(videoInfo, playerInfo, true);
                    }
                }
                break;
            default:
                break;
        }
    }
}
