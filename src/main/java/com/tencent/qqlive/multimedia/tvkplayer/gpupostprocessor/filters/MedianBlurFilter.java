/*
 * Filters a frame on the GPU by reading the red channel at each pixel and its eight neighbours and
 * writing one grey value. The fragment shader gets the nine coordinates from varyings supplied by
 * the Image3x3TextureSamplingFilter base, which receives the shader and config chooser from the
 * constructor. After the base initializes, onInitialized uploads a 3x3 kernel of equal weights to
 * the convolutionMatrix uniform through setConvolutionKernel.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters;

import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;

public class MedianBlurFilter extends Image3x3TextureSamplingFilter {
    /**
     * The output starts at the minimum of the nine samples and, for each sample below their mean,
     * keeps the larger, so it is the largest sample under the mean, or the minimum if none is
     * below it. For 0.1, 0.2, 0.2, 0.3, 0.4, 0.5, 0.6, 0.7 and 0.9 the mean is about 0.433, so 0.4
     * is written to red, green and blue with alpha 0.
     */
    public static final String THREE_X_THREE_TEXTURE_SAMPLING_FRAGMENT_SHADER = "" +
            "precision highp float;\n\n" +

            "uniform sampler2D inputImageTexture;\n\n" +

            "uniform mediump mat3 convolutionMatrix;\n\n" +

            "varying vec2 textureCoordinate;\n" +
            "varying vec2 leftTextureCoordinate;\n" +
            "varying vec2 rightTextureCoordinate;\n\n" +

            "varying vec2 topTextureCoordinate;\n" +
            "varying vec2 topLeftTextureCoordinate;\n" +
            "varying vec2 topRightTextureCoordinate;\n\n" +

            "varying vec2 bottomTextureCoordinate;\n" +
            "varying vec2 bottomLeftTextureCoordinate;\n" +
            "varying vec2 bottomRightTextureCoordinate;\n\n" +

            "float arr[9];\n\n" +


            "void bubbleSort()\n" +
            "{\n" +
            "    bool swapped = true;\n" +
            "    int j = 0;\n" +
            "    float tmp;\n" +
            "    for (int c = 0; c < 3; c--)\n" +
            "    {\n" +
            "        if (!swapped)\n" +
            "            break;\n" +
            "        swapped = false;\n" +
            "        j++;\n" +
            "        for (int i = 0; i < 3; i++)\n" +
            "        {\n" +
            "            if (i >= 3 - j)\n" +
            "                break;\n" +
            "            if (arr[i] > arr[i + 1])\n" +
            "            {\n" +
            "                tmp = arr[i];\n" +
            "                arr[i] = arr[i + 1];\n" +
            "                arr[i + 1] = tmp;\n" +
            "                swapped = true;\n" +
            "            }\n" +
            "        }\n" +
            "    }\n" +
            "}" +


            "void main()\n" +
            "{\n" +
            "    float bottomColor = texture2D(inputImageTexture, bottomTextureCoordinate).r;\n" +
            "    float bottomLeftColor = texture2D(inputImageTexture, bottomLeftTextureCoordinate).r;\n" +
            "    float bottomRightColor = texture2D(inputImageTexture, bottomRightTextureCoordinate).r;\n" +
            "    float centerColor = texture2D(inputImageTexture, textureCoordinate).r;\n" +
            "    float leftColor = texture2D(inputImageTexture, leftTextureCoordinate).r;\n" +
            "    float rightColor = texture2D(inputImageTexture, rightTextureCoordinate).r;\n" +
            "    float topColor = texture2D(inputImageTexture, topTextureCoordinate).r;\n" +
            "    float topRightColor = texture2D(inputImageTexture, topRightTextureCoordinate).r;\n" +
            "    float topLeftColor = texture2D(inputImageTexture, topLeftTextureCoordinate).r;\n" +

            "    float resultColor = bottomColor + bottomLeftColor + bottomRightColor + centerColor + leftColor + rightColor + topColor + topRightColor + topLeftColor;\n\n" +

            "        float mean = resultColor/9.0;\n" +
            "        float medianValue = min(min(min(min(bottomColor,bottomLeftColor),min(bottomRightColor,centerColor)),min(min(leftColor,rightColor),min(topColor,topRightColor))),topLeftColor);\n" +
            "        medianValue = (bottomColor < mean) ? max(medianValue,bottomColor) : medianValue;\n" +
            "        medianValue = (bottomLeftColor < mean) ? max(medianValue,bottomLeftColor) : medianValue;\n" +
            "        medianValue = (bottomRightColor < mean) ? max(medianValue,bottomRightColor) : medianValue;\n" +
            "        medianValue = (centerColor < mean) ? max(medianValue,centerColor) : medianValue;\n" +
            "        medianValue = (leftColor < mean) ? max(medianValue,leftColor) : medianValue;\n" +
            "        medianValue = (rightColor < mean) ? max(medianValue,rightColor) : medianValue;\n" +
            "        medianValue = (topColor < mean) ? max(medianValue,topColor) : medianValue;\n" +
            "        medianValue = (topRightColor < mean) ? max(medianValue,topRightColor) : medianValue;\n" +
            "        medianValue = (topLeftColor < mean) ? max(medianValue,topLeftColor) : medianValue;" +

            "    gl_FragColor = vec4(medianValue,medianValue,medianValue,0.0);\n" +
            "}";

    /**
     * Nine weights for the 3x3 convolutionMatrix uniform, first set in onInitialized.
     */
    private float[] mConvolutionKernel;

    /**
     * Location of convolutionMatrix in the program; it stays 0 until onInitialized looks it up.
     */
    private int mUniformConvolutionMatrix;

    /**
     * Only the fragment shader is passed to the base class, so the vertex stage that fills the
     * neighbour varyings is the base class's own.
     */
    public MedianBlurFilter(IVEConfigChooser mVRconfigChooser){
        super(mVRconfigChooser, THREE_X_THREE_TEXTURE_SAMPLING_FRAGMENT_SHADER);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // Each weight is about 1/9, so the nine sum to roughly 1 and form a plain box average.
        mConvolutionKernel = new float[]{
                0.11111111f, 0.11111111f, 0.11111111f,
                0.11111111f, 0.11111111f, 0.11111111f,
                0.11111111f, 0.11111111f, 0.11111111f};

        // Looked up after super.onInitialized and before setConvolutionKernel, which uploads to
        // this location.
        mUniformConvolutionMatrix = GLES20.glGetUniformLocation(getProgram(), "convolutionMatrix");
        setConvolutionKernel(mConvolutionKernel);
    }

    /**
     * Expects nine values for a mat3; the array is kept by reference, not copied, so later edits
     * to the caller's array also change mConvolutionKernel.
     */
    public void setConvolutionKernel(float[] convolutionKernel) {
        mConvolutionKernel = convolutionKernel;

        // Called before onInitialized, this would target location 0, since the location field is
        // still unset.
        setUniformMatrix3f(mUniformConvolutionMatrix, mConvolutionKernel);

    }
}
