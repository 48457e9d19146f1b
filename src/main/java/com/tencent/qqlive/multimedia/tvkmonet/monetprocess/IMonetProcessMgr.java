package com.tencent.qqlive.multimedia.tvkmonet.monetprocess;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKVisionWidget;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetComposition;

import java.util.Map;

/** A Monet (video effect) process: its surface, sizes, composition, actions and callbacks. */
public interface IMonetProcessMgr {

    /** The decoded picture's size and its crop, which the process renders from. */
    class RenderExtraParam {
        public int mVideoWidth;
        public int mVideoHeight;
        public int mCropLeft;
        public int mCropRight;
        public int mCropTop;
        public int mCropBottom;
    }

    long initProcess(int processType);

    void setSurface(Object object);

    void updateDataSize(int width, int height);

    void updateRenderExtraParam(RenderExtraParam param);

    void prepareProcess();

    void stopProcess();

    void switchDataOutMode(int type, int maxWidth, int maxHeight);

    void updateDegree(int degree);

    Object getEglContext();

    Object getRenderObject();

    void setProcessCallback(IMonetProcessCallback cb);

    int doAction(int actionId, long arg);

    void setExtraParams(int type, int value, String extra);

    long getWidgetCurPosition();

    void updateComposition(long iMetialId, MonetComposition compositon);

    int prepareVision(Map<String, String> extraParams);

    MonetComposition getComposition();

    void setOnEventCallBack(ITVKVisionWidget.IEventCallback callBack);

    void setPreparedListener(ITVKMonetProcessInner.ITVKMonetPreparedListener listener);
}
