/*
 * Smooths skin by mixing three textures per pixel: a bilateral-filtered frame, the original frame
 * and a mask. The mask picks between the two frames, and smoothDegree then mixes that result with
 * the original. One constructor drives smoothDegree from the shared config and seeds it with 0.80;
 * the other fixes it to a given value.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters;

import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;

public class CompBeautifyFilter extends ThreeInputFilter {
    /**
     * Example: mask 0 and smoothDegree 0.8 give 0.2·origin + 0.8·bilateral, while mask 1 returns
     * origin whatever the degree.
     */
    public static final String BEAUTIFY_FRAGMENT_SHADER =
            "" +
            "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "varying highp vec2 textureCoordinate3;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture; \n" +
            "uniform sampler2D inputImageTexture2; \n" +
            "uniform sampler2D inputImageTexture3;\n" +
            "uniform highp float smoothDegree\n;" +
            "precision highp float;\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec4 bilateral = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    highp vec4 origin = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "    highp vec4 mask = texture2D(inputImageTexture3,textureCoordinate3);\n" +
            "    gl_FragColor = mix(origin,mix(bilateral,origin,mask),smoothDegree);\n" +
            "}\n";
    private float mval;
    private int smooth;
    private static final String TAG = "MediaPlayerMgr[CompBeautifyFilter.java]";

    public CompBeautifyFilter(IVEConfigChooser configChooser) {
        super(configChooser, BEAUTIFY_FRAGMENT_SHADER);
        // Rotation is set only for inputs 0 and 1; the mask input keeps whatever the base class
        // gives it.
        setRotation(Rotation.ROTATION_180, true, false, 0);
        setRotation(Rotation.ROTATION_180, true, false, 1);
        mval = 0.80f;
        mVRconfigChooser.getVRConfig().setFloatParam(mval, 0);
    }

    /**
     * With a null chooser, onPreDrawArray skips the config read and always uploads val.
     */
    public CompBeautifyFilter(float val) {
        super(null, BEAUTIFY_FRAGMENT_SHADER);
        setRotation(Rotation.ROTATION_180, true, false, 0);
        setRotation(Rotation.ROTATION_180, true, false, 1);
        mval = val;
    }


    @Override
    protected void onPreDrawArray() {
        super.onPreDrawArray();
        if (mVRconfigChooser != null) {
            mval = mVRconfigChooser.getVRConfig().getFloatParam();
        }
        setFloat(smooth, mval);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // Looked up after super.onInitialized so that getProgram returns the linked program.
        smooth = GLES20.glGetUniformLocation(getProgram(), "smoothDegree");
    }
}
