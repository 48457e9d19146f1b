/*
 * Wraps native subtitle routines behind numeric handles. initSubtitle asks native code to create a
 * subtitle object for a URL and keeps the caller's callback under the returned handle.
 * subtitleText and subtitleSeekTo pass that handle, with a time and a language index, to native
 * code. unInitSubtitle deletes the native object and drops the callback. The public wrappers turn
 * a zero handle into EV_INVAILD_ARG, turn a thrown exception into EV_OTHER_ERROR (or into a zero
 * handle for creation), and otherwise return the native result unchanged.
 */
package com.tencent.qqlive.mediaplayer.tvsubtitlenative;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.util.HashMap;
import java.util.Map;

public class TVSubtitleNative
{
    public static final int EV_INVAILD_ARG = -1;
    public static final int EV_PENDING = -100;
    public static final int EV_FALSE = -101;
    public static final int EV_OTHER_ERROR = -199;
    public static final int ERROR_END_OF_FILE = -102;
    /**
     * Holds one callback per live handle. An entry is added only when initSubtitle gets a nonzero
     * handle and a non-null callback, and unInitSubtitle removes it.
     */
    private Map<Long, ITVSubtitleNativeCallBack> mCbArray = new HashMap<Long, ITVSubtitleNativeCallBack>();

    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "TVSubTitleNative.java";

    /**
     * Returns null when PlayerStrategy reports the self player unavailable for the application
     * context, so callers must null-check the result before use.
     */
    public static final TVSubtitleNative getTVSubtitleInstance()
    {
        if (!PlayerStrategy.isSelfPlayerAvailable(TencentVideo.getApplicationContext()))
        {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "GetTVSubtitleInstance, Failed, so load fail ");
            return null;
        }
        return TVSubTitleNativeHolder.INSTANCE;
    }

    TVSubtitleNative()
    {
    }

    private void onSuccLoaded(long nhandle, String strName)
    {
        // A handle with no registered callback, such as one created with a null callback, is
        // silently ignored.
        ITVSubtitleNativeCallBack cb = mCbArray.get(nhandle);
        if (null != cb)
        {
            cb.onSuccLoaded(strName);
        }

    }

    private void onFailedLoaded(long nhandle, String strName)
    {
        // Logs the handle first, so a failure is recorded even when no callback is registered for
        // it.
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "subtitle onFailedLoaded, handle:" + nhandle);
        ITVSubtitleNativeCallBack cb = mCbArray.get(nhandle);
        if (null != cb)
            cb.onFailedLoaded(strName);
    }

    /**
     * Returns 0 for a null URL or when native creation returns 0. A callback is registered only
     * after a nonzero handle is obtained. If subtitleCreate throws, handle is still 0 and 0 is
     * returned.
     */
    public long initSubtitle(ITVSubtitleNativeCallBack CB, String strUrl)
    {
        long handle = 0;

        if (null != strUrl)
        {
            try
            {
                if (0 == (handle = subtitleCreate(strUrl)))
                {
                    return 0;
                }
                if (null != CB)
                {
                    mCbArray.put(handle, CB);
                }
            } catch (Exception e)
            {
                QLogUtil.e(TAG, e);
            }
        }

        return handle;
    }

    public void unInitSubtitle(long nHandle)
    {
        if (0 != nHandle)
        {
            try
            {
                // Deletes the native object before removing the callback. If subtitleDelete
                // throws, the map entry stays in place.
                subtitleDelete(nHandle);
                mCbArray.remove(nHandle);
            } catch (Exception e)
            {
                QLogUtil.e(TAG, e);
            }
        }

    }

    public int subtitleText(long nHandle, long lCurrentTime, int nLanguageIndex, byte[] aSub)
    {
        // Starts as -1 so a zero handle is rejected without a native call. It becomes -199 before
        // the call, so an exception leaves -199 in place.
        int ret = EV_INVAILD_ARG;

        if (0 != nHandle)
        {
            ret = EV_OTHER_ERROR;
            try
            {
                // aSub is the caller's buffer and is handed straight to native code. The returned
                // int may be one of the EV_ or ERROR_ codes.
                ret = getSubText(nHandle, lCurrentTime, nLanguageIndex, aSub);
            } catch (Exception e)
            {
                QLogUtil.e(TAG, e);
            }
        }

        return ret;
    }

    public int subtitleSeekTo(long nHandle, long lSeekTime, int index)
    {
        // Uses the same result scheme as subtitleText: -1 for a zero handle, -199 if the native
        // call throws, otherwise the native return value.
        int ret = EV_INVAILD_ARG;

        if (0 != nHandle)
        {
            ret = EV_OTHER_ERROR;
            try
            {
                ret = subSeekTo(nHandle, lSeekTime, index);
            } catch (Exception e)
            {
                QLogUtil.e(TAG, e);
            }
        }

        return ret;
    }

    /**
     * Implemented in native code. initSubtitle treats a return value of 0 as failure.
     */
    public native long subtitleCreate(String url);

    public native void subtitleDelete(long nhandle);

    public native int getSubText(long handle, long position, int langIndex, byte[] text);

    public native int subSeekTo(long handle, long position, int langIndex);
}
