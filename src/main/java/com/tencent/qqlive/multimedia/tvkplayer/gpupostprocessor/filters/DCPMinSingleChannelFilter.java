/*
 * Writes the smallest of R, G and B into all three colour channels and keeps alpha. This is the
 * per-pixel dark channel, with no neighbourhood minimum. The shader has no uniforms, and the
 * config chooser passed in is only logged.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;

public class DCPMinSingleChannelFilter extends VideoFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "" +
          "attribute vec4 position;\n" +
          "attribute vec4 inputTextureCoordinate;\n" +
          " \n" +
          "varying vec2 textureCoordinate;\n" +
          " \n" +
          "void main()\n" +
          "{\n" +
          "    gl_Position = position;\n" +
          "    textureCoordinate = (inputTextureCoordinate).xy;\n" +
          "}";

    /**
     * Example: (0.7, 0.3, 0.5) becomes (0.3, 0.3, 0.3), with alpha unchanged.
     */
    public static final String DCPMAX_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "  highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  float minColor = min(textureColor.r,textureColor.g);\n" +
            "  minColor = min(minColor,textureColor.b);\n" +
            "\n" +
            "  gl_FragColor = vec4(minColor,minColor,minColor, textureColor.a);\n" +
            "}";

    private static final String TAG = "MediaPlayerMgr[GrayScaleFilter.java]";
    public DCPMinSingleChannelFilter(IVEConfigChooser configChooser) {
        // The chooser is only logged here; mVRconfigChooser is not assigned.
        TVKLogUtil.i(TAG, "View type:" + configChooser);

        initShader(NO_FILTER_VERTEX_SHADER, DCPMAX_FRAGMENT_SHADER);

    }

    @Override
    public void setWidthAndHeight(int width, int height){
        mScreenWidth = width;
        mScreenHeight = height;

    }


    @Override
    public void reset() {
        initied = false;

    }

    /**
     * Left empty without calling super, so the base class's pre-draw work is skipped; the shader
     * has no uniform to set.
     */
    @Override
    protected void onPreDrawArray() {

    }

    @Override
    protected void runAfterDraw() {

    }
}
