/*
 * Draws one YUV 4:2:0 video frame, given as three separate byte planes, onto a latitude-longitude
 * sphere mesh with OpenGL ES 2.0. The constructor builds the mesh and its texture coordinates into
 * direct float buffers and links the shader, so it must run on a thread with a current GL context.
 * setWidthAndHeight must supply positive sizes before drawSelf draws anything. drawSelf then picks
 * one full-screen or two half-screen viewports from the config chooser and calls drawViewport for
 * each. drawViewport optionally re-uploads the planes through textureYUV, binds them to texture
 * units 0 to 2 and draws every triangle with the shared transform matrix.
 */
package com.tencent.qqlive.multimedia.tvkplayer.vr.objects;

import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.vr.config.ITVKVrConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.vr.config.TVKVrConfig;
import com.tencent.qqlive.multimedia.tvkplayer.vr.tools.TVKMatrixTools;
import com.tencent.qqlive.multimedia.tvkplayer.vr.tools.TVKShaderUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 渲染视频数据类
 */
public class TVKVrSphere420P {
    private static final String TAG = "MediaPlayerMgr[TVKVrSphere420P.java]";
    private int mProgram;
    private int mPositionSlot;
    private int mTexCoordSlot;
    private int mTextureUniformY;
    private int mTextureUniformU;
    private int mTextureUniformV;
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mTexCoorBuffer;
    /**
     * Texture grid columns; the rows are half of this. Both must match the 6-degree steps in
     * initVertexData (360/6 = 60 columns, 180/6 = 30 bands), or texture coordinates stop lining up
     * with vertices.
     */
    private static final int NUMBER_OF_SLICES = 60; // 经度划分份数
    /**
     * Number of vertices (not floats or triangles) passed to glDrawArrays: 10800 for the mesh
     * built by initVertexData.
     */
    private int mCount;
    /**
     * Read on every drawSelf call to choose the viewport layout, so it and the config it returns
     * must be non-null by then.
     */
    private ITVKVrConfigChooser mVRConfigChooser = null;

    // 最终变换矩阵在 vertex shader 中的位置
    private int mRotateUniform;

    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Half of mScreenWidth, rounded down: a 1081-pixel screen gives two 540-pixel eye viewports.
     */
    private int mBinoViewPortW;  // 双视宽度

    private int mSrcWidth = 0;
    private int mSrcHeight = 0;
    /**
     * GL texture names of the current planes. The value -1 means none has been created yet, so
     * drawViewport skips glDeleteTextures.
     */
    private int mYPlanarTexture = -1;
    private int mUPlanarTexture = -1;
    private int mVPlanarTexture = -1;

    /**
     * Per-plane scratch state, indexed by plane id minus one (Y 0, U 1, V 2). textureYUV allocates
     * the IntBuffers lazily and reallocates a direct ByteBuffer only when that plane's byte length
     * changes.
     */
    private IntBuffer mTextureBuffer[] = new IntBuffer[3];
    private ByteBuffer mYUVBuffer[] = new ByteBuffer[3];
    private int mYUVBufferLen[] = new int[3];

    /**
     * 1-based plane ids passed to textureYUV, which maps them to array slots 0 to 2.
     */
    private static final int Y_DATA = 1; // Y分量
    private static final int U_DATA = 2; // U分量
    private static final int V_DATA = 3; // V分量

    /**
     * Vertex shader: multiplies each sphere vertex by transformMatrix and passes its texture
     * coordinate through unchanged.
     */
    private static final String mVertex = "attribute vec3 position;" + "\n" + "attribute mediump vec2 textureCoordinate;"
            + "\n" + "varying mediump vec2 coordinate;" + "\n" + "uniform mat4 transformMatrix;" + "\n"
            + "void main()" + "\n" + "{" + "\n" + "   gl_Position = transformMatrix * vec4(position, 1); " + "\n"
            + "   coordinate = textureCoordinate; " + "\n" + "}" + "\n";

