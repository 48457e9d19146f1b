/*
 * Plays a media composition by turning it into a single URL-based open on a
 * TVKSimpleMediaPlayerMgr. Each composition or clip variant of openMediaPlayer builds a fresh
 * MediaCompositionParser from its input. openMediaPlayerInner then opens the manager with the
 * parser's data source, start and end times, and pushes any audio-mix source as a data property.
 * Playback control, seeking, mute, queries and listener registration pass straight through to the
 * manager. The parser and track-ID list are per-open state that stop and release clear, while the
 * optional render process manager is prepared on start and stopped on stop.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.ITVKMediaTrack;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.ITVKMediaTrackClip;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IAudioMix;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaComposition;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaCompositionPlayer;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoComposition;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.MonetProcessMgr;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKSimpleMediaPlayerMgr;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 多轨道Player类，该类对外TVKPlayer提供统一的基本播放API接口
 */
public class MediaCompositionPlayer implements TVK_IMediaCompositionPlayer {

    /**
     * tvk打印标签
     */
    private static final String TAG = "MediaPlayerMgr[MediaCompositionPlayer.java]";
    private static final String FORCE_SOFT_PLAYER_KEY = "software_play";
    /**
     * Written under the "playmode" config key by configPlayer, so every parser-based open carries
     * it.
     */
    private static final String PLAY_MODE_VAL = "video_composition";


    /**
     * Does the actual playback; it is created in the constructor and every control, query and
     * listener call goes to it.
     */
    private TVKSimpleMediaPlayerMgr mPlayerManager;
    private ITVKVideoViewBase mVideoView;
    /**
     * Replaced on each parser-based open and nulled by stop and release; updateVideoComposition,
     * updateAudioMix and setLoopback check it for null and skip their parser work when it is
     * absent.
     */
    private MediaCompositionParser mCompositionParser;
    /**
     * Optional; start, stop and release only touch the render process when this is non-null.
     */
    private MonetProcessMgr mRenderProcessMgr = null;

    /**
     * Set through setEditorMode and read only by the open overload that takes a video composition
     * and audio mix.
     */
    private boolean mIsEditorMode = false;
    /**
     * Collects the ID of the first video track of each composition opened; stop clears it and
     * release drops it.
     */
    private List<Integer> mTrackIDs = new ArrayList<>();
    /**
     * 构造函数
     *
     * @param videoView 渲染目标视图
     */
    public MediaCompositionPlayer(Context context, ITVKVideoViewBase videoView) {
        mVideoView = videoView;
        mPlayerManager = new TVKSimpleMediaPlayerMgr(context, videoView);
    }

    @Override
    public void openMediaPlayer(Context context, TVK_IMediaComposition mediaComposition) {

        // The composition must hold at least one video track, since get(0) on an empty list throws
        // IndexOutOfBoundsException before the parser is built.
        List<ITVKMediaTrack> videoTracks =  mediaComposition.getAllVideoTracks();
        mTrackIDs.add(videoTracks.get(0).getTrackId());

        mCompositionParser = new MediaCompositionParser();
        // Initialised from the composition alone, without any video composition or audio mix.
        mCompositionParser.init(mediaComposition);

        openMediaPlayerInner(context, mCompositionParser);
    }

    @Override
    public void openMediaPlayer(Context context, TVK_IMediaComposition mediaComposition,
                                TVK_IVideoComposition videoComposition, TVK_IAudioMix audioMix) {

        List<ITVKMediaTrack> videoTracks =  mediaComposition.getAllVideoTracks();
        mTrackIDs.add(videoTracks.get(0).getTrackId());

        mCompositionParser = new MediaCompositionParser();
        mCompositionParser.init(mediaComposition, videoComposition, audioMix);

        openMediaPlayerInner(context, mCompositionParser);

        if (TVKMediaPlayerConfig.PlayerConfig.enable_render_process.getValue() && mIsEditorMode) {
        }
    }

    @Override
    public void openMediaPlayer(Context context, ITVKMediaTrackClip srcClip) {
        mCompositionParser = new MediaCompositionParser();
        // A single clip becomes the whole playback source.
        mCompositionParser.init(srcClip);

        openMediaPlayerInner(context, mCompositionParser);
    }

    @Override
    public void openMediaPlayer(Context context, ITVKMediaTrackClip srcClip, ITVKMediaTrackClip destClip) {
        mCompositionParser = new MediaCompositionParser();
        // The parser receives both clips; how it combines them is left to the parser.
        mCompositionParser.init(srcClip, destClip);

        openMediaPlayerInner(context, mCompositionParser);
    }

    @Override
    public void openMediaPlayerByUrl(Context context, String url, long startPos, long duration) {
        mCompositionParser = new MediaCompositionParser();
        // The URL and time range go to the parser, which later supplies the data source and start
        // and end times used by openMediaPlayerInner.
        mCompositionParser.init(url, startPos, duration);

        openMediaPlayerInner(context, mCompositionParser);
    }

