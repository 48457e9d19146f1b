/*
 * Listens to the platform rotation-vector sensor and turns each reliable reading into a 4x4
 * rotation matrix that follows the current display rotation. Readings arrive on the shared main
 * handler once start() has registered the listener. Each matrix is copied under mMatrixLock into
 * mTmpMatrix. The refresh callback is then handed one reusable runnable that pushes that copy into
 * the renderer. The azimuths of the first seven readings are summed, and when the runnable first
 * sees all seven it gives the renderer their mean as its initial yaw. stop() unregisters and
 * allows a later start().
 */
package com.tencent.qqlive.mediaplayer.vr.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.vr.render.VRRenderBase;
import com.tencent.qqlive.mediaplayer.vr.tools.Vector3d;
import com.tencent.qqlive.mediaplayer.vr.vrlib.common.MDMainHandler;
import com.tencent.qqlive.mediaplayer.vr.vrlib.common.VRUtil;

public class VRSensorListener implements SensorEventListener {
    /**
     * Upper bound for setFrameRate; out-of-range rates fall back to DEFAULT_FRAME_RATE.
     */
    private static final int MAX_FRAME_RATE = 100;
    private static final int DEFAULT_FRAME_RATE = 40;
    /**
     * Number of rotation readings whose azimuth is averaged into the renderer's initial yaw; a
     * float so the average divides without truncation.
     */
    private static final float sampleCount = 7;
    private static final boolean USE_FILTER = true;
    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "VRSensorListener.java";

    private SensorManager mSensorManager;
    private Sensor mGyroscope;
    private Sensor mAccelerator;
    private int mFrameInterval;
    private int mDeviceRotation = 0;// 手机默认角度
    private GypBiasEstimator mBiasEstimator;
    private final Vector3d gyroBias = new Vector3d();
    private final Vector3d latestGyro = new Vector3d();
    private final Vector3d latestAcc = new Vector3d();
    private long mLastTriggerTime = 0L;
    private float mLastAzimuth = 0;
    private float mLastPitch = 0;
    private float mLastRoll = 0;

    private IRefreshCallback mRefreshCallback;
    private static final float NS2S = 1.0f / 1000000000.0f;

    private boolean mFirstTime = true;
    private boolean isStarted = false;
    private long lastTimestamp = -1;
    private Vector3d mLatestAcc = new Vector3d();
    private final Vector3d mGyroBias = new Vector3d();
    private final Vector3d mLatestGyro = new Vector3d();
    private float[] mResultMatrix = new float[16];
    float[] mTmpMatrix = new float[16];
    private float[] mRotateMatrix = new float[16];
    private float[] mEkfToHeadTracker = new float[16];
    private float[] mSensorMatrix = new float[16];
    /**
     * Guards mTmpMatrix and the initial-yaw handoff between the sensor callback and
     * updateSensorRunnableS.
     */
    final Object mMatrixLock = new Object();
    float mInitAzi = 0;
    float mSampleAzitime = 0;

    public VRSensorListener(Context context, IRefreshCallback refreshCallback) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mGyroscope = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        mAccelerator = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mRefreshCallback = refreshCallback;
        // Integer milliseconds per frame: 1000 / 40 = 25.
        mFrameInterval = 1000 / DEFAULT_FRAME_RATE;
        mLastTriggerTime = 0L;
        mBiasEstimator = new GypBiasEstimator();
    }

    public void setFrameRate(int frameRate) {
        // Zero, negative or above 100 becomes 40, so the divisor is never zero; 60 gives 1000 / 60
        // = 16 ms after integer division.
        if (frameRate <= 0 || frameRate > MAX_FRAME_RATE) {
            frameRate = DEFAULT_FRAME_RATE;
        }
        mFrameInterval = 1000 / frameRate;
    }

    public boolean start() {
        // Repeated starts return true without registering a second time.
        if (isStarted) {
            return isStarted;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor == null) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "sensor do not support TYPE_ROTATION_VECTOR");
            return false;
        }
        // Only the rotation-vector sensor is registered; events are delivered on the shared
        // handler's thread, and isStarted stays false if registration fails.
        isStarted = mSensorManager.registerListener(VRSensorListener.this, sensor, SensorManager.SENSOR_DELAY_GAME, MDMainHandler.sharedHandler());
        return isStarted;
    }

    public void stop() {
        if (isStarted) {
            isStarted = false;
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        QLogUtil.printTag(FILE_NAME, 0, 50, TAG, "onAccuracyChanged, " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings marked unreliable are dropped and leave the last matrix in place.
        if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
            return;
        }
        int sensorType = event.sensor.getType();
        switch (sensorType) {
            case Sensor.TYPE_ROTATION_VECTOR:
                WindowManager windowManager = (WindowManager) TencentVideo.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                // Queried on every reading so the matrix follows screen rotation changes.
                mDeviceRotation = windowManager.getDefaultDisplay().getRotation();
                try {
                    VRUtil.sensorRotationVector2Matrix(event.values, mDeviceRotation, mSensorMatrix);
                } catch(IllegalArgumentException ex) {
                    // When the conversion rejects the values, a retry with only the first three
                    // components is made if more than three arrived; otherwise no retry happens.
                    if(event.values.length > 3) {
                        VRUtil.sensorRotationVector2Matrix(new float[]{event.values[0], event.values[1], event.values[2]}, mDeviceRotation, mSensorMatrix);
                        QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "retry vector2mat after changing the event values' length" + event);
                    }
                }
                // Runs for the first seven readings only; pitch and roll are converted but only
                // the azimuth, in degrees, is added to the sum.
                if (mSampleAzitime < sampleCount) {
                    float[] orentation = new float[3];
                    SensorManager.getOrientation(mSensorMatrix, orentation);
                    orentation[0] = (float) Math.toDegrees(orentation[0]);
                    orentation[1] = (float) Math.toDegrees(orentation[1]);
                    orentation[2] = (float) Math.toDegrees(orentation[2]);
                    mInitAzi += orentation[0];
                    mSampleAzitime++;
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "mSampleAzitime, Azi:" + mInitAzi);
                }
                synchronized (mMatrixLock) {
                    // The copy is made under the lock so the runnable never reads a matrix that is
                    // half overwritten.
                    System.arraycopy(mSensorMatrix, 0, mTmpMatrix, 0, 16);
                }
                if (mRefreshCallback != null) {
                    // The same runnable instance is passed every time; where and when it runs is
                    // up to the callback.
                    mRefreshCallback.updateSensorRun(updateSensorRunnableS);
                }
                break;
        }
    }

    private Runnable updateSensorRunnableS = new Runnable() {
        @Override
        public void run() {
            synchronized (mMatrixLock) {
                VRRenderBase.updateSensorMat(mTmpMatrix);
                // The count equals 7 exactly once after sampling stops; bumping it to 8 makes the
                // yaw assignment happen once. For example, seven azimuths summing to 630 give an
                // initial yaw of 90.
                if (mSampleAzitime == sampleCount) {
                    mSampleAzitime++;
                    VRRenderBase.mInitY = mInitAzi / sampleCount;
                }
            }
        }
    };


}