    /**
     * Fragment shader: reads the red channel of each luminance plane, centres U and V by
     * subtracting 0.5, and applies BT.601 full-range coefficients. GLSL mat3 is column-major, so R
     * = Y + 1.402V, G = Y - 0.344U - 0.714V and B = Y + 1.772U.
     */
    private static final String mFragment = "precision highp float;" + "\n"
            + "uniform sampler2D SamplerY;" + "\n"
            + "uniform sampler2D SamplerU;" + "\n"
            + "uniform sampler2D SamplerV;" + "\n"
            + "varying highp vec2 coordinate;" + "\n"
            + "void main()" + "\n"
            + "{" + "\n"
            + "    highp vec3 yuv;" + "\n"
            + "    highp vec3 rgb;" + "\n"
            + "    yuv.x = texture2D(SamplerY, coordinate).r;    " + "\n"
            + "    yuv.y = texture2D(SamplerU, coordinate).r-0.5;    " + "\n"
            + "    yuv.z = texture2D(SamplerV, coordinate).r-0.5 ;    " + "\n"
            + "    rgb = mat3(      1,       1,      1," + "\n"
            + "               \t\t0, \t\t-.34414, 1.772," + "\n"
            + "               \t\t1.402, \t-.71414, 0) * yuv;    " + "\n"
            + "    gl_FragColor = vec4(rgb, 1);" + "\n"
            + "}" + "\n";

    /**
     * Neither mesh nor shader setup uses the chooser, which is only read later in drawSelf.
     */
    public TVKVrSphere420P(float spherical_radius, ITVKVrConfigChooser chooser) {
        // 初始化顶点数据
        initVertexData(spherical_radius);
        // 初始化shader
        initShader();
        mVRConfigChooser = chooser;
    }

    /**
     * Zero or negative sizes make drawSelf return without drawing.
     */
    public void setWidthAndHeight(int screenWidth, int screenHeight) {
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mBinoViewPortW = mScreenWidth / 2;

    }

