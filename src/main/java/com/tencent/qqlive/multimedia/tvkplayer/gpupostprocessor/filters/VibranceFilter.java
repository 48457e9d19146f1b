/*
 * Applies a vibrance adjustment to a textured quad by giving the base filter a fragment shader and
 * feeding its vibrance uniform before every draw. The value is either read from a config chooser
 * on each draw or fixed at construction. Both constructors build the GL program immediately, so a
 * GL context must be current on the constructing thread.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters;

import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;

public class VibranceFilter extends VideoFilter {

    private static final String TAG = "MediaPlayerMgr[VibranceFilter.java]" ;
    //饱和度片段渲染器
    public static final String SATURATION_FRAGMENT_SHADER = "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float vibrance;\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float average = (color.r + color.g + color.b) / 3.0;\n" +
            "    float mx = max(color.r, max(color.g, color.b));\n" +
            "    float amt = (mx - average) * (-vibrance * 3.0);\n" +
            "    color.rgb = mix(color.rgb, vec3(mx), amt);\n" +
            "    gl_FragColor = color;\n" +
            "}";

    private float mSaturation;
    /**
     * Location of the vibrance uniform. onInitialized fills it during the constructor's initShader
     * call, before setSaturation can use it.
     */
    private int mSaturationLocation;

    /**
     * @param vrConfigChooser 配置类，绘制前从中读取饱和度
     */
    public VibranceFilter(IVEConfigChooser vrConfigChooser) {
        super();
        TVKLogUtil.i(TAG,"View type:" + vrConfigChooser);
        // 1. 配置 View 配置类
        mVRconfigChooser = vrConfigChooser;
        // 2. 默认饱和度
        mSaturation = 1.0f;
        // 3.初始化shader
        initShader("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = (inputTextureCoordinate).xy;\n" +
                "}", SATURATION_FRAGMENT_SHADER);
    }

    /**
     * @param saturation 饱和度
     */
    public VibranceFilter(float saturation) {
        super();
        TVKLogUtil.i(TAG,"param:" + saturation);
        // 1. 配置 View 配置类
        mVRconfigChooser = null;
        // 2.设置饱和度
        mSaturation = saturation;
        // 3.初始化shader
        initShader("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = (inputTextureCoordinate).xy;\n" +
                "}", SATURATION_FRAGMENT_SHADER);
    }

    /**
     * 设置 宽高
     *
     * @param width
     * @param height
     */
    @Override
    public void setWidthAndHeight(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    /**
     * 只重置初始化标记
     */
    @Override
    public void reset() {
        // After this, the base render draws nothing until initShader(String, String) runs again
        // and rebuilds the program.
        initied = false;
    }

    /**
     * 饱和度滤镜 在draw Array之前完成对属性的赋值
     * - 为什么需要写在这里？
     * 因为可以做到动态 饱和度的更改 避免shader重新编译等成本
     */
    @Override
    protected void onPreDrawArray() {
        if(mVRconfigChooser != null) {
            // When there is a chooser, its float parameter replaces mSaturation here before every
            // use, so the constructor's default of 1.0 is never sent to the shader.
            mSaturation = mVRconfigChooser.getVRConfig().getFloatParam();
        }
        // The base render drains the task queue before it calls this hook, so the uniform queued
        // here is only set when the next render starts.
        setSaturation(mSaturation);
    }

    /**
     * 饱和度滤镜重写 onInitialized（），可以拿到饱和度片段渲染器里的属性
     */
    @Override
    protected void onInitialized() {
        mSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "vibrance");
    }

    /**
     * 设定饱和度的方法
     * @param newSaturation 饱和度
     */
    public void setSaturation(final float newSaturation) {
        // The value becomes the shader's vibrance, where amt = (max - average) * (-vibrance * 3)
        // mixes each channel toward the max channel. For RGB (0.8, 0.4, 0.3) and vibrance 1,
        // average is 0.5 and amt = 0.3 * -3 = -0.9, giving about (0.8, 0.04, -0.15), the last
        // stored as 0 in a normalized color buffer. Vibrance 0 or a grey pixel leaves the color
        // unchanged.
        setFloat(mSaturationLocation, newSaturation);
    }
}
