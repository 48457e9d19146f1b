/*
 * Blends each video pixel with a colour-blindness correction on the GPU. The constructor first
 * builds the fragment source, then compiles it with a pass-through vertex shader, and writes the
 * filter's strength into the shared config float. Once onInitialized has looked up the "strength"
 * uniform, each draw reads the current float from the config chooser in onPreDrawArray and uploads
 * it. The shader averages two corrections, an LMS-space daltonize transform and an opponent-colour
 * shift, and mixes that average with the original pixel by strength.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters;

import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;

@Deprecated
public class CombinedDaltonizeFilter extends VideoFilter {
    private static final String TAG = "MediaPlayerMgr[CombinedDaltonizeFilter.java]";
    /**
     * Fragment source built by configBlindnessFilter; it must be filled before initShader reads
     * it, which is why the constructor calls that method first.
     */
    private String mBlindenssShader;
    /**
     * Last strength value read from the config; it is also the fallback when no chooser is set.
     */
    private float mStrength;
    /**
     * GL location of the "strength" uniform, valid only after onInitialized has run.
     */
    private int strength;

    public CombinedDaltonizeFilter(IVEConfigChooser mVRconfigChooser) {
        TVKLogUtil.i(TAG, "View type:" + mVRconfigChooser);
        this.mVRconfigChooser = mVRconfigChooser;
        configBlindnessFilter();
        initShader("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = (inputTextureCoordinate).xy;\n" +
                "}", mBlindenssShader);
        // mStrength still holds its default 0.0f here, so the config starts at 0 and mix() returns
        // the original colour until someone raises the value.
        this.mVRconfigChooser.getVRConfig().setFloatParam(mStrength, 0);
    }

    private void configBlindnessFilter() {

        // GLSL matrices are column-major, so in simulation the first row becomes (0, -p0.y/p0.x,
        // -p0.z/p0.x), rebuilding L from M and S while M and S pass through. correction then adds
        // 0.7 of the lost L signal to M and S. The w row of every matrix is (0,0,0,1), so alpha
        // survives both branches. Example: with strength 0.5 the output is 50% original, 25% LMS
        // correction and 25% opponent correction.
        mBlindenssShader = " precision highp float;\n" +
                " const mat3 RGBtoOpponentMat = mat3(0.2814, -0.0971, -0.0930, 0.6938, 0.1458,-0.2529, 0.0638, -0.0250, 0.4665);\n" +
                " const mat3 OpponentToRGBMat = mat3(1.1677, 0.9014, 0.7214, -6.4315, 2.5970, 0.1257, -0.5044, 0.0159, 2.0517);\n" +
                " const vec4 blindVisionR = vec4( 0.20,  0.99, -0.19, 0.0);\n" +
                " const vec4 blindVisionG = vec4( 0.16,  0.79,  0.04, 0.0);\n" +
                " const vec4 blindVisionB = vec4( 0.01, -0.01,  1.00, 0.0);\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform float strength;\n \n" +
                " void main()\n" +
                " {\n" +
                "   vec4 textureColor11 = texture2D(inputImageTexture, textureCoordinate);\n" +
                "\tmat4 rgb2xyz=mat4(0.4124, 0.2126, 0.0193, 0.0,\n" +
                "\t                    0.3576, 0.7152, 0.1192, 0.0,\n" +
                "\t                    0.1805, 0.0722, 0.9505, 0.0,\n" +
                "\t                    0.0   , 0.0   , 0.0   , 1.0);\n" +
                "\tmat4 xyz2lms=mat4(0.7328,-0.7036, 0.0030, 0.0,\n" +
                "\t                    0.4296, 1.6975, 0.0136, 0.0,\n" +
                "\t                   -0.1624, 0.0061, 0.9834, 0.0,\n" +
                "\t                    0.0   , 0.0   , 0.0   , 1.0);\n" +
                "\tmat4 rgb2lms=mat4(0.05114086,  -0.34720484, -0.06687458, 0.0,\n" +
                "\t\t\t\t0.78664784,  1.30636688,  0.22356008,  0.0,\n" +
                "\t\t\t\t0.1127113,   0.04083796,  0.9323145,  0.0,\n" +
                "\t\t\t\t0.0,0.0,0.0,1.0);\n" +
                "\tmat4 lms2rgb=mat4(3.83251228,1.01763565,0.03088544,0.0,\n" +
                "\t\t\t\t\t-2.24534436,0.1750635,-0.20303628,0.0,\n" +
                "\t\t\t\t\t-0.36497572,-0.13069439,1.07775911,0.0,\n" +
                "\t\t\t\t\t0.0,0.0,0.0,1.0);\n" +
                "\tvec3 lms_r=vec3(rgb2lms[0].rgb);\n" +
                "\tvec3 lms_b=vec3(rgb2lms[2].rgb);\n" +
                "\tvec3 lms_w=vec3((rgb2lms*vec4(1)).rgb);\n" +
                "\tvec3 p0=cross(lms_w,lms_b);\n" +
                "\tvec3 p1=cross(lms_w,lms_r);\n" +
                "\tmat4 simulation=mat4(0.0000,0.0000,0.0000,0.0,\n" +
                "\t\t\t\t\t\t-p0.y/p0.x,1.0000,0.0000,0.0,\n" +
                "\t\t\t\t\t\t-p0.z/p0.x,0.0000,1.0000,0.0,\n" +
                "\t\t\t\t\t\t0.0,0.0,0.0,1.0);\n" +
                "\tmat4 correction=mat4(1.0,0.7,0.7,0.0,\n" +
                "\t\t\t\t\t0.0,1.0,0.0,0.0,\n" +
                "\t\t\t\t\t0.0,0.0,1.0,0.0,\n" +
                "\t\t\t\t\t0.0,0.0,0.0,1.0);\n" +
                "\tmat4 transform_correction=correction*(rgb2lms-simulation*rgb2lms);\n" +
                "\tmat4 transform =lms2rgb*(simulation*rgb2lms+transform_correction);\n" +
                "\tvec4 nativeDaltonizer=transform*textureColor11;\n" +
                "vec3 opponentColor = RGBtoOpponentMat * vec3(textureColor11.r, textureColor11.g, textureColor11.b);\n" +
                "opponentColor.x -= opponentColor.y * 5.0;                                           \n" +
                "vec3 rgbColor = OpponentToRGBMat * opponentColor;                                   \n" +
                "vec4 fragColor = vec4(rgbColor.r, rgbColor.g, rgbColor.b, textureColor11.a);                  \n" +
                "  gl_FragColor = mix(textureColor11,(0.5*fragColor+0.5*nativeDaltonizer),strength);          \n" +
                "} ";
    }

    @Override
    public void setWidthAndHeight(int width, int height) {
        // Only stores the size; nothing in this filter reads it back.
        mScreenWidth = width;
        mScreenHeight = height;

    }

    @Override
    public void reset() {
        // Only clears the flag; the shader source, mStrength and the uniform location stay in
        // their fields.
        initied = false;

    }

    @Override
    protected void onPreDrawArray() {
        super.onPreDrawArray();
        if (mVRconfigChooser != null) {
            // Re-read on every draw, so config changes take effect on the next frame.
            mStrength = mVRconfigChooser.getVRConfig().getFloatParam();
        }
        setFloat(strength, mStrength);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // The name must match the uniform declared in mBlindenssShader, or the lookup returns -1
        // and setFloat has no target.
        strength = GLES20.glGetUniformLocation(getProgram(), "strength");
    }
}
