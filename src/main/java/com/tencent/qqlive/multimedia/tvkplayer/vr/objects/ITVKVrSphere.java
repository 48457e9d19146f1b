/*
 * Contract for a VR sphere renderer: reset it, give it the screen size, then render a source
 * texture through a TVKDirector.
 */
package com.tencent.qqlive.multimedia.tvkplayer.vr.objects;

import com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools.TVKDirector;

/**
 * vr视频处理类接口
 */
public interface ITVKVrSphere {


    /**
     * 重置
     */
    void reset();


    void setWidthAndHeight(int mScreenWidth, int mScreenHeight);

    /**
     * 进行渲染
     */
    void render(TVKDirector mRenderer, int srcWidth, int srcHeight, int textureId);
}
