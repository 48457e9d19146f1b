package com.tencent.qqlive.multimedia.tvkplayer.vr.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the device's rotation vector sensor and hands the renderer its angles in degrees, at
 * most frameRate times a second.
 */
public class TVKVrSensorListener implements SensorEventListener {

    private final SensorManager mSensorManager;
    private final ITVKRefreshCallback mCallback;
    private int mFrameRate = 60;
    private long mLastUpdateNs;

    public TVKVrSensorListener(Context context, ITVKRefreshCallback callback) {
        mSensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mCallback = callback;
    }

    public void setFrameRate(int frameRate) {
        mFrameRate = frameRate > 0 ? frameRate : 60;
    }

    /** Whether the device has the sensor and it started. */
    public boolean start() {
        if (mSensorManager == null) {
            return false;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        return sensor != null && mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mCallback == null || event.timestamp - mLastUpdateNs < 1000000000L / mFrameRate) {
            return;
        }
        mLastUpdateNs = event.timestamp;
        float[] matrix = new float[16];
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        float[] orientation = new float[3];
        SensorManager.getOrientation(matrix, orientation);
        mCallback.updateAngle((float) Math.toDegrees(orientation[1]), (float) Math.toDegrees(orientation[0]),
                (float) Math.toDegrees(orientation[2]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
