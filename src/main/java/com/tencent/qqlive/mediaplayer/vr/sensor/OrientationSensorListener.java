/*
 * Turns accelerometer readings into one of four coarse screen orientations and reports only
 * changes to a listener. Between start and stop, each sample becomes an angle in the screen plane.
 * That angle is bucketed into a window around 0, 90, 180 or 270 and compared with the previous
 * bucket. Samples taken while the device lies too flat, or with angles in the gaps between
 * windows, leave the stored state unchanged.
 */
package com.tencent.qqlive.mediaplayer.vr.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class OrientationSensorListener implements SensorEventListener
{
    private SensorManager mSensorManager;
    private Sensor mAccMeter;
    private static final String TAG = OrientationSensorListener.class.getSimpleName();
    private OnOrientationChanged mListener;
    /**
     * Codes 8, 9, 0 and 1 stand for the four windows. Both fields start at -1, so the first
     * recognized sample always differs and fires the listener.
     */
    private int mLastOrientation;
    private int mCurrentOrientation;

    private int mLastDegree;
    
    private static final int X_DATA_INDEX = 0;
    private static final int Y_DATA_INDEX = 1;
    private static final int Z_DATA_INDEX = 2;
    
    private static final int ORIENTATION_UNKNOWN = -1;
    
    public OrientationSensorListener(Context context, OnOrientationChanged listener)
    {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAccMeter = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mListener = listener;
        mLastOrientation = ORIENTATION_UNKNOWN;
        mCurrentOrientation = ORIENTATION_UNKNOWN;
    }
    
    /**
     * Returns the SensorManager's result, which is false when registration fails.
     */
    public boolean start()
    {
        return mSensorManager.registerListener(this, mAccMeter,
                SensorManager.SENSOR_DELAY_FASTEST);
    }
    
    public void stop()
    {
        // Removes this listener from every sensor it is registered for.
        mSensorManager.unregisterListener(this);
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        Log.d(TAG, "onAccuracyChanged, " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        final float[] values = event.values;
        boolean bOrientationChanged = false;
        int degree = 0;
        
        // Negating the readings makes the vector point along gravity instead of along the reaction
        // force the accelerometer reports.
        float x = -values[X_DATA_INDEX];
        float y = -values[Y_DATA_INDEX];
        float z = -values[Z_DATA_INDEX];
        float magnitude = x * x + y * y;

        // Compares squared values: the planar component must be at least half of |z|. Lying flat
        // gives x=y=0 and z about -9.8, so 0 >= 384 fails and the sample is ignored.
        if (magnitude * 4 >= z * z)
        {
            float oneEightyOverPi = 57.29577957855f;
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            // Example: raw values (1.7, 9.66, 0) give x=-1.7 and y=-9.66, so atan2(9.66, -1.7) is
            // about 100. The orientation is then 90-100=-10, which the loops below turn into 350,
            // the upright window.
            int orientation = 90 - Math.round(angle);
            // normalize to 0 - 359 range
            while (orientation >= 360)
            {
                orientation -= 360;
            }
            while (orientation < 0)
            {
                orientation += 360;
            }
            // All bounds are exclusive, so an exact 0, 20, 120 and so on matches no window and
            // changes nothing.
            if (orientation > 70 && orientation < 120)
            {
                mLastOrientation = mCurrentOrientation;
                mCurrentOrientation = 8;
                bOrientationChanged = true;
                degree = 90;
            }
            else if (orientation > 160 && orientation < 200)
            {
                mLastOrientation = mCurrentOrientation;
                mCurrentOrientation = 9;
                bOrientationChanged = true;
                degree = 180;
            }
            else if (orientation > 250 && orientation < 290)
            {
                mLastOrientation = mCurrentOrientation;
                mCurrentOrientation = 0;
                bOrientationChanged = true;
                degree = 270;
            }
            else if ((orientation > 340 && orientation < 360)
                  || (orientation > 0 && orientation < 20))
            {
                mLastOrientation = mCurrentOrientation;
                mCurrentOrientation = 1;
                bOrientationChanged = true;
                degree= 0;
            }
        }
        // When a window repeats, last is set equal to current, so repeated samples in the same
        // window produce no callback.
        if (bOrientationChanged && (mLastOrientation != mCurrentOrientation))
        {
            if (mListener != null)
            {
                mListener.onOrientationChanged(mLastOrientation, mCurrentOrientation, degree);
            }
        }
        mLastDegree = degree;
    }

    public interface OnOrientationChanged
    {
        /**
         * 横竖屏变化
         * @param lastOrientation 上一次的方向
         * @param currentOrientation 当前方向
         * @param rotateDegree 旋转角度 0, 90, 180, 270
         */
        void onOrientationChanged(int lastOrientation, int currentOrientation, int rotateDegree);
    }
    
}
