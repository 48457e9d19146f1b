/*
 * Holds the state of one player around a TVK ITVKMediaPlayer. Its forwarding getters read
 * duration, size, buffer and position from the player, and return 0 or false while no player is
 * bound. A few setters push mute, XY axis, speed and real-time info changes to it. A PlayerState
 * value drives the phase checks such as isAdPhase and isActive; it is set from outside through
 * setState and reset to INIT by the constructor and bindPlayer. Only definitions,
 * currentDefinition, multiAudio and autoPlay are serialized; every other field is transient.
 * mediaPlayer is package-private so RealTimeInfoRunnable can reach it from a worker thread.
 */
package com.tencent.synopsis.business.player.model;

import com.tencent.common.util.ThreadManager;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlivebroadcast.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放器信息
 */
public final class PlayerInfo implements Serializable {

    //docs 播放器主体
    transient ITVKMediaPlayer mediaPlayer;                          //提供播放相关方法，transient 表示不参与序列化

    //docs 播放基本信息和状态
    private transient String title;                                 //视频或直播标题
    /**
     * Starts as an empty list from the constructor; Definition.fillFromVideoInfo replaces it whole
     * through setDefinitions.
     */
    private List<Definition> definitions;                           //播放支持的可用清晰度的列表
    private Definition currentDefinition;                           //当前使用的清晰度信息
    private transient String playSource;                            //播放源
    /**
     * Transient fields are not restored on deserialization, and Java skips field initializers
     * there, so scene comes back null while controlsVisible and dragEnabled come back false.
     */
    private transient PlayerScene scene = PlayerScene.DETAIL;       //展示场景
    private transient String mediaId;                               //vid
    private transient String coverUrl;                              //封面地址
    private boolean multiAudio;                                     //是否支持多音轨的展示
    /**
     * volatile so a state written on one thread is seen by the predicates below when they run on
     * another.
     */
    private transient volatile PlayerState state;                   //播放器状态

    //docs 播放后UI状态信息
    private transient boolean controlsVisible = true;               //触摸控制面板是否展示
    private transient boolean dragEnabled = true;
    private boolean autoPlay;                                       //自动播放
    private transient boolean locked;                               //是否锁屏

    //docs 播放窗口
    private transient PlayerControllerState controllerState;        //播放器小窗 详情 全屏 的状态

    //UI操作和控制
    private transient int seekPosition;                             //拖动滑块的进度信息
    private transient int xyAxis;                                   //传给播放器的XYaxis设置
    private transient int brightness;                               //亮度
    private transient SpeedRatio speedRatio;                        //倍速

    /**
     * Changes only while a player is bound; see setRealTimeInfoEnabled.
     */
    private transient boolean realTimeInfoEnabled;                  //统计信息是否展示

    public enum PlayerControllerState {
        FULL_SCREEN,    //全屏状态
        DETAIL,         //详情状态
        TINY_WINDOW     //小窗状态
    }

    /**
     * 展示场景，附带获取统计页面名的方法
     */
    public enum PlayerScene {
        DETAIL,             //视频详情页
        ORIGINAL,           //原片页
        ALBUM,              //专辑页面
        LIST_ITEM,          //列表项的播放
        FEED_IMMERSION,     //沉浸式
        HIPPY_SIMPLE,       //投稿页面
        FEED_LIST_ITEM;     //feed列表项的播放

        /**
         * Returns an empty string for null and for the scenes that have no case here, LIST_ITEM
         * and FEED_LIST_ITEM.
         */
        public static String getPageName(PlayerScene scene){
            String result = "";

            if (scene != null)
                switch (scene) {
                    case DETAIL:
                        result = "video_detail_page";
                        break;
                    case ORIGINAL:
                        result = "video_original_film";
                        break;
                    case ALBUM:
                        result = "xplay_lst_detail";
                        break;
                    case FEED_IMMERSION:
                        result = "video_immersion_page";
                        break;
                    case HIPPY_SIMPLE:
                        result = "hippy_publish_page";
                        break;
                }

            return result;
        }
    }

