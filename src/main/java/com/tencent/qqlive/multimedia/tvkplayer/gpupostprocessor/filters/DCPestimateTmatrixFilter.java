/*
 * Estimates the haze transmission per pixel as max(0, 1 − 0.75·r/airlight). Here r is the input's
 * red channel, which holds a value such as the channel minimum. The result goes into all three
 * colour channels, and its red channel is the transmission that DCPDeHazeFilter reads. Airlight
 * comes from the config each frame, falling back to 0.85 when no chooser is set.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters;

import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;

public class DCPestimateTmatrixFilter extends VideoFilter {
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
     * Example: r = 0.4 and airlight 0.85 give 1 − 0.75·0.4/0.85 ≈ 0.647. With r = 1.0 and airlight
     * 0.7 the result is −0.071, which clamps to 0.
     */
    public static final String DCPT_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            " uniform highp float airlight;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "  highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  float minColor =textureColor.r;\n" +
            "  float w = 0.75;\n" +
            "  float tcolor = (1.0 - w * minColor/airlight);\n" +
            "  tcolor = max(0.0,tcolor);\n" +
            "\n" +
            "  gl_FragColor = vec4(tcolor,tcolor,tcolor, textureColor.a);\n" +
            "}";

    private static final String TAG = "MediaPlayerMgr[GrayScaleFilter.java]";

    private int mALLocation;
    private float mAL ;

    public DCPestimateTmatrixFilter(IVEConfigChooser configChooser) {
        TVKLogUtil.i(TAG, "View type:" + configChooser);

        initShader(NO_FILTER_VERTEX_SHADER, DCPT_FRAGMENT_SHADER);
        mAL = 0.85f;
        // Stored after initShader; onPreDrawArray reads it on every draw.
        mVRconfigChooser = configChooser;

    }

    @Override
    public void setWidthAndHeight(int width, int height){
        mScreenWidth = width;
        mScreenHeight = height;

    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // The name must match the "airlight" uniform in DCPT_FRAGMENT_SHADER.
        mALLocation = GLES20.glGetUniformLocation(getProgram(), "airlight");
    }

    @Override
    public void reset() {
        initied = false;

    }

    @Override
    protected void onPreDrawArray() {
        // Unlike the min filter, this calls super before setting its own uniform.
        super.onPreDrawArray();
        if (mVRconfigChooser != null) {
            mAL = mVRconfigChooser.getVRConfig().getFloatParam();
        }
        setFloat(mALLocation, mAL);
    }

    @Override
    protected void runAfterDraw() {

    }
}
