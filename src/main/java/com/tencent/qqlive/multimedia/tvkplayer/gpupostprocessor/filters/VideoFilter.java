/*
 * Base for GL ES 2.0 filters that draw one texture onto a four-vertex triangle strip. initShader
 * builds the program, caches the locations of position, inputTextureCoordinate and
 * inputImageTexture, then calls the onInitialized hook; render draws only once that has set
 * initied. Setters queue uniform uploads as Runnables through runOnDraw from any thread, and
 * render runs them on the GL thread right after binding the program. Subclasses plug in through
 * onInitialized, onPreDrawArray, runAfterDraw and onDestroy.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters;

import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.tools.GLUtilFilter;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * Describe: VideoFilter 基类
 */
public class VideoFilter {

    private static final String TAG = "MediaPlayerMgr";
    protected int mGLProgId;
    protected int mGLAttribPosition;
    protected int mGLUniformTexture;
    protected int mGLAttribTextureCoordinate;
    /**
     * Guards both initShader, which skips rebuilding while it is true, and render, which draws
     * nothing while it is false.
     */
    protected boolean initied = false;
    /**
     * Every render overwrites these with the sizes passed to it.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;

    /**
     * 配置类
     */
    protected IVEConfigChooser mVRconfigChooser;

    /**
     * 初始化shader顶点渲染器和片段渲染器参数
     *
     * @param vertexShader vertexShader
     * @param fragmentShader fragmentShader
     */
    public void initShader(String vertexShader, String fragmentShader) {
        if (!initied) {
            // The shaders must declare the attribute and uniform names looked up below; GL returns
            // -1 for a name that is not an active variable.
            mGLProgId = GLUtilFilter.loadProgram(vertexShader, fragmentShader);

            mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId,
                "position");
            mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId,
                "inputTextureCoordinate");
            mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId,
                "inputImageTexture");
            // onInitialized runs only here, on the first build after construction, reset or
            // destroy, so subclass uniform locations are looked up again whenever the program is
            // rebuilt.
            initied = true;

            //可以直接赋值属性
            onInitialized();
        }
    }

    /**
     * 空实现，子类可重写
     */
    public void initShader() {
    }

    /**
     * 当初始化完毕shader时，想要去读取shader中的属性时调用该函数
     */
    protected void onInitialized() {
    }

    /**
     * 销毁shader和相关资源
     */
    public final void destroy() {
        // Clearing the flag first stops render from using the deleted program; initShader must run
        // again before the filter can draw.
        initied = false;
        GLES20.glDeleteProgram(mGLProgId);
        onDestroy();
        TVKLogUtil.i(TAG, "filter destoried");
    }

    /**
     * 需要子类actual实现
     */
    protected void onDestroy() {

    }

    /**
     * 过滤器绘制接口 顶点坐标\渲染坐标是一个长度为8的一维数组
     *
     * @param textureId texture Id
     * @param screenWidth 宽
     * @param screenHeight 高
     * @param vertexbuffer vertexbuffer
     * @param textureBuffer textureBuffer
     */
    public void render(int textureId, int screenWidth, int screenHeight,
                       FloatBuffer vertexbuffer, FloatBuffer textureBuffer) {
        if (initied) {
            mScreenWidth = screenWidth;
            mScreenHeight = screenHeight;
            // The program must be in use before the queued tasks run, because glUniform calls
            // apply to the current program.
            GLES20.glUseProgram(mGLProgId);

            //运行待执行的任务
            runPendingOnDrawTasks();

            // Draw texture
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // Sampler value 0 matches the GL_TEXTURE0 unit activated above.
            GLES20.glUniform1i(mGLUniformTexture, 0);
            GLUtilFilter.checkError("glBindTexture");
            // glVertexAttribPointer reads from the buffer's current position, so each buffer is
            // rewound first. Each vertex takes 2 tightly packed floats, so each buffer needs at
            // least 8 floats for the 4 vertices drawn.
            vertexbuffer.position(0);
            GLES20.glVertexAttribPointer(mGLAttribPosition, 2,
                GLES20.GL_FLOAT, false, 0, vertexbuffer);
            GLES20.glEnableVertexAttribArray(mGLAttribPosition);
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate,
                2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
            // set filter parameters
            onPreDrawArray();
            //绘制
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            // The quad has just been drawn as a 4-vertex strip after onPreDrawArray set
            // parameters; glFlush submits the commands without waiting for them to finish.
            GLES20.glFlush();

            //绘制后处理
            runAfterDraw();
            // 释放
            GLES20.glDisableVertexAttribArray(mGLAttribPosition);
            GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        }
    }

    /**
     * 提供绑定glsl属性值后的绘制前接口
     */
    protected void onPreDrawArray() {
    }

    /**
     * 设置width height
     *
     * @param width width
     * @param height height
     */
    public void setWidthAndHeight(int width, int height) {

    }

    /**
     * reset
     */
    public void reset() {

    }

    // ------------------------动画------------------------------------------------
    private final LinkedList<Runnable> mRunOnDraw;

    /**
     * Each subclass constructor runs this first, so the task queue exists before any setter queues
     * work.
     */
    public VideoFilter() {
        mRunOnDraw = new LinkedList<>();
    }


    /**
     * 设置vec2值，在下次绘制时生效
     *
     * @param floatArrayValue location的长度为2的数组
     */
    protected void setFloatVec2(final int location, final float[] floatArrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // With count 1, two floats are read from the wrapped array. The array is captured
                // by reference, so its contents at run time are what gets uploaded.
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(floatArrayValue));
            }
        });
    }

    /**
     * 设置float值
     *
     * @param location location
     * @param floatValue floatValue
     */
    protected void setFloat(final int location, final float floatValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // location and floatValue are copied into the task when it is queued. Repeated
                // calls queue separate uploads, and all of them run in order on the next render.
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    /**
     * 设置glUniformMatrix3fv值
     *
     * @param location location
     * @param matrix matrix
     */
    protected void setUniformMatrix3f(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                // Reads 9 floats from offset 0. GLES 2.0 requires transpose false, so the array
                // must already be column-major.
                GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);

            }
        });
    }

    /**
     * 将任务加入绘制前执行的队列
     *
     * @param runnable runnable
     */
    protected void runOnDraw(Runnable runnable) {
        synchronized (mRunOnDraw) {
            // Synchronized because setters may be called off the GL thread while render drains the
            // list.
            mRunOnDraw.addLast(runnable);
        }
    }

    /**
     * 设置glUniformMatrix4fv
     *
     * @param location
     * @param matrix
     */
    protected void setUniformMatrix4f(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);

            }
        });
    }

    /**
     * 提供动画运行调用, 在GL线程中运行 ，需要在子类的render（）中调用
     */
    protected void runPendingOnDrawTasks() {
        synchronized (mRunOnDraw) {
            // The lock is held while tasks run. Java locks are reentrant, so a task that queues
            // another on the same thread has it run in this same loop, while other threads block
            // until draining ends.
            while (!mRunOnDraw.isEmpty()) {
                mRunOnDraw.removeFirst().run();
            }
        }
    }

    /**
     * Hook called after glFlush and before the attribute arrays are disabled.
     */
    protected void runAfterDraw() {

    }

    /**
     * Is 0 until the first initShader; after destroy it still holds the deleted program's id.
     */
    protected int getProgram() {
        return mGLProgId;
    }

}