    public enum PlayerState {
        INIT,                   //初始化状态
        LOADING_VIDEO,          //加载视频

        PRE_AD_PREPARING,       //前贴片广告准备中
        PRE_AD_PREPARED,        //前贴片广告准备完毕

        VIDEO_PREPARING,        //正片准备中
        VIDEO_PREPARED,         //正片准备完毕

        MID_AD_PREPARING,       //中广告准备中
        MID_AD_PREPARED,        //中广告准备完毕

        POST_AD_PREPARING,      //后贴片广告准备中
        POST_AD_PREPARED,       //后贴片广告准备完毕

        COMPLETION,             //播放完成
        ERROR,                  //播放错误

        /**
         * No predicate below names this state, so isActive counts it as active while
         * isFinishedOrError, isAdPhase and isPreAdReady return false for it.
         */
        COMPLETION_HACKED,

        PERMISSION_TIME_OUT     //试看时间到
    }

    /**
     * 绑定上播放器信息
     */
    public PlayerInfo(ITVKMediaPlayer mediaPlayer) {
        // A null player is accepted; the forwarding getters then report 0 or false until
        // bindPlayer supplies one.
        this.mediaPlayer = mediaPlayer;
        this.definitions = new ArrayList<>();
        this.state = PlayerState.INIT;
    }

    /**
     * 再次绑定上播放器信息
     */
    public void bindPlayer(ITVKMediaPlayer mediaPlayer) {
        // Swaps in a new player and restarts the state at INIT. Definitions, the current
        // definition, title and all other fields carry over from the previous player.
        this.mediaPlayer = mediaPlayer;
        this.state = PlayerState.INIT;
    }

    public PlayerScene getScene() {
        return scene;
    }

    public void setScene(PlayerScene scene) {
        this.scene = scene;
    }