    @Override
    public void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String serialNo, long startPositionMs, long seekToPositionMs) {
        // Takes the manager's own open path and never touches the parser, so the composition state
        // is left as it was.
        mPlayerManager.openMediaPlayer(context, userInfo, videoInfo, serialNo, startPositionMs, seekToPositionMs);
    }
    @Override
    public void switchDefinitionWithReopen(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition) throws IllegalStateException, IllegalArgumentException {
        mPlayerManager.switchDefinitionWithReopen(userInfo, videoInfo, definition);
    }

    @Override
    public void setPlaySpeedRatio(float speedRatio) {
        mPlayerManager.setPlaySpeedRatio(speedRatio);
    }

    @Override
    public void start() {
        if (mRenderProcessMgr != null) {
            // Runs before the manager starts, so the render process is ready when the first frames
            // arrive.
            mRenderProcessMgr.prepareProcess();
        }

        mPlayerManager.start();
    }

    @Override
    public void pause() {
        mPlayerManager.pause();
    }

    @Override
    public void stop() {

        if (mRenderProcessMgr != null) {
            // The manager is detached from the render process (value 0) before playback stops, and
            // the render process itself is stopped only after the manager has stopped.
            mPlayerManager.setRenderProcessMgr(0);
        }

        mPlayerManager.stop();
        if (mRenderProcessMgr != null) {
            mRenderProcessMgr.stopProcess();
        }
        resetView();

        // With the parser cleared, later updateVideoComposition and updateAudioMix calls do
        // nothing until the next open.
        mCompositionParser = null;
        mTrackIDs.clear();
    }

    @Override
    public void release() {
        mPlayerManager.release();

        mRenderProcessMgr = null;

        // resetView runs before mVideoView is nulled; after release, resetView's null check makes
        // it a no-op.
        resetView();
        mVideoView = null;
        mCompositionParser = null;
        mTrackIDs.clear();
        mTrackIDs = null;
    }

    @Override
    public void seekTo(int second) {
        mPlayerManager.seekTo(second);
    }

    @Override
    public void seekToAccuratePos(int second) {
        mPlayerManager.seekToAccuratePos(second);
    }

    @Override
    public void seekToAccuratePosFast(int second) {
        mPlayerManager.seekToAccuratePosFast(second);
    }

    @Override
    public boolean setOutputMute(boolean bOutputMute) {
        return mPlayerManager.setOutputMute(bOutputMute);
    }

    @Override
    public boolean getOutputMute() {
        return mPlayerManager.getOutputMute();
    }

    @Override
    public void setLoopback(boolean isLoopBack) {
        mPlayerManager.setLoopback(isLoopBack);
    }

    @Override
    public void setLoopback(boolean isLoopBack, long startMS, long endMS) {
        // Duration comes from the parser, falling back to the manager when the parser reports zero
        // or less. With no parser it stays 0.
        long duration = 0;
        if (mCompositionParser != null) {
            duration = mCompositionParser.getDuration();
            if (duration <= 0 && mPlayerManager != null) {
                duration = mPlayerManager.getDuration();
            }
        }

        // endMS is an absolute end position converted into a distance from the end. For example,
        // duration 10000 and endMS 8000 give 2000. An endMS beyond the duration, such as 12000,
        // gives -2000, which is clamped to 0.
        long endTestMs = duration - endMS;
        endTestMs = endTestMs < 0 ? 0 : endTestMs;

        if (mPlayerManager != null) {
            mPlayerManager.setSeekToStartTimeAndLoopBack(isLoopBack, startMS, endTestMs);
        }
    }

    @Override
    public boolean isLoopback() {
        return mPlayerManager.isLoopBack();
    }

    @Override
    public long getDuration() {
        return mPlayerManager.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mPlayerManager.getCurrentPosition();
    }

    @Override
    public int getVideoWidth() {
        return mPlayerManager.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayerManager.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return mPlayerManager.isPlaying();
    }

    @Override
    public boolean isPausing() {
        return mPlayerManager.isPausing();
    }

    @Override
    public void setOnVideoPreparingListener(ITVKMediaPlayer.OnVideoPreparingListener listener) {
        mPlayerManager.setOnVideoPreparingListener(listener);
    }

    @Override
    public void setOnVideoPreparedListener(ITVKMediaPlayer.OnVideoPreparedListener listener) {
        mPlayerManager.setOnVideoPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(ITVKMediaPlayer.OnCompletionListener listener) {
        mPlayerManager.setOnCompletionListener(listener);
    }

    @Override
    public void setOnLoopbackChangedListener(ITVKMediaPlayer.OnLoopBackChangedListener listener) {
        mPlayerManager.setOnLoopbackChangedListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(ITVKMediaPlayer.OnSeekCompleteListener listener) {
        mPlayerManager.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnErrorListener(ITVKMediaPlayer.OnErrorListener listener) {
        mPlayerManager.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(ITVKMediaPlayer.OnInfoListener listener) {
        mPlayerManager.setOnInfoListener(listener);
    }

    @Override
    public void setOnNetVideoInfoListener(ITVKMediaPlayer.OnNetVideoInfoListener listener) {
        mPlayerManager.setOnNetVideoInfoListener(listener);
    }

    @Override
    public void setAudioGainRatio(float audioGainRatio) {
        mPlayerManager.setAudioGainRatio(audioGainRatio);
    }

    @Override
    public void updateVideoComposition(TVK_IVideoComposition video) {
        if (mCompositionParser != null) {
            // Only the parser is updated here; unlike updateAudioMix, nothing is pushed to the
            // manager.
            mCompositionParser.updateVideoComposition(video);
        }
    }

    @Override
    public void updateAudioMix(TVK_IAudioMix audioMix) {
        if (mCompositionParser != null) {
            mCompositionParser.updateAudioMix(audioMix);

            if (mPlayerManager != null) {
                // Sends the parser's new audio-mix source string to the running manager so the mix
                // change reaches playback.
                mPlayerManager.updateDataProperty(mCompositionParser.getAudioMixSource());
                TVKLogUtil.i(TAG, "updateAudioMix: " + mCompositionParser.getAudioMixSource());
            }
        }
    }

    private void openMediaPlayerInner(Context context, IMediaCompositionParser compositionParser) {
        // configPlayer does not read the parser, so every open gets the same play-mode setting and
        // an empty edit-parameter map.
        TVKPlayerVideoInfo playerVideoInfo = configPlayer(compositionParser);

        TVKLogUtil.i(TAG, "open inner - params \n" + compositionParser.getDataSource() + "\n start time :" + compositionParser.getStartTime() + "\n end time :" + compositionParser.getEndTime());
        // Starts empty, so a missing parser or audio mix leads to no data-property update below.
        String audioSource = "";
        if (mCompositionParser != null) {
            // Read from the field rather than the argument; every caller passes
            // mCompositionParser, so both are the same object.
            audioSource = mCompositionParser.getAudioMixSource();
            TVKLogUtil.i(TAG, "open inner - audio params \n" + (audioSource == null ? "" : audioSource));
        }

        // A blank TVKUserInfo is passed, and the parser's end time fills the third position.
        mPlayerManager.openMediaPlayerByUrl(context, compositionParser.getDataSource(), compositionParser.getStartTime(),
                compositionParser.getEndTime(), new TVKUserInfo() , playerVideoInfo);
        // TextUtils.isEmpty covers both null and "", so either value skips the update.
        if (!TextUtils.isEmpty(audioSource)) {
            mPlayerManager.updateDataProperty(audioSource);
        }

    }
    private TVKPlayerVideoInfo configPlayer(IMediaCompositionParser compositionParser) {
        TVKPlayerVideoInfo playerVideoInfo = new TVKPlayerVideoInfo();
        // Left empty; only the map object itself is attached to the video info.
        HashMap<Integer, Integer> effectParaMap = new HashMap<>();
        playerVideoInfo.addConfigMap("playmode", PLAY_MODE_VAL);
        playerVideoInfo.setVideoEditParametersMap(effectParaMap);
        return playerVideoInfo;
    }

    @Override
    public void setEditorMode(boolean isEditorMode) {
        mIsEditorMode = isEditorMode;
    }

    private void resetView() {
        if (mVideoView != null) {
            // Passes true to the view's resetView; the null check covers the view being dropped by
            // release.
            mVideoView.resetView(true);
        }
    }

    /**
     * Returns null for any view that is not a TVKPlayerVideoView. Otherwise it calls readyRender
     * and picks the surface from the render object: a SurfaceHolder gives its surface, a
     * SurfaceTexture above ICE_CREAM_SANDWICH is wrapped in a new Surface, a Surface is returned
     * as is, and anything else yields null.
     */
    private Surface getViewSurface() {

        if (!(mVideoView instanceof TVKPlayerVideoView)) {
            return null;
        }

        Surface surface = null;
        TVKPlayerVideoView playerVideoView = (TVKPlayerVideoView) mVideoView;
        try {
            playerVideoView.readyRender();

            Object renderObject = playerVideoView.getRenderObject();
            if (renderObject != null && (renderObject instanceof SurfaceHolder)) {
                surface = ((SurfaceHolder) renderObject).getSurface();
            } else if (renderObject != null && (renderObject instanceof SurfaceTexture) && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // A new Surface wrapping the texture is built on each call.
                surface = new Surface((SurfaceTexture) renderObject);
            } else if (renderObject != null && (renderObject instanceof Surface)) {
                surface = (Surface) renderObject;
            }

        } catch (Exception e) {
            // Any exception from readying or reading the render object is logged and the method
            // returns whatever surface was set, normally null.
            TVKLogUtil.e(TAG, e);
        }

        return surface;
    }
}
