/*
 * Final step of dark-channel-prior dehazing. Input 1 carries a transmission map in its red
 * channel, and input 2 is the original frame. Each channel is recovered as |(I − A)/max(t, 0.1) +
 * A|, where airlight A comes from the config each frame, or from 0.85 when there is no chooser.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters;

import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;

public class DCPDeHazeFilter extends TwoInputFilter {
    /**
     * Example: I = 0.6, A = 0.85, t = 0.5 gives (−0.25)/0.5 + 0.85 = 0.35. With t = 0.05 the clamp
     * to 0.1 gives |−2.5 + 0.85| = 1.65. The output alpha is always 0.0.
     */
    public static final String LOOKUP_FRAGMENT_SHADER =
            " precision highp float;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2; // TODO: This is not used\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2; // origin image\n" +
            " uniform highp float airlight;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     highp vec2 invertCoord = vec2(textureCoordinate2[0],textureCoordinate2[1]);" +
            "     highp vec4 imgColor = texture2D(inputImageTexture2, invertCoord);\n" +
            "     float tran = textureColor.r;\n" +
            "     float tmin = 0.1;\n" +
            "     float tmax = max(tran,tmin);\n" +
            "     float red = abs((imgColor.r - airlight)/tmax + airlight);" +
            "     float green = abs((imgColor.g - airlight)/tmax + airlight);" +
            "     float blue = abs((imgColor.b - airlight)/tmax + airlight);" +
            "     gl_FragColor = vec4(red,green,blue,0.0);\n" +
            " }";
    private float mAL ;
    private int mALLocation;

    public DCPDeHazeFilter(IVEConfigChooser configChooser) {
        super(configChooser, LOOKUP_FRAGMENT_SHADER);
        setRotation(Rotation.ROTATION_180, true, false);
        // Used only while mVRconfigChooser is null, because onPreDrawArray overwrites it from the
        // config.
        mAL = 0.85f;
    }

    @Override
    protected void onPreDrawArray() {
        super.onPreDrawArray();
        if (mVRconfigChooser != null) {
            mAL = mVRconfigChooser.getVRConfig().getFloatParam();
        }
        // Uploads the airlight on every draw, just before the arrays are drawn.
        setFloat(mALLocation, mAL);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        mALLocation = GLES20.glGetUniformLocation(getProgram(), "airlight");
    }
}