    public String getPlaySource() {
        return playSource;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public int getVideoWidth() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoWidth();
        }
        return 0;
    }

    public int getVideoHeight() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoHeight();
        }
        return 0;
    }

    public int getBufferPercent() {
        if (mediaPlayer != null) {
            return mediaPlayer.getBufferPercent();
        }
        return 0;
    }

    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Reads the same player value as getCurrentPosition and getPosition.
     */
    public long getPlaybackPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void setMute(boolean isMute) {
        if (null != mediaPlayer) {
            mediaPlayer.setOutputMute(isMute);
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;

    }

    public boolean isPaused() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPausing();
        }
        return false;
    }

    /**
     * False during any state isAdPhase accepts, even while the player itself reports playing.
     */
    public boolean isPlayingMainVideo() {
        return isPlaying() && !isAdPhase();
    }

    /**
     * 是否处于正在初始化阶段
     */
    public boolean isInitializing() {
        // LOADING_VIDEO still counts as initializing, unlike the preparing states that follow it.
        return state == PlayerState.INIT || state == PlayerState.LOADING_VIDEO
                ;
    }

    /**
     * 播放是否出错或者结束
     */
    public boolean isFinishedOrError() {
        return isError() || isCompleted() || state == PlayerState.PERMISSION_TIME_OUT;
    }

    public boolean isError() {
        return state == PlayerState.ERROR;
    }

    public boolean isCompleted() {
        return state == PlayerState.COMPLETION;
    }

    /**
     * 播放器是否正在播放，包含开始播放、准备播放、暂停、播放广告的状态
     */
    public boolean isActive() {
        // Every state besides these four counts as active, so LOADING_VIDEO, each ad and preparing
        // state, and COMPLETION_HACKED all return true.
        return state != PlayerState.INIT && state != PlayerState.COMPLETION && state != PlayerState.ERROR &&
                state != PlayerState.PERMISSION_TIME_OUT;
    }

    public boolean isMidAdPreparing() {
        return state == PlayerState.MID_AD_PREPARING;
    }

    public boolean isMidAdPrepared() {
        return state == PlayerState.MID_AD_PREPARED;
    }

    /**
     * 是否处于广告阶段
     */
    public boolean isAdPhase() {
        // MID_AD_PREPARING is not in this set, so that phase reads as not ad; isMidAdPreparing
        // tests it on its own.
        switch (state) {
            case PRE_AD_PREPARING:
            case PRE_AD_PREPARED:
            case MID_AD_PREPARED:
            case POST_AD_PREPARING:
            case POST_AD_PREPARED:
                return true;
            default:
                return false;
        }
    }

    /**
     * 前贴片广告或正片是否已准备完毕
     */
    public boolean isPreAdReady() {
        switch (state) {
            case PRE_AD_PREPARED:
            case VIDEO_PREPARED:
                return true;
            default:
                return false;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPosition() {
        return this.getCurrentPosition();
    }

    public List<Definition> getDefinitions() {
        return definitions;
    }

    public void setDefinitions(List<Definition> definitions) {
        this.definitions = definitions;
    }

    public Definition getCurrentDefinition() {
        return currentDefinition;
    }

    public void setCurrentDefinition(Definition currentDefinition) {
        this.currentDefinition = currentDefinition;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public PlayerState getState() {
        return state;
    }

    public void setState(PlayerState state) {
        this.state = state;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getXyAxis() {
        return xyAxis;
    }

    public void setXyAxis(int xyAxis) {
        this.xyAxis = xyAxis;
        // There is no null check on the player here, so a player must be bound before this is
        // called.
        this.mediaPlayer.setXYaxis(xyAxis);
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public PlayerControllerState getControllerState() {
        return controllerState;
    }

    public void setControllerState(PlayerControllerState controllerState) {
        this.controllerState = controllerState;
    }

    public SpeedRatio getSpeedRatio() {
        return speedRatio;
    }

    public void setSpeedRatio(SpeedRatio speedRatio) {
        this.speedRatio = speedRatio;
        // The ratio is stored even when null, but the player is told only when both the ratio and
        // the player exist.
        if (speedRatio != null && mediaPlayer != null) {
            mediaPlayer.setPlaySpeedRatio(speedRatio.getRatio());
        }
    }

    public void setRealTimeInfoEnabled(boolean realTimeInfoEnabled) {
        if (null != this.mediaPlayer) {
            // The player call runs later on a ThreadManager worker through RealTimeInfoRunnable,
            // while the flag changes at once. With no player bound, nothing is queued and the flag
            // keeps its old value.
            ThreadManager.getInstance().execute(RealTimeInfoRunnable.create(this, realTimeInfoEnabled));
            this.realTimeInfoEnabled = realTimeInfoEnabled;
        }
    }

    public boolean isRealTimeInfoEnabled() {
        return realTimeInfoEnabled;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    // 是否为多音轨
    public boolean isMultiAudio() {
        return multiAudio;
    }

    public void setMultiAudio(boolean multiAudio) {
        this.multiAudio = multiAudio;
    }

    public boolean isControlsVisible() {
        return controlsVisible;
    }

    public void setControlsVisible(boolean controlsVisible) {
        this.controlsVisible = controlsVisible;
    }

    /**
     * 获取当前播放进度
     */
    public float getProgress() {
        // -1 means no progress: no player, or a reported position of 0 or less.
        float progress = -1.0f;

        if (null != mediaPlayer && 0 < mediaPlayer.getCurrentPosition()) {
            Logger.verbose("PlayerInfo", "mMediaPlayer.getCurrentPostion() = " + mediaPlayer.getCurrentPosition() + "  mMediaPlayer.getDuration() =" + mediaPlayer
                    .getDuration());
            // Casting to float first gives a fractional ratio, e.g. position 30000 with duration
            // 120000 yields 0.25.
            progress = (float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
        }

        return progress;
    }
}
