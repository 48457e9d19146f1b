/*
 * Smooths video frames on the GPU by pulling each pixel's luma toward the mean of a 3x3
 * neighbourhood, weighted by that neighbourhood's luma variance, so detailed areas stay sharp and
 * flat areas are averaged. The vertex shader places nine sampling coordinates around each texture
 * coordinate, and the fragment shader reads them. onInitialized finds the two uniform locations,
 * setWidthAndHeight uploads the sampling spacing, and onPreDrawArray uploads the strength before
 * every draw.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters;

import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;

public class MeanVarSmoothFilter extends VideoFilter {
    private static final String TAG = "MediaPlayerMgr[MeanVarSmoothFilter.java]";
    /**
     * Works in 0..255 YCbCr: only Y is filtered, and Cb and Cr come from the centre pixel before
     * converting back to 0..1 RGB. With k = variance / (variance + 10 + param² × 5), the new luma
     * is (1 - k) × mean + k × original. For param 5 the constant part is 135, so a variance of 135
     * gives k = 0.5, a flat area with variance 0 gives the plain mean, and large variance pushes k
     * toward 1 and keeps the pixel.
     */
    public static final String MEAN_VAR_SMOOTH_FRAGMENT_SHADER = "" +
            "#ifdef GL_FRAGMENT_PRECISION_HIGH\n"+
            "precision highp float;\n"+
            "#else\n"+
            "precision mediump float;\n"+
            "#endif\n"+
            "uniform sampler2D inputImageTexture;\n"+
            "varying vec2 textureCoordinate;\n"+
            "const int RADIUS = 9;\n"+
            "varying vec2 adjCoord[RADIUS];\n"+
            "uniform float param;\n"+
            "float get_y(vec4 textureColor){\n"+
        "\tfloat r=textureColor.r*255.0;\n"+
        "\tfloat g=textureColor.g*255.0;\n"+
        "\tfloat b=textureColor.b*255.0;\n"+
        //convert rgb to Y
        "    float y=(0.299*r+0.587*g+0.114*b);\n"+
        "    return y;\n"+
        "}\n"+
        " void main()\n"+
        " {\n"+
        "\tlowp vec4 textureColor=texture2D(inputImageTexture,textureCoordinate);\n"+

        "\t//convert to YCbCr\n"+
        "\tfloat r=textureColor.r*255.0;\n"+
        "\tfloat g=textureColor.g*255.0;\n"+
        "\tfloat b=textureColor.b*255.0;\n"+
        //convert rgb to Y
        "    float y=(0.299*r+0.587*g+0.114*b);\n"+
        //rgb to CB
        "    float cb=(-0.168935*r-0.331665*g+0.50059*b)+128.0;\n"+
        //rgb to CR
        "    float cr=(0.499813*r-0.418531*g-0.081282*b)+128.0;\n"+

        "    //remove additive noise of Y component \u5747\u65b9\u5dee\u78e8\u76ae\n"+
        "    //this algo requires sharpening later, better do it only in Y\n"+
        "     float mean=0.0;\n"+
        "     for(int i=0;i<RADIUS;i++){\n"+
        "     \tmean+=get_y(texture2D(inputImageTexture,adjCoord[i]));\n"+
        "     }\n"+
        "     mean=mean/float(RADIUS);\n"+
        "     float variation=0.0;\n"+
        "     for(int i=0;i<RADIUS;i++){\n"+
        "     \tvariation+=pow(get_y(texture2D(inputImageTexture,adjCoord[i]))-mean,2.0);\n"+
        "     }\n"+
        "     variation=variation/float(RADIUS);\n"+
        "     float k=variation/(variation+10.0+param*param*5.0);\n"+
        "     y=(1.0-k)*mean+k*y;\n\n"+

        "     //convert back to RGB\n"+
        "     cb=cb-128.0;\n"+
        "     cr=cr-128.0;\n"+
        "     r=(y*1.0+cb*0.0+cr*1.402525)/255.0;\n"+
        "     g=(y*1.0-cb*0.343730-cr*0.714401)/255.0;\n"+
        "     b=(y*1.0+cb*1.769905+cr*0.000013)/255.0;\n"+

        "\t //whiten\n"+
        "\t float beta=3.0;\n"+
        "\t highp vec4 white=log(vec4(r,g,b,1.0)*(beta-1.0)+1.0)/log(beta);\n"+

        "     gl_FragColor=vec4(r,g,b,1.0);//white;\n"+
        " }";


    /**
     * Fills adjCoord row by row from (-1,-1) to (1,1) in steps of singleStepOffset, with index 4
     * on the pixel itself; RADIUS must equal the fragment shader's RADIUS so the varying arrays
     * match.
     */
    public static final String MEAN_VAR_SMOOTH_VERTEX_SHADER =
            "attribute vec4 position;\n"+
                    "attribute vec4 inputTextureCoordinate;\n"+
                    "precision highp float;\n"+
                    "const int RADIUS = 9;\n"+
                    "uniform vec2 singleStepOffset;\n"+
                    "varying vec2 textureCoordinate;\n"+
                    "varying vec2 adjCoord[RADIUS];\n"+
                    "void main()\n"+
                    "{\n"+
                    "\tgl_Position = position;\n"+
                    "\ttextureCoordinate = inputTextureCoordinate.xy;\n"+
        "\tadjCoord[0]=vec2(-1.0,-1.0)*singleStepOffset+textureCoordinate;\n"+
        "\tadjCoord[1]=vec2(0.0,-1.0)*singleStepOffset+textureCoordinate;\n"+
        "\tadjCoord[2]=vec2(1.0,-1.0)*singleStepOffset+textureCoordinate;\n"+

        "\tadjCoord[3]=vec2(-1.0,0.0)*singleStepOffset+textureCoordinate;\n"+
        "\tadjCoord[4]=vec2(0.0,0.0)*singleStepOffset+textureCoordinate;\n"+
        "\tadjCoord[5]=vec2(1.0,0.0)*singleStepOffset+textureCoordinate;\n"+

        "\tadjCoord[6]=vec2(-1.0,1.0)*singleStepOffset+textureCoordinate;\n"+
        "\tadjCoord[7]=vec2(0.0,1.0)*singleStepOffset+textureCoordinate;\n"+
        "\tadjCoord[8]=vec2(1.0,1.0)*singleStepOffset+textureCoordinate;\n"+
         "}";
    /**
     * Both locations are filled by onInitialized; until then they hold 0.
     */
    private int mStrengthLocation;
    private int mSingleStepOffsetLocation;

    /**
     * Sent to the shader as param; with a config chooser it stays 5 until the first draw replaces
     * it.
     */
    private float mStrength = 5.0f;
    // Multiplier applied to the texel size (1 / width, 1 / height) when
    // computing the sampling offset of the neighbouring pixels.
    private float mTexelSpacingMultiplier = 5.0f;

    /**
     * initParam is the strength for every frame, because onPreDrawArray only overrides it when a
     * chooser is set.
     */
    public MeanVarSmoothFilter(float initParam){
        TVKLogUtil.i(TAG, "Set initial param:" + initParam);
        mVRconfigChooser = null;
        mStrength = initParam;
        initShader(MEAN_VAR_SMOOTH_VERTEX_SHADER, MEAN_VAR_SMOOTH_FRAGMENT_SHADER);
    }

    /**
     * The strength is read from the chooser on every draw instead of being fixed here.
     */
    public MeanVarSmoothFilter(IVEConfigChooser configChooser) {
        TVKLogUtil.i(TAG, "View type:" + configChooser);
        mVRconfigChooser = configChooser;
        initShader(MEAN_VAR_SMOOTH_VERTEX_SHADER, MEAN_VAR_SMOOTH_FRAGMENT_SHADER);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        mStrengthLocation = GLES20.glGetUniformLocation(getProgram(), "param");
        mSingleStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
    }

    @Override
    protected void onPreDrawArray() {
        if (mVRconfigChooser != null) {
            // Read per draw, so a config change applies to the next frame without rebuilding the
            // filter.
            mStrength = mVRconfigChooser.getVRConfig().getFloatParam();
        }
        setFloat(mStrengthLocation, mStrength);
    }

    @Override
    public void setWidthAndHeight(int width, int height) {
        // With the multiplier 5 and width 1280 the step is 5/1280 ≈ 0.0039, five texels, so the
        // 3x3 grid spans ten texels across; a zero size gives an infinite float step.
        setTexelSize(mTexelSpacingMultiplier / width, mTexelSpacingMultiplier / height);
    }

    /**
     * Takes the step straight in 0..1 texture units, skipping the multiplier.
     */
    public void setTexelSize(final float w, final float h) {
        setFloatVec2(mSingleStepOffsetLocation, new float[]{w, h});
    }
}
