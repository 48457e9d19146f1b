/*
 * Supplies the current TVKVrConfig, which the renderer reads on each draw.
 */
package com.tencent.qqlive.multimedia.tvkplayer.vr.config;

public interface ITVKVrConfigChooser {

    /**
     * 获取当前的VR配置
     *
     * @return TVKVrConfig
     */
    TVKVrConfig getVRConfig();
}