    /**
     * Draws the whole sphere into whatever viewport the caller set. The program must already be in
     * use, because the matrix and sampler uniforms go to the current program. Textures exist only
     * after a call with bRefreshTexture true; a false value reuses the last uploaded planes.
     */
    public void drawViewport(byte[] yBuf, byte[] uBuf, byte[] vBuf,
                             int srcWidth, int srcHeight, boolean bRefreshTexture) {
        TVKLogUtil.i(TAG, "drawSelf, " + srcWidth + "x" + srcHeight + ", need update: " + bRefreshTexture);
        // glClear obeys the scissor test, so in binocular mode this clears only the current eye's
        // half.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1f);
        mSrcWidth = srcWidth;
        mSrcHeight = srcHeight;
        //最终矩阵赋值传入管线
        GLES20.glUniformMatrix4fv(mRotateUniform, 1, false, TVKMatrixTools.getFinalMatrix(), 0);

        // The old texture is deleted before each new one is generated, so each plane holds one GL
        // texture at a time.
        if (bRefreshTexture) {
            if (mYPlanarTexture != -1) {
                int[] textures = {mYPlanarTexture};
                GLES20.glDeleteTextures(1, textures, 0);
            }
            if (mUPlanarTexture != -1) {
                int[] textures = {mUPlanarTexture};
                GLES20.glDeleteTextures(1, textures, 0);
            }
            if (mVPlanarTexture != -1) {
                int[] textures = {mVPlanarTexture};
                GLES20.glDeleteTextures(1, textures, 0);
            }
            //在textureYUV中对纹理进行了绑定
            try {
                // Luma uses the full frame size, so yBuf must hold at least width × height bytes.
                mYPlanarTexture = textureYUV(Y_DATA, yBuf, mSrcWidth, mSrcHeight);
                // Chroma planes are half size: 1920x1080 gives 960x540. Height rounds up (721
                // gives 361); width rounds up too (1281 gives 641).
                mUPlanarTexture = textureYUV(U_DATA, uBuf, (mSrcWidth + 1) / 2, (mSrcHeight + 1) / 2);
                mVPlanarTexture = textureYUV(V_DATA, vBuf, (mSrcWidth + 1) / 2, (mSrcHeight + 1) / 2);
            } catch (Exception e) {
                TVKLogUtil.e(TAG, "drawViewport textureYUV failed: " + e.toString());
                return;
            }
        }
        // 每三个浮点数为一个顶点
        // 参数2表示每次取几个数据为一组
        // 参数3表示数据类型
        // 参数4表示是否归一化
        // 参数5表示连续组之间的间隔
        // 参数6为顶点数据缓冲
        GLES20.glVertexAttribPointer(mPositionSlot, 3, GLES20.GL_FLOAT, false, 3 * 4, mVertexBuffer);

        // Each plane gets its own texture unit, and its sampler uniform is set to that unit number
        // (Y 0, U 1, V 2). That is how the shader tells the planes apart.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mYPlanarTexture);
        GLES20.glUniform1i(mTextureUniformY, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mUPlanarTexture);
        GLES20.glUniform1i(mTextureUniformU, 1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mVPlanarTexture);
        GLES20.glUniform1i(mTextureUniformV, 2);

        // Two floats per vertex. mTexCoorBuffer holds exactly one coordinate pair for each vertex
        // in mVertexBuffer, in the same order.
        GLES20.glVertexAttribPointer(mTexCoordSlot, 2, GLES20.GL_FLOAT, false, 2 * 4, mTexCoorBuffer);
        GLES20.glEnableVertexAttribArray(mPositionSlot);
        GLES20.glEnableVertexAttribArray(mTexCoordSlot);

        // 开始执行绘制操作，即执行shader的main函数
        // 第一个参数为绘制模式
        // 第二个参数为本次绘制从第几个顶点开始
        // 第三个参数是此次绘制一共使用多少个顶点
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mCount);
    }

    /**
     * 绘制方法
     */
    public void drawSelf(byte[] yBuf, byte[] uBuf, byte[] vBuf, int srcWidth, int srcHeight, boolean bRefreshTexture) {
        TVKLogUtil.i(TAG, "drawSelf, " + srcWidth + "x" + srcHeight + ", need update: " + bRefreshTexture);

        // Returns silently if any plane is null, the source size is zero, or setWidthAndHeight has
        // not supplied a positive screen size.
        if (yBuf == null || uBuf == null || vBuf == null || srcWidth == 0 || srcHeight == 0 ||
                mScreenWidth <= 0 || mScreenHeight <= 0) {
            return;
        }

        // Must come before drawViewport, whose uniform calls target the program in use.
        GLES20.glUseProgram(mProgram);
        // The vision type is read on every call, so a change takes effect on the next frame.
        switch (mVRConfigChooser.getVRConfig().getVrVisonType()) {
            case TVKVrConfig.VISION_MONOCULAR: // 单视图显示
                GLES20.glViewport(0, 0, mScreenWidth, mScreenHeight);
                drawViewport(yBuf, uBuf, vBuf, srcWidth, srcHeight, bRefreshTexture);
                break;
            case TVKVrConfig.VISION_BINOCULAR:  // 双目视图显示
                // Binocular mode draws the same image twice, left half then right half. The
                // scissor box matches each viewport so the glClear inside drawViewport cannot wipe
                // the other eye.
                GLES20.glViewport(0, 0, mBinoViewPortW, mScreenHeight);
                GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                GLES20.glScissor(0, 0, mBinoViewPortW, mScreenHeight);
                drawViewport(yBuf, uBuf, vBuf, srcWidth, srcHeight, bRefreshTexture);

                GLES20.glViewport(mBinoViewPortW, 0, mBinoViewPortW, mScreenHeight);
                GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                GLES20.glScissor(mBinoViewPortW, 0, mBinoViewPortW, mScreenHeight);
                drawViewport(yBuf, uBuf, vBuf, srcWidth, srcHeight, bRefreshTexture);
                // Turned off again so later clears and draws cover the whole surface.
                GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
                break;
            default:  // 默认是单视图显示
                GLES20.glViewport(0, 0, mScreenWidth, mScreenHeight);
                drawViewport(yBuf, uBuf, vBuf, srcWidth, srcHeight, bRefreshTexture);
                break;
        }


    }

    /**
     * Creates a new texture for one plane, uploads buf into it as width × height 8-bit luminance,
     * and returns its name, leaving it bound on the active unit. Throws if the direct buffer
     * cannot be allocated.
     */
    private int textureYUV(int index, byte[] buf, int width, int height) throws Exception {
        long startTextureYUV = System.currentTimeMillis();

        int i = index - 1;
        if (mTextureBuffer[0] == null) {
            mTextureBuffer[0] = IntBuffer.allocate(1);
            mTextureBuffer[1] = IntBuffer.allocate(1);
            mTextureBuffer[2] = IntBuffer.allocate(1);
        }
        // clear resets the position so glGenTextures writes the new name at index 0 and get reads
        // it back.
        mTextureBuffer[i].clear();
        GLES20.glGenTextures(1, mTextureBuffer[i]);
        int texture = mTextureBuffer[i].get();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        //对纹理过滤进行设置
        //GL_NEAREST表示简单的用纹理的一个像素颜色填充三角形的一个像素
        //GL_LINEAR表示取邻近的4个纹理像素的颜色进行插值
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        //GL_TEXTURE_WRAP_S/T：纹理坐标超出范围时的模式（纹理的2个维度）
        //GL_CLAMP_TO_EDGE：边界进行拉伸
        //GL_REPEAT：重复绘制当前纹理
        //GL_MIRRORED_REPEAT：镜像重复绘制，可以无缝拼接
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The direct buffer is reused while the plane's byte length stays the same, as for every
        // frame of one resolution. A new length allocates a fresh buffer.
        if (mYUVBuffer[i] == null || mYUVBufferLen[i] != buf.length) {
            try {
                mYUVBuffer[i] = ByteBuffer.allocateDirect(buf.length);
                mYUVBuffer[i].order(ByteOrder.nativeOrder());
            } catch (Exception e) {
                TVKLogUtil.i(TAG, "TCGLDisplayV2 allocate error: " + e.toString());
                throw e;
            }
        }
        mYUVBufferLen[i] = buf.length;
        mYUVBuffer[i].put(buf);
        // Rewinding lets glTexImage2D read from the first byte, and lets the next frame's put into
        // a reused buffer start at the beginning again.
        mYUVBuffer[i].position(0);

        long startGlTexImage2D = System.currentTimeMillis();
        // Rows are tightly packed. With the default 4-byte alignment, a 641-byte chroma row would
        // be read as if padded to 644.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // 每个分量平面以8位单通道的GL_LUMINANCE纹理上传，分量类型为GL_UNSIGNED_BYTE，border固定为0
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE, mYUVBuffer[i]);

        // Total time of this call and time of the upload alone; both are only logged.
        long end = System.currentTimeMillis() - startTextureYUV;
        long gl_time = System.currentTimeMillis() - startGlTexImage2D;

        TVKLogUtil.i(TAG, String.format("%d x %d, textureYUV takes %d ms, glTexImage2D takes %d ms",
                width, height, end, gl_time));
        return texture;
    }

    /**
     * 因为对OpengGL的操作方法基于状态机
     * 此函数为检查错误状态
     *
     * @param op 附加在错误信息后的说明
     * @return 错误信息
     */
    private String checkError(String op) {
        // Returns a message for one pending GL error with op appended. glGetError reports and
        // clears one flag per call, so any other flags stay set.
        String errMsg = "Render No ERROR";
        int error = GLES20.glGetError();
        if (error == GLES20.GL_NO_ERROR) {
            return errMsg + op;
        }
        if (error == GLES20.GL_INVALID_ENUM) {
            errMsg = "Render ERROR INVALID_ENUM";
        } else if (error == GLES20.GL_INVALID_VALUE) {
            errMsg = "Render ERROR INVALID_VALUE";
        } else if (error == GLES20.GL_INVALID_OPERATION) {
            errMsg = "Render ERROR INVALID_OPERATION";
        } else if (error == GLES20.GL_OUT_OF_MEMORY) {
            errMsg = "Render ERROR OUT_OF_MEMORY";
        } else {
            errMsg = "Unknown ERROR";
        }
        return errMsg + op;
    }

    /**
     * 初始化顶点数据方法
     */
    public void initVertexData(float spherical_radius) {
        // Walks 30 latitude bands from 90 down to -84 degrees and 60 longitude steps from 360 down
        // to 6, emitting two triangles per cell: 30 × 60 × 6 = 10800 vertices. Subtracting 6 from
        // whole-number floats stays exact, so these counts do not drift.
        List<Float> pos = new ArrayList<>(); // 位置坐标
        float latStep = 6.0f; // 纬线分割角度步长
        float longStep = 6.0f; // 经线分割角度
        // 循环分割经纬度来生成位置坐标
        for (float angleLat = 90.0f; angleLat > -90; angleLat -= latStep) {
            for (float angleLong = 360.0f; angleLong > 0; angleLong -= longStep) {
                // Cell corners: 1 = (lat, long), 5 = (lat, long - step), 3 = (lat - step, long), 4
                // = (lat - step, long - step). In the top band cos(90°) is near zero, so corners 1
                // and 5 both sit at the pole.
                float x1 = (float) (spherical_radius * Math.cos(Math.toRadians(angleLat)) * Math.cos(Math
                        .toRadians(angleLong)));
                float y1 = (float) (spherical_radius * 1 * Math.cos(Math.toRadians(angleLat)) * Math.sin(Math
                        .toRadians(angleLong)));
                float z1 = (float) (spherical_radius * 1 * Math.sin(Math.toRadians(angleLat)));

                float x3 = (float) (spherical_radius * 1 * Math.cos(Math.toRadians(angleLat - latStep)) * Math.cos(Math
                        .toRadians(angleLong)));
                float y3 = (float) (spherical_radius * 1 * Math.cos(Math.toRadians(angleLat - latStep)) * Math.sin(Math
                        .toRadians(angleLong)));
                float z3 = (float) (spherical_radius * 1 * Math.sin(Math.toRadians(angleLat - latStep)));

                float x4 = (float) (spherical_radius * 1 * Math.cos(Math.toRadians(angleLat - latStep)) * Math.cos(Math
                        .toRadians(angleLong - longStep)));
                float y4 = (float) (spherical_radius * 1 * Math.cos(Math.toRadians(angleLat - latStep)) * Math.sin(Math
                        .toRadians(angleLong - longStep)));
                float z4 = (float) (spherical_radius * 1 * Math.sin(Math.toRadians(angleLat - latStep)));

                float x5 = (float) (spherical_radius * 1 * Math.cos(Math.toRadians(angleLat)) * Math.cos(Math
                        .toRadians(angleLong - longStep)));
                float y5 = (float) (spherical_radius * 1 * Math.cos(Math.toRadians(angleLat)) * Math.sin(Math
                        .toRadians(angleLong - longStep)));
                float z5 = (float) (spherical_radius * 1 * Math.sin(Math.toRadians(angleLat)));
                // 每个顶点按 (x, z, y) 的顺序写入，纬度方向作为第二个分量
                pos.add(x1);
                pos.add(z1);
                pos.add(y1);
                pos.add(x5);
                pos.add(z5);
                pos.add(y5);
                pos.add(x3);
                pos.add(z3);
                pos.add(y3);

                // The second triangle (3, 5, 4) shares edge 3-5 with the first (1, 5, 3), so
                // together they cover the cell. generateTexCoor emits coordinates in this same
                // corner order.
                pos.add(x3);
                pos.add(z3);
                pos.add(y3);
                pos.add(x5);
                pos.add(z5);
                pos.add(y5);
                pos.add(x4);
                pos.add(z4);
                pos.add(y4);
            }
        }

        // 将pos变换为float数组
        mCount = pos.size() / 3;
        // mCount counts vertices, so this array has exactly pos.size() floats.
        float[] vertexData = new float[mCount * 3];
        int size = pos.size();
        for (int i = 0; i < size; i++) {
            vertexData[i] = pos.get(i);
        }
        // 顶点坐标数据初始化
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertexData.length * 4);
        // Direct, native-order storage lets glVertexAttribPointer read the floats. The rewind
        // below makes drawing start at the first vertex.
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();
        mVertexBuffer.put(vertexData);
        mVertexBuffer.position(0);

        //纹理数据设置
        float[] textureCoor = generateTexCoor(NUMBER_OF_SLICES, NUMBER_OF_SLICES / 2);
        // 60 columns by 30 rows match the 60 longitude steps and 30 bands above: 21600 floats, one
        // pair per vertex.
        ByteBuffer bb = ByteBuffer.allocateDirect(textureCoor.length * 4);
        bb.order(ByteOrder.nativeOrder());
        mTexCoorBuffer = bb.asFloatBuffer();
        mTexCoorBuffer.put(textureCoor);
        mTexCoorBuffer.position(0);
    }

    /**
     * Looks up locations by the names used in mVertex and mFragment. Renaming a shader variable
     * without changing these strings yields location -1.
     */
    public void initShader() {
        mProgram = TVKShaderUtil.createProgram(mVertex, mFragment);
        mPositionSlot = GLES20.glGetAttribLocation(mProgram, "position");

        mTexCoordSlot = GLES20.glGetAttribLocation(mProgram, "textureCoordinate");

        mTextureUniformY = GLES20.glGetUniformLocation(mProgram, "SamplerY");
        mTextureUniformU = GLES20.glGetUniformLocation(mProgram, "SamplerU");
        mTextureUniformV = GLES20.glGetUniformLocation(mProgram, "SamplerV");

        mRotateUniform = GLES20.glGetUniformLocation(mProgram, "transformMatrix");

        GLES20.glEnableVertexAttribArray(mPositionSlot);
        GLES20.glEnableVertexAttribArray(mTexCoordSlot);
        TVKLogUtil.i(TAG, checkError(" in initShader"));
    }

    /**
     * 用于生成球体纹理坐标，返回纹理坐标数组
     *
     * @param bw 将球体圆纵向分，片段的个数
     * @param bh 将球体圆横向分，片段的个数
     * @return 贴图效果的二维纹理坐标
     */
    public float[] generateTexCoor(int bw, int bh) {
        // Twelve floats per cell (six vertices, two coordinates each), so 60 × 30 cells give
        // 21600.
        float[] result = new float[bw * bh * 6 * 2];

        float sizew = 1.0f / bw;
        float sizeh = 1.0f / bh;
        int c = 0;
        for (int i = 0; i < bh; i++) {
            for (int j = 0; j < bw; j++) {
                //每个格子由两个三角形共六个顶点组成，每个顶点都有两个纹理坐标，所以乘2
                float s = 1.0f - j * sizew;
                // s falls from 1 as longitude falls from 360, and t rises from 0 in the top band.
                // Row i and column j therefore match the cell visited in the same iteration of
                // initVertexData. For example, the first cell uses s = 1, t = 0 and s - sizew =
                // 0.98333.
                float t = i * sizeh;

                // Same order as the vertices: 1, 5, 3 then 3, 5, 4. Here s - sizew is the long -
                // step corner and t + sizeh is the lat - step corner.
                result[c++] = s;
                result[c++] = t;

                result[c++] = s - sizew;
                result[c++] = t;

                result[c++] = s;
                result[c++] = t + sizeh;

                result[c++] = s;
                result[c++] = t + sizeh;

                result[c++] = s - sizew;
                result[c++] = t;

                result[c++] = s - sizew;
                result[c++] = t + sizeh;
            }
        }
        return result;
    }


}
