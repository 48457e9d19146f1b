/*
 * Plays one preloaded music file in a loop for a recorder and passes its decoded PCM audio and its
 * completion to a WidgetMusicListener. Every public call only posts a message to a handler thread
 * taken from TVKHandlerThreadPool. Player callbacks post messages to that same thread, so all
 * changes to the player and asset state run one after another on it. InternalMusicAsset keeps the
 * loaded file and its state, which moves from none to loaded, prepare and prepared. Calls must go
 * init, then loadMusic, then playMusic. release recycles the thread, and any message still queued
 * behind it is dropped.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.widget;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerMsg;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKSimpleMediaPlayerMgr;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MediaWidgetMusic {

    private static final String TAG = "MediaPlayerMgr[MediaWidgetMusic.java]";

    /**
     * IDs 1 to 6 are posted by the public methods and IDs 7 to 10 by the player listener, and
     * APIHandler dispatches both groups on one thread.
     */
    private static final int MUSIC_API_MSG_ID_INIT = 1;
    private static final int MUSIC_API_MSG_ID_LOAD = 2;
    private static final int MUSIC_API_MSG_ID_UNLOAD = 3;
    private static final int MUSIC_API_MSG_ID_PLAY = 4;
    private static final int MUSIC_API_MSG_ID_STOP = 5;
    private static final int MUSIC_API_MSG_ID_RELEASE = 6;

    private static final int MUSIC_INT_MSG_ID_PREPARED = 7;
    private static final int MUSIC_INT_MSG_ID_ONE_LOOP = 8;
    private static final int MUSIC_INT_MSG_ID_COMPLETE = 9;
    private static final int MUSIC_INT_MSG_ID_PCM_DATA = 10;


    /**
     * Set by handleInit and read by handleLoadMusic on the API thread; the downloaded audio bytes
     * are written under this directory.
     */
    private String mMusicDir;
    private InternalMusicAsset mMusicAsset;
    /**
     * Only touched from the API thread, except the listener's null checks; handleRelease sets it
     * to null.
     */
    private TVKSimpleMediaPlayerMgr mMusicPlayer;
    private InternalPlayerListener mMusicPlayerListener;
    /**
     * Extra integer parameters passed to the player before every open; built once by
     * getMusicPlayConfig.
     */
    private Map<Integer, Integer> mPlayerConfig;
    /**
     * Passed to openMediaPlayerByUrl on every play; the constructor fills it with the audio frame
     * output setting.
     */
    private TVKPlayerVideoInfo mMusicPlayerConfig;
    private Context mContext;

    /**
     * Gets completion and PCM callbacks, always called on the API thread, never on the player's
     * callback thread.
     */
    private WidgetMusicListener mListener;

    private HandlerThread mAPIThread;
    private APIHandler mAPIHandler;


    /**
     * The handler thread is created first, so every public method can post as soon as the
     * constructor returns. The one listener object is then registered for prepared, info, PCM and
     * completion events before any file is opened.
     */
    public MediaWidgetMusic(Context context) {
        mContext = context;
        createAPIHandler();

        //player
        mMusicPlayer = new TVKSimpleMediaPlayerMgr(mContext, null);
        mMusicPlayerListener = new InternalPlayerListener();
        mMusicPlayer.setOnVideoPreparedListener(mMusicPlayerListener);
        mMusicPlayer.setOnInfoListener(mMusicPlayerListener);
        mMusicPlayer.setOnAudioPcmDataListener(mMusicPlayerListener);
        mMusicPlayer.setOnCompletionListener(mMusicPlayerListener);

        //player config
        mMusicPlayerConfig = new TVKPlayerVideoInfo();
        // Asks the player to output audio frames in the PCM format constant from TVKPlayerMsg; the
        // resulting buffers arrive in onAudioPcmData.
        mMusicPlayerConfig.addConfigMap("audio_frame_output", Integer.toString(TVKPlayerMsg.PLAYER_AUDIO_FRAME_OUTPUT_FORMAT_PCM));
        mPlayerConfig = getMusicPlayConfig();

        //asset
        mMusicAsset = new InternalMusicAsset();
    }

    /**
     * The directory and listener are only stored when the message is handled, so they become
     * visible to later messages, not to the caller right away.
     */
    public void init(@NonNull String musicAssetDir, @NonNull WidgetMusicListener callBack) {
        if(mAPIHandler != null) {
            TVKLogUtil.i(TAG, "music api call : init music");
            InternalInitParam param = new InternalInitParam();
            param.assetDir = musicAssetDir;
            param.listener = callBack;
            Message msg = mAPIHandler.obtainMessage();
            msg.what = MUSIC_API_MSG_ID_INIT;
            msg.obj = param;
            msg.sendToTarget();
        } else {
            TVKLogUtil.w(TAG, "music api call error : init music , api handler null");
        }
    }

    /**
     * 预加载音频文件，会停止之前播放的音频并替换之前加载的音频
     */
    public void loadMusic(@NonNull String assetName, @NonNull byte[] assetBuff, int assetSize) {
        if(mAPIHandler != null) {
            TVKLogUtil.i(TAG, "music api call : load music");
            InternalLoadParam param = new InternalLoadParam();
            param.assetName = assetName;
            param.assetData = assetBuff;
            param.assetDataLen = assetSize;
            // The directory actually used is read on the API thread when the load is handled, so a
            // load posted right after init uses the directory that init set.
            param.assetDir = mMusicDir;
            Message msg = mAPIHandler.obtainMessage();
            msg.what = MUSIC_API_MSG_ID_LOAD;
            msg.obj = param;
            msg.sendToTarget();
        } else {
            TVKLogUtil.w(TAG, "music api call error : load music , api handler null");
        }
    }

    /**
     * 停止之前播放的音频，卸载加载的音频
     * */
    public void unLoadMusic() {
        if(mAPIHandler != null) {
            TVKLogUtil.i(TAG, "music api call : unload music");
            Message msg = mAPIHandler.obtainMessage();
            msg.what = MUSIC_API_MSG_ID_UNLOAD;
            msg.sendToTarget();
        } else {
            TVKLogUtil.w(TAG, "music api call error : unload music , api handler null");
        }
    }

    /**
     * Runs on the caller's thread, not the API thread, and reads the asset through the
     * synchronized state checks. Copying the field into a local keeps the checked reference and
     * the used reference the same if release nulls the field meanwhile. A file that is loaded,
     * preparing or playing all count as loaded. A file whose write failed stays in the none state
     * and reports false.
     */
    public boolean isMusicLoaded() {
        boolean ret = false;
        InternalMusicAsset asset = mMusicAsset;

        if(mAPIHandler == null) {
            TVKLogUtil.i(TAG, "music api call : is music loaded , but api handler null");
        } else if(asset == null) {
            TVKLogUtil.i(TAG, "music api call : is music loaded , but music asset null");
        } else {
            ret = asset.isLoaded() || asset.isPrepare() || asset.isPrepared();
            TVKLogUtil.i(TAG, "music api call : is music loaded ? " + ret + " , asset is :" + asset);
        }

        return ret;
    }

    /**
     * 播放预加载的音频，如果预加载的不是该文件，则播放失败
     * @param assetName       文件名
     * @param loop            播放次数，小于等于0表示无限循环
     */
    public void playMusic(@NonNull String assetName, int loop) {
        if(mAPIHandler != null) {
            TVKLogUtil.i(TAG, "music api call : play music");
            InternalPlayParam param = new InternalPlayParam();
            param.assetName = assetName;
            param.loopTime = loop;
            Message msg = mAPIHandler.obtainMessage();
            msg.what = MUSIC_API_MSG_ID_PLAY;
            msg.obj = param;
            msg.sendToTarget();
        } else {
            TVKLogUtil.w(TAG, "music api call error : play music , api handler null");
        }
    }

    public void stopMusic() {
        if(mAPIHandler != null) {
            TVKLogUtil.i(TAG, "music api call : stop music");
            Message msg = mAPIHandler.obtainMessage();
            msg.what = MUSIC_API_MSG_ID_STOP;
            msg.sendToTarget();
        } else {
            TVKLogUtil.w(TAG, "music api call error : stop music , api handler null");
        }
    }

    /**
     * Only queues the release; messages already queued ahead of it still run, and those behind it
     * are discarded by releaseAPIHandler.
     */
    public void release() {
        if(mAPIHandler != null) {
            TVKLogUtil.i(TAG, "music api call : release music");
            Message msg = mAPIHandler.obtainMessage();
            msg.what = MUSIC_API_MSG_ID_RELEASE;
            msg.sendToTarget();
        } else {
            TVKLogUtil.w(TAG, "music api call error : stop music , api handler null");
        }
    }


    /**
     * An empty directory is rejected. A second init is ignored only once both a directory and a
     * listener are stored, so an init with a null listener can later be replaced.
     */
    private void handleInit(InternalInitParam param) {
        TVKLogUtil.i(TAG, "music api handle : init music");
        if(param == null || TextUtils.isEmpty(param.assetDir)) {
            TVKLogUtil.w(TAG, "music api handle warning : init music , param error");
            return;
        }

        if(!TextUtils.isEmpty(mMusicDir) && mListener != null) {
            TVKLogUtil.w(TAG, "music api handle warning : init music , param error");
            return;
        }

        TVKLogUtil.i(TAG, "music internal event : init done , dir :" + param.assetDir);
        mMusicDir = param.assetDir;
        mListener = param.listener;
    }

    private void handleLoadMusic(InternalLoadParam param) {
        TVKLogUtil.i(TAG, "music api handle : load music");

        //先停止播放并重置之前的音频，然后加载新的音频
        TVKLogUtil.i(TAG, "music internal event : load music , step 1 : stop last play");
        // The player is stopped before the asset is reset, so no playing player is left pointing
        // at a path that is about to change.
        mMusicPlayer.stop();

        TVKLogUtil.i(TAG, "music internal event : load music , step 2 : reset last asset");
        mMusicAsset.reset();

        TVKLogUtil.i(TAG, "music internal event : load music , step 3 : real load");
        // load resets again and only marks the asset loaded if the bytes were written. On a failed
        // write the asset stays in the none state and a later play logs "not loaded".
        mMusicAsset.load(mMusicDir, param.assetName, param.assetData,param.assetDataLen);

        TVKLogUtil.i(TAG, "music internal event : load music , step 4 : load done , new asset :" + mMusicAsset);
    }

    private void handleUnLoadMusic() {
        TVKLogUtil.i(TAG, "music api handle : unload music");

        //停止播放，重置asset
        TVKLogUtil.i(TAG, "music internal event : unload music , step 1 : stop last plat");
        mMusicPlayer.stop();

        TVKLogUtil.i(TAG, "music internal event : unload music , step 2 : reset last asset");
        mMusicAsset.reset();
    }

    private void handlePlayMusic(InternalPlayParam param) {
        TVKLogUtil.i(TAG, "music api handle : play music");

        //不管之前处于什么状态，先停止播放器和播放文件，重置播放文件状态
        TVKLogUtil.i(TAG, "music internal event : play music , step 1 : stop last play");
        // Stopping the asset first returns a loaded, preparing or playing asset to the loaded
        // state with the loop count cleared. This is why the loaded check below passes again for a
        // second play of the same file.
        mMusicPlayer.stop();
        mMusicAsset.stop();

        if(!mMusicAsset.isLoaded()) {
            TVKLogUtil.w(TAG, "music internal event : play music , step 2 : asset not loaded , play failed , " + mMusicAsset);
            return;
        }

        //准备新的asset播放状态
        mMusicAsset.prepare(param.assetName, param.loopTime);
        TVKLogUtil.i(TAG, "music internal event : play music , step 2 : prepare asset " + mMusicAsset);

        //启用播放流程
        TVKLogUtil.i(TAG, "music internal event : play music , step 3 : open asset " + mMusicAsset);
        // The extra parameters are applied before the open call so they take effect for this open.
        mMusicPlayer.setExtraParameters(mPlayerConfig);
        mMusicPlayer.openMediaPlayerByUrl(mContext, mMusicAsset.assetPath, 0, 0, null, mMusicPlayerConfig);
    }

    private void handleStopMusic() {
        TVKLogUtil.i(TAG, "music api handle : stop music");

        //停止播放器，停止asset
        mMusicPlayer.stop();
        mMusicAsset.stop();
    }

    private void handleRelease() {
        TVKLogUtil.i(TAG, "music api handle : release music");

        //清除handler
        releaseAPIHandler();

        //播放器停止，释放
        mMusicPlayer.stop();
        mMusicPlayer.release();

        //清空asset
        mMusicAsset.reset();
        mMusicAsset = null;
        mMusicPlayer = null;
        mContext = null;
        mMusicPlayerListener = null;

        if(mPlayerConfig != null) {
            mPlayerConfig.clear();
            mPlayerConfig = null;
        }
        mMusicPlayerConfig = null;
    }

    /**
     * Reached after onVideoPrepared. Starting only from the prepare state drops a stale prepared
     * event for a file that was stopped, unloaded or never matched by playMusic. Loopback is
     * turned on only when more than one loop was asked for. For example, a loop of 3 or of 0
     * (which becomes Integer.MAX_VALUE) enables it, and a loop of 1 does not.
     */
    private void handleAssetPrepared() {
        if(mMusicAsset == null) {
            TVKLogUtil.w(TAG, "music internal event : music prepared , but asset null");
            return;
        }

        if(mMusicPlayer == null) {
            TVKLogUtil.w(TAG, "music internal event : music prepared , but player null");
            return;
        }

        if(!mMusicAsset.isPrepare()) {
            TVKLogUtil.w(TAG, "music internal event : music prepared , but asset not prepare state, asset " + mMusicAsset);
            return;
        }

        TVKLogUtil.i(TAG, "music internal event : music prepared , start asset " + mMusicAsset);
        mMusicAsset.prepared();
        mMusicPlayer.setLoopback(mMusicAsset.isLoop());
        mMusicPlayer.start();
    }

    /**
     * Counts one finished pass while playing. For a loop of 3, the third call makes looped 3,
     * isLoopEnd sees 3 <= 3 and playback ends through handleAssetCompletion. After the first call,
     * remainLoop is 3 - 1 = 2.
     */
    private void handleAssetOneLoop() {
        if(mMusicAsset == null) {
            TVKLogUtil.w(TAG, "music internal event : music one loop end , but asset null");
            return;
        }

        if(mMusicPlayer == null) {
            TVKLogUtil.w(TAG, "music internal event : music one loop end , but player null");
            return;
        }

        if(!mMusicAsset.isPrepared()) {
            TVKLogUtil.w(TAG, "music internal event : music one loop end , but asset not prepared state, asset " + mMusicAsset);
            return;
        }

        TVKLogUtil.i(TAG, "music internal event : music one loop end ");
        mMusicAsset.played();

        if(mMusicAsset.isLoopEnd()) {
            TVKLogUtil.i(TAG, "music internal event : music loop complete, , stop asset player ");
            handleAssetCompletion();
        } else {
            TVKLogUtil.i(TAG, "music internal event : music one loop end , but not loop complete , still remain : " + mMusicAsset.remainLoop());
        }
    }

    /**
     * Reached either from the player's own completion or from handleAssetOneLoop when the loop
     * count is used up. Stopping the asset keeps its name, so the listener is told which file
     * finished. The asset goes back to the loaded state and can be played again without reloading.
     */
    private void handleAssetCompletion() {
        if(mMusicAsset == null) {
            TVKLogUtil.w(TAG, "music internal event : music play completion , but asset null");
            return;
        }

        if(mMusicPlayer == null) {
            TVKLogUtil.w(TAG, "music internal event : music play completion , but player null");
            return;
        }

        TVKLogUtil.i(TAG, "music internal event : music play completion ");

        TVKLogUtil.i(TAG, "music internal event : music play completion , stop player ");
        mMusicPlayer.stop();

        TVKLogUtil.i(TAG, "music internal event : music play completion , stop asset ");
        mMusicAsset.stop();

        //通知播放结束回调
        TVKLogUtil.i(TAG, "music internal event : music play completion , notify listener ");
        if(mListener != null) {
            mListener.onWidgetAudioCompletion(mMusicAsset.assetName);
        }
    }

    /**
     * The buffer reaching here is the copy made in onAudioPcmData. The size, sample rate and
     * channel layout are passed on unchanged.
     */
    private void handleAssetPcmData(InternalPcmDataParam param) {
        if(mListener == null) {
            TVKLogUtil.w(TAG, "music internal event : music pcm data , but listener null");
            return;
        }

        if(param.audioData == null || param.audioData.length == 0) {
            TVKLogUtil.w(TAG, "music internal event : music pcm data , but audio data null");
            return;
        }


        TVKLogUtil.i(TAG, "music internal event : music pcm data coming , call media record");
        mListener.onWidgetAudioPCMData(param.audioData, param.size, param.sampleRate, param.channelLayout);
    }


    /**
     * The guard on both fields makes a second call do nothing, so only one pooled thread is held
     * per instance.
     */
    private void createAPIHandler() {
        if(mAPIHandler == null && mAPIThread == null) {
            mAPIThread = TVKHandlerThreadPool.getInstance().obtain("TVK_MRecMusic");
            mAPIHandler = new APIHandler(mAPIThread.getLooper());
        }
    }

    /**
     * The thread goes back to the pool together with its handler. Then every queued message and
     * callback on the handler is removed, so nothing posted after the release message is handled.
     */
    private void releaseAPIHandler() {
        if(mAPIThread != null) {
            TVKHandlerThreadPool.getInstance().recycle(mAPIThread, mAPIHandler);
            mAPIThread = null;
        }

        if(mAPIHandler != null) {
            mAPIHandler.removeCallbacksAndMessages(null);
            mAPIHandler = null;
        }
    }

    /**
     * The keys and values are player parameter codes; the existing comment names them as the
     * sample format, channel type and sample rate of the recorded PCM output.
     */
    private Map<Integer,Integer> getMusicPlayConfig(){
        Map<Integer,Integer> params = new HashMap<>();

        //录制输出音频PCM格式：采样格式、声道类型、采样率
        params.put(509, 32116);
        params.put(510, 2);
        params.put(511, 3);
        params.put(512, 44100);

        return params;
    }


    /**
     * These callbacks can run on a player thread. Each one only posts a message to the API thread,
     * and after release (mAPIHandler null) it posts nothing.
     */
    private class InternalPlayerListener implements ITVKMediaPlayer.OnVideoPreparedListener,
                                                    ITVKMediaPlayer.OnInfoListener,
                                                    ITVKMediaPlayer.OnCompletionListener,
                                                    ITVKMediaPlayer.onAudioPcmDataListener {
        @Override
        public void onVideoPrepared(ITVKMediaPlayer vplayer) {
            if(mMusicAsset == null) {
                TVKLogUtil.w(TAG, "music internal event : music prepared , but music asset null , may release call.");
                return;
            }

            if(mAPIHandler == null) {
                TVKLogUtil.w(TAG, "music internal event : music prepared , but handler null , may release call.");
                return;
            }

            TVKLogUtil.i(TAG, "music internal event : music prepared , send play request msg");

            // Removing a pending prepared message first leaves at most one in the queue, so two
            // prepared events that arrive close together are handled once.
            mAPIHandler.removeMessages(MUSIC_INT_MSG_ID_PREPARED);
            Message msg = mAPIHandler.obtainMessage();
            msg.what = MUSIC_INT_MSG_ID_PREPARED;
            msg.sendToTarget();
        }

        @Override
        public boolean onInfo(ITVKMediaPlayer vplayer, int what, Object extra) {
            //一次循环播放结束
            if (what == 55) {
                if(mMusicAsset == null) {
                    TVKLogUtil.w(TAG, "music internal event : music one loop complete , but music asset null , may release call.");
                    return true;
                }

                if(mAPIHandler == null) {
                    TVKLogUtil.w(TAG, "music internal event : music one loop complete , but api handler null , may release call.");
                    return true;
                }

                TVKLogUtil.i(TAG, "music internal event : music one loop complete , send played msg");
                // Dropping an earlier unhandled one-loop message before posting means two loop
                // ends reported before the API thread runs are counted as one.
                mAPIHandler.removeMessages(MUSIC_INT_MSG_ID_ONE_LOOP);
                Message msg = mAPIHandler.obtainMessage();
                msg.what = MUSIC_INT_MSG_ID_ONE_LOOP;
                msg.sendToTarget();
            }

            return true;
        }

        @Override
        public void onCompletion(ITVKMediaPlayer vplayer) {
            if(mMusicAsset == null) {
                TVKLogUtil.w(TAG, "music internal event : music play complete , but music asset null , may release call.");
                return;
            }

            if(mAPIHandler == null) {
                TVKLogUtil.w(TAG, "music internal event : music play complete , but api handler null , may release call.");
                return;
            }

            TVKLogUtil.i(TAG, "music internal event : music play complete , send completion msg");
            // Removing a queued completion first means two close completion events notify the
            // listener once.
            mAPIHandler.removeMessages(MUSIC_INT_MSG_ID_COMPLETE);
            Message msg = mAPIHandler.obtainMessage();
            msg.what = MUSIC_INT_MSG_ID_COMPLETE;
            msg.sendToTarget();
        }

        @Override
        public void onAudioPcmData(byte[] audioData, int size, int sampleRate, long channelLayout) {
            if(mAPIHandler == null) {
                TVKLogUtil.w(TAG, "music internal event : music pcm data , but api handler null , may release call.");
                return;
            }

            TVKLogUtil.i(TAG, "music internal event : music pcm data , send msg ->");
            InternalPcmDataParam param = new InternalPcmDataParam();
            // The clone gives the queued message its own array, so the data waiting in the queue
            // does not change if the player reuses its array after this callback returns. Unlike
            // the other events, PCM messages are not collapsed, so every buffer is delivered in
            // order.
            param.audioData = audioData.clone();
            param.size = size;
            param.sampleRate = sampleRate;
            param.channelLayout = channelLayout;

            Message msg = mAPIHandler.obtainMessage();
            msg.what = MUSIC_INT_MSG_ID_PCM_DATA;
            msg.obj = param;
            msg.sendToTarget();
        }
    }

    private class InternalInitParam {
        String assetDir;
        WidgetMusicListener listener;
    }

    private class InternalLoadParam {
        String assetName;
        String assetDir;
        byte[] assetData;
        int assetDataLen;
    }

    private class InternalPlayParam {
        String assetName;
        int loopTime;
    }

    private class InternalPcmDataParam {
        byte[] audioData;
        int size;
        int sampleRate;
        long channelLayout;
    }

    /**
     * The state moves from none to loaded on a successful load, then to prepare on play and to
     * prepared when the player is ready. stop returns it to loaded and reset returns it to none.
     * The synchronized methods let isMusicLoaded read it from the caller's thread while the API
     * thread changes it.
     */
    private class InternalMusicAsset {
        private String assetName;
        private String assetDir;
        private String assetPath;
        private int assetLooped;
        private int assetLoop;
        private int assetState;

        private static final int MUSIC_ASSET_STATUS_NONE         = 0;
        private static final int MUSIC_ASSET_STATUS_LOADED       = 1;
        private static final int MUSIC_ASSET_STATUS_PREPARE      = 2;
        private static final int MUSIC_ASSET_STATUS_PREPARED     = 3;

        /**
         * Reset comes first so that a failed byte2File leaves every field empty and the state
         * none. On success assetLoop defaults to 1 and the path joins the directory and name with
         * the platform separator; for example "music" and "a.mp3" give "music/a.mp3" on Android.
         */
        private synchronized void load(String assetDir, String assetName, byte[] audioData, int dataLen) {
            reset();
            if(TVKUtils.byte2File(audioData, dataLen, assetDir, assetName)) {
                this.assetDir       = assetDir;
                this.assetName      = assetName;
                this.assetLoop      = 1;
                this.assetLooped    = 0;
                this.assetPath      = assetDir + File.separator + assetName;
                this.assetState     = MUSIC_ASSET_STATUS_LOADED;
            }
        }

        /**
         * Each of the three branches resets looped to 0 and stores the loop count. From loaded or
         * prepare the state becomes prepare, and from prepared it stays prepared. In the none
         * state the call does nothing.
         */
        private synchronized void prepare(String assetName, int loop) {
            if(!assetName.equals(this.assetName)) {
                return;
            }

            if(loop <= 0) {
                loop = Integer.MAX_VALUE;
            }

            if(isLoaded()) {
                assetState      = MUSIC_ASSET_STATUS_PREPARE;
                assetLoop       = loop;
                assetLooped     = 0;
            } else if(isPrepare()) {
                assetState      = MUSIC_ASSET_STATUS_PREPARE;
                assetLoop       = loop;
                assetLooped     = 0;
            } else if(isPrepared()) {
                assetState      = MUSIC_ASSET_STATUS_PREPARED;
                assetLoop       = loop;
                assetLooped     = 0;
            }
        }

        /**
         * Only the prepare state changes, to prepared; the loaded and prepared states are written
         * back unchanged, and the none state is left alone.
         */
        private synchronized void prepared() {
            if(isLoaded()) {
                assetState = MUSIC_ASSET_STATUS_LOADED;
            } else if(isPrepare()) {
                assetState = MUSIC_ASSET_STATUS_PREPARED;
            } else if(isPrepared()) {
                assetState = MUSIC_ASSET_STATUS_PREPARED;
            }
        }

        private synchronized void played() {
            if(isPrepared()) {
                assetLooped++;
            }
        }

        /**
         * Any of the three named states ends as loaded with looped cleared, and the none state is
         * unchanged. Because each check follows the previous change, the later checks only rewrite
         * the same values.
         */
        private synchronized void stop() {
            if(isPrepared()) {
                assetState  = MUSIC_ASSET_STATUS_LOADED;
                assetLooped = 0;
            }

            if(isPrepare()) {
                assetState  = MUSIC_ASSET_STATUS_LOADED;
                assetLooped = 0;
            }

            if(isLoaded()) {
                assetState  = MUSIC_ASSET_STATUS_LOADED;
                assetLooped = 0;
            }
        }

        private synchronized void reset() {
            assetName   = "";
            assetDir    = "";
            assetPath   = "";
            assetLoop   = 0;
            assetLooped = 0;
            assetState  = MUSIC_ASSET_STATUS_NONE;
        }

        /**
         * More than one pass means loopback, so a count of Integer.MAX_VALUE loops as well.
         */
        private synchronized boolean isLoop() {
            return assetLoop > 1;
        }

        /**
         * Only true while playing. With Integer.MAX_VALUE the count is in practice never reached,
         * so an infinite loop stops only on stop, unload or release.
         */
        private synchronized boolean isLoopEnd() {
            return isPrepared() && (assetLoop <= assetLooped);
        }

        private synchronized int remainLoop() {
            return assetLoop - assetLooped;
        }

        /**
         * The three state checks also require a non-empty name and directory, so the emptied
         * fields left by reset fail all of them.
         */
        private synchronized boolean isLoaded() {
            return !TextUtils.isEmpty(assetName) && !TextUtils.isEmpty(assetDir) && (assetState == MUSIC_ASSET_STATUS_LOADED);
        }

        private synchronized boolean isPrepare() {
            return !TextUtils.isEmpty(assetName) && !TextUtils.isEmpty(assetDir) && (assetState == MUSIC_ASSET_STATUS_PREPARE);
        }

        private synchronized boolean isPrepared() {
            return !TextUtils.isEmpty(assetName) && !TextUtils.isEmpty(assetDir) && (assetState == MUSIC_ASSET_STATUS_PREPARED);
        }

        @Override
        public String toString() {
            return "music asset [ name :" + assetName + " , state :" + assetState + " , loop :" + assetLoop + " , looped :" + assetLooped + " , dir :" + assetDir + "]";
        }
    }

    /**
     * Runs every public request and every player event on one looper, so the handle methods never
     * run at the same time as each other.
     */
    private class APIHandler extends Handler {

        private APIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MUSIC_API_MSG_ID_INIT : {
                    InternalInitParam param = (InternalInitParam) msg.obj;
                    handleInit(param);
                } break;

                case MUSIC_API_MSG_ID_LOAD : {
                    InternalLoadParam param = (InternalLoadParam) msg.obj;
                    handleLoadMusic(param);
                } break;

                case MUSIC_API_MSG_ID_UNLOAD : {
                    handleUnLoadMusic();
                } break;

                case MUSIC_API_MSG_ID_PLAY  : {
                    InternalPlayParam param = (InternalPlayParam) msg.obj;
                    handlePlayMusic(param);
                } break;

                case MUSIC_API_MSG_ID_STOP : {
                    handleStopMusic();
                } break;

                case MUSIC_API_MSG_ID_RELEASE : {
                    handleRelease();
                } break;

                case MUSIC_INT_MSG_ID_PREPARED : {
                    handleAssetPrepared();
                } break;

                case MUSIC_INT_MSG_ID_ONE_LOOP : {
                    handleAssetOneLoop();
                } break;

                case MUSIC_INT_MSG_ID_COMPLETE : {
                    handleAssetCompletion();
                } break;

                case MUSIC_INT_MSG_ID_PCM_DATA : {
                    InternalPcmDataParam param = (InternalPcmDataParam) msg.obj;
                    handleAssetPcmData(param);
                } break;

                default:
                    break;
            }
        }
    }

    /**
     * Both methods are called on the API thread. onWidgetAudioPCMData receives a copied buffer for
     * every PCM callback while music plays.
     */
    public interface WidgetMusicListener {
        void onWidgetAudioCompletion(String audioName);
        void onWidgetAudioPCMData(byte[] audioData, int size, int sampleRate, long channelLayout);
    }
}
