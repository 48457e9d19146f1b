/*
 * Supplies a VideoEditorConfig through getVRConfig; implementations choose which instance.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config;

public interface IVEConfigChooser {

	VideoEditorConfig getVRConfig();
}
