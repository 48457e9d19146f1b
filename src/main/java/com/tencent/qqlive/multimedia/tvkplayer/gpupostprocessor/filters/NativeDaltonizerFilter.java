/*
 * Builds and runs a fragment shader that remaps each video pixel for one of three colour-vision
 * types, then mixes the result with the original pixel. The constructor picks the type, from the
 * config chooser or from a string. configShader splices that type's simulation and correction
 * matrices into the shader source before initShader compiles it. Each type also sets a default mix
 * weight, which is written into the config when a chooser exists. Before every draw the weight is
 * reread from that config and sent to the uniform whose location onInitialized finds.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters;

import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;

public class NativeDaltonizerFilter extends VideoFilter {
    private static final String TAG = "MediaPlayerMgr[DaltonizeFilter.java]";
    private static final String PROTANOPIA = "PROTANOPIA";
    private static final String DEUTERANOPIA = "DEUTERANOPIA";
    private static final String TRITANOPIA = "TRITANOPIA";
    /**
     * Pass-through vertex stage: positions are used as given and only the xy of the texture
     * coordinate reaches the fragment stage.
     */
    private static final String DALTONIZE_VERTEX_SHADER = "" +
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
     * Full fragment source built by configShader; it must be set before initShader is called.
     */
    private String mDaltonizeShader;
    /**
     * Location of the strength uniform in the linked program, not the weight itself.
     */
    private int strength;
    /**
     * Mix weight: 0 leaves the pixel unchanged, 1 gives the fully transformed colour.
     */
    private float mStrength;

    public NativeDaltonizerFilter(IVEConfigChooser mVRconfigChooser) {
        TVKLogUtil.i(TAG, "View type:" + mVRconfigChooser);
        this.mVRconfigChooser = mVRconfigChooser;
        if (this.mVRconfigChooser != null) {
            configShader(this.mVRconfigChooser.getVRConfig().getColorBlindnessType());
        } else
            configShader(PROTANOPIA);
        // Takes the source configShader just built; called before configShader, it would get no
        // fragment source.
        initShader(DALTONIZE_VERTEX_SHADER, mDaltonizeShader);
        // Publishes the type's default weight (0.5 or 0.9) to the config, which onPreDrawArray
        // reads back on each draw.
        if (this.mVRconfigChooser != null)
            this.mVRconfigChooser.getVRConfig().setFloatParam(mStrength, 0);
    }

    public NativeDaltonizerFilter(String type) {
        TVKLogUtil.i(TAG, "View type:" + type);
        // With no chooser the weight from configShader stays fixed for the filter's life.
        this.mVRconfigChooser = null;
        configShader(type);
        initShader(DALTONIZE_VERTEX_SHADER, mDaltonizeShader);

    }

    //统一的管理色彩矩阵
    private void configShader(String type) {
        String mColorMatrixShaderString = "";
        // A null type falls back to protanopia by a recursive call, which builds the whole shader,
        // so this call returns at once.
        if (type == null) {
            configShader(PROTANOPIA);
            return;
        } else {
            switch (type) {
                // GLSL mat4 fills column by column. Here the first column is zero, so the first
                // LMS value is rebuilt as -(p0.y*M + p0.z*S)/p0.x while M and S pass through, and
                // colours with dot(p0, lms) == 0, such as white and blue, stay unchanged. The
                // correction adds 0.7 of the lost first-component difference to each of the other
                // two components.
                case PROTANOPIA:
                    mColorMatrixShaderString = "\tmat4 simulation=mat4(0.0000,0.0000,0.0000,0.0,\n" +
                            "\t\t\t\t\t\t-p0.y/p0.x,1.0000,0.0000,0.0,\n" +
                            "\t\t\t\t\t\t-p0.z/p0.x,0.0000,1.0000,0.0,\n" +
                            "\t\t\t\t\t\t0.0,0.0,0.0,1.0);\n" +
                            "\tmat4 correction=mat4(1.0,0.7,0.7,0.0,\n" +
                            "\t\t\t\t\t0.0,1.0,0.0,0.0,\n" +
                            "\t\t\t\t\t0.0,0.0,1.0,0.0,\n" +
                            "\t\t\t\t\t0.0,0.0,0.0,1.0);\n";
                    mStrength = 0.5f;
                    break;
                case DEUTERANOPIA:
                    // Same pattern for the second LMS component: it is rebuilt from the first and
                    // third using p0, and 0.7 of its difference is added to the first and third.
                    mColorMatrixShaderString = "\tmat4 simulation=mat4(1.0000,-p0.x/p0.y,0.0000,0.0,\n" +
                            "\t\t\t\t\t\t0.0000,0.0000,0.0000,0.0,\n" +
                            "\t\t\t\t\t\t0.0000,-p0.z/p0.y,1.0000,0.0,\n" +
                            "\t\t\t\t\t\t0.0,0.0,0.0,1.0);\n" +
                            "\tmat4 correction=mat4(1.0,0.0,0.0,0.0,\n" +
                            "\t\t\t\t\t0.7,1.0,0.7,0.0,\n" +
                            "\t\t\t\t\t0.0,0.0,1.0,0.0,\n" +
                            "\t\t\t\t\t0.0,0.0,0.0,1.0);\n";
                    mStrength = 0.5f;
                    break;
                case TRITANOPIA:
                    // The third component is rebuilt from the first two using p1, the plane
                    // through white and red, and 0.7 of its difference is added to the first two.
                    mColorMatrixShaderString = "\tmat4 simulation=mat4(1.0000,0.0000,-p1.x/p1.z,0.0,\n" +
                            "\t\t\t\t\t\t0.0000,1.0000,-p1.y/p1.z,0.0,\n" +
                            "\t\t\t\t\t\t0.0000,0.0000,0.0000,0.0,\n" +
                            "\t\t\t\t\t\t0.0,0.0,0.0,1.0);\n" +
                            "\tmat4 correction=mat4(1.0,0.0,0.0,0.0,\n" +
                            "\t\t\t\t\t0.0,1.0,0.0,0.0,\n" +
                            "\t\t\t\t\t0.7,0.7,1.0,0.0,\n" +
                            "\t\t\t\t\t0.0,0.0,0.0,1.0);\n";
                    mStrength = 0.9f;
                    break;
                default:
                    // Unknown names throw before mDaltonizeShader is set.
                    throw new RuntimeException("Color filter not implemented for " + type);
            }
        }

        // lms_r and lms_b are columns 0 and 2 of rgb2lms, the LMS of pure red and blue; lms_w sums
        // the colour columns, the LMS of white. The last line blends: with strength 0.5, original
        // red 0.4 and transformed red 0.8 give 0.5*0.8 + 0.5*0.4 = 0.6.
        mDaltonizeShader = "precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                " \n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform float strength;\n" +
                " \n" +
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
                //色盲模拟矩阵
                mColorMatrixShaderString +
                //增强色彩矩阵
                "\tmat4 transform_correction=correction*(rgb2lms-simulation*rgb2lms);\n" +
                "\tmat4 transform =lms2rgb*(simulation*rgb2lms+transform_correction);\n" +
                "\tgl_FragColor=strength*(transform*textureColor11)+(1.0-strength)*textureColor11;\n" +
                " }";

    }

    @Override
    public void setWidthAndHeight(int mScreenWidth, int mScreenHeight) {
        // Only stores the size; this filter keeps no size-dependent buffers.
        this.mScreenWidth = mScreenWidth;
        this.mScreenHeight = mScreenHeight;
    }

    @Override
    public void reset() {
        initied = false;
    }

    @Override
    protected void onPreDrawArray() {
        super.onPreDrawArray();
        // The config value overwrites mStrength on every draw.
        if (mVRconfigChooser != null)
            mStrength = mVRconfigChooser.getVRConfig().getFloatParam();
        setFloat(strength, mStrength);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // Must follow super.onInitialized so getProgram() refers to the program built from the
        // shader source.
        strength = GLES20.glGetUniformLocation(getProgram(), "strength");
    }
}
