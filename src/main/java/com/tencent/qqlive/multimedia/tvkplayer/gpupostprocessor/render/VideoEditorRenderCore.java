package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.RenderTarget;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.render.commands.AbsCommand;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.render.layer.VideoDataRender;

import java.nio.ByteBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The post processor's renderer, in its plainest working form (a renderer is a device here): it
 * draws the video picture into each render target's quad, from the decoder's SurfaceTexture
 * (render mode 1) or from YUV planes copied in (mode 0). Filters are not drawn: changeFilter only
 * records the choice.
 */
public class VideoEditorRenderCore {

    private static final String TAG = "MediaPlayerMgr[VideoEditorRenderCore.java]";

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() { gl_Position = aPosition; vTexCoord = aTexCoord; }\n";
    private static final String OES_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() { gl_FragColor = texture2D(sTexture, vTexCoord); }\n";
    private static final String YUV_SHADER =
            "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D sY;\n"
            + "uniform sampler2D sU;\n"
            + "uniform sampler2D sV;\n"
            + "void main() {\n"
            + "  float y = texture2D(sY, vTexCoord).r;\n"
            + "  float u = texture2D(sU, vTexCoord).r - 0.5;\n"
            + "  float v = texture2D(sV, vTexCoord).r - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
            + "}\n";

    private final VideoDataRender.TexturePrepared mTexturePrepared;
    private final IVEConfigChooser mConfigChooser;

    private int mRenderMode = 0;
    private SurfaceTexture mSurfaceTexture;
    private int mOesTexture = -1;
    private final int[] mYuvTextures = {-1, -1, -1};
    private int mOesProgram;
    private int mYuvProgram;
    private int mFilterType;
    private int mViewWidth;
    private int mViewHeight;

    // the last YUV frame copied in, drawn on the GL thread
    private byte[][] mPlanes;
    private int mFrameWidth;
    private int mFrameHeight;
    private int mStrideY;
    private int mStrideUV;

    public VideoEditorRenderCore(VideoDataRender.TexturePrepared texturePrepared, IVEConfigChooser configChooser) {
        mTexturePrepared = texturePrepared;
        mConfigChooser = configChooser;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mOesProgram = buildProgram(VERTEX_SHADER, OES_SHADER);
        mYuvProgram = buildProgram(VERTEX_SHADER, YUV_SHADER);
        int[] tex = new int[4];
        GLES20.glGenTextures(4, tex, 0);
        mOesTexture = tex[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mOesTexture);
        setTextureParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        for (int i = 0; i < 3; i++) {
            mYuvTextures[i] = tex[i + 1];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mYuvTextures[i]);
            setTextureParameters(GLES20.GL_TEXTURE_2D);
        }
        if (mTexturePrepared != null) {
            mTexturePrepared.onPrepared(mOesProgram > 0 ? mOesTexture : -1);
        }
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    public void setViewWH(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
    }

    public void changeFilter(int type) {
        mFilterType = type;
        TVKLogUtil.i(TAG, "changeFilter " + type + " (filters are not drawn)");
    }

    /** Takes the newest decoded frame into the external texture. */
    public void drawFrame() {
        if (mSurfaceTexture != null) {
            try {
                mSurfaceTexture.updateTexImage();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, "updateTexImage: " + e.toString());
            }
        }
    }

    public synchronized void copyData2Render(byte[] y, byte[] u, byte[] v, int width, int height, int strideY,
                                             int strideUV) {
        mPlanes = new byte[][] {y, u, v};
        mFrameWidth = width;
        mFrameHeight = height;
        mStrideY = strideY;
        mStrideUV = strideUV;
    }

    public void onDrawFrameWithTargets(GL10 gl, int width, int height, List<RenderTarget> targets) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        int program = mRenderMode == 1 ? mOesProgram : mYuvProgram;
        if (program <= 0 || targets == null) {
            return;
        }
        GLES20.glUseProgram(program);
        if (mRenderMode == 1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mOesTexture);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        } else if (!uploadPlanes(program)) {
            return;
        }
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        for (RenderTarget target : targets) {
            AbsCommand command;
            try {
                command = target.getRenderCommand();
            } catch (NullPointerException e) {
                continue;
            }
            if (command != null) {
                command.draw(0, position, texCoord);
            }
        }
    }

    public synchronized void reset() {
        mPlanes = null;
        mSurfaceTexture = null;
    }

    public void destroy() {
        reset();
        if (mOesProgram > 0) {
            GLES20.glDeleteProgram(mOesProgram);
        }
        if (mYuvProgram > 0) {
            GLES20.glDeleteProgram(mYuvProgram);
        }
        if (mOesTexture >= 0) {
            GLES20.glDeleteTextures(4, new int[] {mOesTexture, mYuvTextures[0], mYuvTextures[1], mYuvTextures[2]}, 0);
        }
        mOesProgram = 0;
        mYuvProgram = 0;
        mOesTexture = -1;
    }

    private synchronized boolean uploadPlanes(int program) {
        if (mPlanes == null || mFrameWidth <= 0 || mFrameHeight <= 0) {
            return false;
        }
        String[] names = {"sY", "sU", "sV"};
        for (int i = 0; i < 3; i++) {
            int stride = i == 0 ? mStrideY : mStrideUV;
            int w = Math.min(stride, i == 0 ? mFrameWidth : (mFrameWidth + 1) / 2);
            int h = i == 0 ? mFrameHeight : (mFrameHeight + 1) / 2;
            if (mPlanes[i] == null || w <= 0 || mPlanes[i].length < stride * h) {
                return false;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mYuvTextures[i]);
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0, GLES20.GL_LUMINANCE,
                    GLES20.GL_UNSIGNED_BYTE, tightPlane(mPlanes[i], stride, w, h));
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, names[i]), i);
        }
        return true;
    }

    private static ByteBuffer tightPlane(byte[] plane, int stride, int w, int h) {
        if (stride == w) {
            return ByteBuffer.wrap(plane, 0, w * h);
        }
        byte[] out = new byte[w * h];
        for (int row = 0; row < h; row++) {
            System.arraycopy(plane, row * stride, out, row * w, w);
        }
        return ByteBuffer.wrap(out);
    }

    private static void setTextureParameters(int target) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private static int buildProgram(String vertexSource, String fragmentSource) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            TVKLogUtil.e(TAG, "link: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            TVKLogUtil.e(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
