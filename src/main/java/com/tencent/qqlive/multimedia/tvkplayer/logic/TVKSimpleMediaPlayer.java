/*
 * Implements the player interface with do-nothing bodies, so a subclass overrides only the calls
 * it supports and inherits silent defaults for the rest. Every method here ignores its arguments.
 * Void methods do nothing and value methods return 0, false or null, so callers of a subclass that
 * does not override them get those neutral values instead of an error. The class is abstract, so
 * it is only used through a subclass.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKVisionWidget;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcess;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;

public abstract class TVKSimpleMediaPlayer implements ITVKMediaPlayer {
    /**
     * Opening does nothing here, so a subclass that plays media must override both open methods or
     * nothing will start.
     */
    @Override
    public void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition,
                                long startPosition, long skipEndPosition) {
    }

    @Override
    public void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pfd,  long startPosition, long skipEndPosition) {

    }

    @Override
    public void updateUserInfo(TVKUserInfo userInfo) {
    }

    @Override
    public void setVideoScaleParam(float scale) {
    }

    @Override
    public void setXYaxis(int type) {
    }

    @Override
    public void onClickPause() {
    }

    @Override
    public void onClickPause(ViewGroup viewGroup) {
    }

    @Override
    public void skipAd() {
    }

    @Override
    public void onSkipAdResult(boolean success) {
    }

    /**
     * The declared exceptions are never thrown by these empty bodies; overriding subclasses may
     * throw them.
     */
    @Override
    public void switchDefinitionWithReopen(TVKUserInfo userInfo,
                                           TVKPlayerVideoInfo videoInfo, String definition) throws IllegalStateException,
            IllegalArgumentException {
    }

    @Override
    public void switchDefinition(String definition) throws IllegalStateException,
            IllegalArgumentException {
    }

    @Override
    public void switchDefinition(TVKUserInfo userInfo,
                                 TVKPlayerVideoInfo videoInfo, String definition) throws IllegalStateException,
            IllegalArgumentException {
    }

    @Override
    public void seekForLive(long position) {
    }

    /**
     * Returns 0 without capturing anything, and no capture listener is kept either, since
     * setOnCaptureImageListener discards it.
     */
    @Override
    public int captureImageInTime(int width, int height)
            throws IllegalStateException, IllegalArgumentException,
            IllegalAccessException {
        return 0;
    }

    @Override
    public void pauseDownload() {
    }

    @Override
    public void resumeDownload() {
    }

    @Override
    public void removeAdMidPagePresent() {
    }

    /**
     * Both the widget and the processor come back null, so callers must check for null unless a
     * subclass supplies one.
     */
    @Override
    public ITVKVisionWidget getVisionWidget() {
        return null;
    }

    @Override
    public ITVKMonetProcess getProcess() {
        return null;
    }

    /**
     * Buffer percent, download speed, rotation and played time all read as 0 by default, which
     * callers cannot tell apart from a real zero reading.
     */
    @Override
    public int getBufferPercent() {
        return 0;
    }

    @Override
    public int getDownloadSpeed(int type) {
        return 0;
    }

    /**
     * Both tag info and dump info come back null.
     */
    @Override
    public String getHlsTagInfo(String tag) {
        return null;
    }

    @Override
    public long getAdCurrentPosition() {
        return 0;
    }

    @Override
    public int getVideoRotation() {
        return 0;
    }

    @Override
    public long getPlayedTime() {
        return 0;
    }

    @Override
    public String getStreamDumpInfo() {
        return null;
    }

    /**
     * Ad queries answer false, so code that branches on them treats playback as ad-free.
     */
    @Override
    public boolean isAdMidPagePresent() {
        return false;
    }

    @Override
    public boolean isADRunning() {
        return false;
    }

    @Override
    public boolean isPlayingAD() {
        return false;
    }

    @Override
    public boolean isNeedPlayPostRollAd() {
        return false;
    }

    @Override
    public void saveReport() {
    }

    /**
     * Returning false reports touch and key events as not consumed.
     */
    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Info changes are dropped; the IllegalArgumentException is never thrown here.
     */
    @Override
    public void onRealTimeInfoChange(int infoKey, Object infoValue) throws IllegalArgumentException {
    }

    /**
     * Listener setters store nothing, so registered listeners are never called from this class.
     */
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setNextLoopVideoInfo(TVKPlayerVideoInfo videoInfo, String definition) {

    }

    @Override
    public void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener) {
    }

    @Override
    public void setOnAdClickedListener(OnAdClickedListener listener) {
    }

    @Override
    public void setOnAdCustomCommandListener(OnAdCustomCommandListener listener) {
    }

    @Override
    public void setOnPreAdListener(OnPreAdListener listener) {
    }

    @Override
    public void setOnPostRollAdListener(OnPostRollAdListener listener) {
    }

    @Override
    public void setOnMidAdListener(OnMidAdListener listener) {
    }

    @Override
    public void setOnCaptureImageListener(OnCaptureImageListener listener) {
    }

    @Override
    public void setOnScrollAdListener(OnScrollAdListener listener) {
    }

    @Override
    public void setOnLogoPositionListener(OnLogoPositionListener listener) {
    }

    @Override
    public void setOnGetUserInfoListener(OnGetUserInfoListener listener) {
    }

    @Override
    public void setOnVideoOutputFrameListener(OnVideoOutputFrameListener listener) {
    }

    /**
     * Like the other setters, the PCM listener is discarded.
     */
    @Override
    public void setOnAudioPcmDataListener(onAudioPcmDataListener listener) {
    }
}
