/*
 * Converts accelerometer readings into one of four rotation degrees and reports each change to a
 * RotationCallback. start() registers a sensor listener and restores the callback given to the
 * constructor. stop() unregisters the listener and drops the callback. Each reading updates the
 * static mRotation, which all instances share, and the callback fires only when that value differs
 * from the degree this instance last reported.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class Accelerometer {
    /**
     * Static, so a reading in one instance, or the reset in any constructor or start(), changes it
     * for every instance.
     */
    static int mRotation;

    public static final int DEGREE0 = 0;
    public static final int DEGREE90 = 90;
    public static final int DEGREE180 = 180;
    public static final int DEGREE270 = 270;

    /**
     * Last degree sent to the callback. It starts at 90 and start() does not reset it, so after a
     * restart a reading equal to the last reported degree is not reported again.
     */
    int mCurrentDegree = DEGREE90;
    private SensorManager mSensorManager = null;
    private boolean mHasStarted = false;
    RotationCallback mCallback = null;
    private RotationCallback mStartCallback = null;

    public Accelerometer(Context context, RotationCallback callback) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mRotation = DEGREE90;
        mCallback = callback;
        mStartCallback = callback;
    }

    public void start() {
        if (!mHasStarted) {
            mHasStarted = true;
            mRotation = DEGREE90;
            // stop() sets mCallback to null, so this restores the constructor's callback and a
            // restarted instance reports again.
            if (mCallback == null) {
                mCallback = mStartCallback;
            }
            // Any Throwable from registration is swallowed while mHasStarted stays true, so
            // further start() calls do nothing until stop() is called.
            try {
                mSensorManager.registerListener(accListener,
                        mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL);
            } catch (Throwable e) {
            }
        }
    }

    public void stop() {
        if (mHasStarted) {
            mHasStarted = false;
            mSensorManager.unregisterListener(accListener);
            // The callback is dropped here, so no later reading reaches it until start() is
            // called again.
            mCallback = null;
        }
    }

    private SensorEventListener accListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float xValue = event.values[0];
                float yValue = event.values[1];
                // When both axes are within 3.0, mRotation keeps its previous value. For example,
                // x = -7.5 and y = 2.0 give a larger |x| with x negative, so mRotation becomes
                // 180.
                if (Math.abs(xValue) > 3.0f || Math.abs(yValue) > 3.0f) {
                    // is the precess of turning sensor
                    if (Math.abs(xValue) > Math.abs(yValue)) {
                        if (xValue > 0.000000) {
                            mRotation = DEGREE0;
                        } else {
                            mRotation = DEGREE180;
                        }
                    } else {
                        if (yValue > 0.000000) {
                            mRotation = DEGREE90;
                        } else {
                            mRotation = DEGREE270;
                        }
                    }
                }
                // With a null callback, mCurrentDegree is not updated, so the first change seen
                // once a callback is set is still reported.
                if (mRotation != mCurrentDegree && mCallback != null) {
                    mCallback.notifyRotationChanged(mRotation);
                    mCurrentDegree = mRotation;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
}
