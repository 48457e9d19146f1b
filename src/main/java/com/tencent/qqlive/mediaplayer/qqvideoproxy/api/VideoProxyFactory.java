package com.tencent.qqlive.mediaplayer.qqvideoproxy.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;

/**
 * Makes the preload and cache proxy. The proxy engine is a native module that this build does
 * not carry, so the proxy made here is the stand-in of an absent engine: init fails (-1), nothing
 * is on disk, no play starts (-1) and no local url exists; the SDK then plays from the cdn urls.
 */
public class VideoProxyFactory {
    private static final IVideoProxy ABSENT = new AbsentVideoProxy();

    public static IVideoProxy createVideoProxy() {
        return ABSENT;
    }

    private static class AbsentVideoProxy implements IVideoProxy {
        @Override
        public int init(Context context, int serviceType, String cacheDir) {
            return -1;
        }

        @Override
        public void deinit(int serviceType) {
        }

        @Override
        public void setUtilsObject(IUtilsObject utils) {
        }

        @Override
        public void setMaxStorageSize(int serviceType, long bytes) {
        }

        @Override
        public void setCallBackListener(int serviceType, TVK_IDownloadMgr.ICallBackListener listener) {
        }

        @Override
        public void removeCallBackListener(int serviceType) {
        }

        @Override
        public void setNetWorkState(int state) {
        }

        @Override
        public boolean isClipCompleteOnDisk(int serviceType, String fileName, int clipNo) {
            return false;
        }

        @Override
        public long getClipFileSizeOnDisk(int serviceType, String fileName, int clipNo) {
            return 0;
        }

        @Override
        public int startPlay(int serviceType, String url, int clipCount, String fileName, int startTime, int endTime) {
            return -1;
        }

        @Override
        public int startPlay(int serviceType, int clipCount, String fileName, boolean isOffline, int startTime) {
            return -1;
        }

        @Override
        public int startPlayWithSavePath(int serviceType, String url, String vid, long fileSize, int duration, String savePath, int clipCount) {
            return -1;
        }

        @Override
        public void setClipInfo(int playId, int clipNo, String url, long fileSize, long duration) {
        }

        @Override
        public void setPlayerState(int serviceType, int playId, int state) {
        }

        @Override
        public void stopPlay(int serviceType, int playId) {
        }

        @Override
        public String buildPlayURLMp4(int playId) {
            return null;
        }

        @Override
        public String buildClipPlayURL(int playId, int clipNo) {
            return null;
        }

        @Override
        public long getCurrentOffset(int playId) {
            return 0;
        }

        @Override
        public long getTotalOffset(int playId) {
            return 0;
        }
    }
}
