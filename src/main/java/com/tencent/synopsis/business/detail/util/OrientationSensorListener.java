/*
 * Turns accelerometer readings into one of four orientation codes and reports to its listener only
 * when the code differs from the previous one. Each event computes a screen angle and snaps it to
 * a quarter turn when it falls inside the band around that turn. Readings taken while the device
 * lies nearly flat, or that fall between bands, are ignored. Both orientation fields start at -1,
 * so the first reported change carries -1 as its previous value.
 */
package com.tencent.synopsis.business.detail.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class OrientationSensorListener implements SensorEventListener {

    private int previousOrientation;  //上次方向
    private int currentOrientation;  //当前方向
    private int lastAngle; //上次角度

    private OrientationListener listener;  //传感器接收监听接口

    public OrientationSensorListener(OrientationListener listener) {
        this.listener = listener;
        previousOrientation = -1;
        currentOrientation = -1;
    }

    // 获取方向角度
    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        float x = -values[0];
        float y = -values[1];
        float z = -values[2];
        boolean isining = true;
        int orientation = -1;
        // Only readings whose horizontal pull is at least half the vertical one (2·√(x²+y²) ≥ |z|)
        // get an angle; a device lying nearly flat keeps orientation -1 and falls to the last
        // branch.
        if ((x * x + y * y) * 4 >= z * z) {
            float oneEightyOverPi = 57.29577957855f;
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            // Example: values[0]=9.8 with the others 0 gives x=-9.8 and y=0, and atan2(0,-9.8) is
            // 180 degrees. Then 90-180=-90, which wraps to 270, and the bands below map that to
            // code 0 with snappedAngle 270.
            orientation = 90 - Math.round(angle);
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }
        int snappedAngle;
        // Bands: 71–119 gives 8, 161–199 gives 9, 251–289 gives 0, and 341–359 or 1–19 gives 1.
        // Angles between bands leave both orientation fields unchanged and skip the callback.
        if (orientation > 70 && orientation < 120) {
            // 90
            previousOrientation = currentOrientation;
            currentOrientation = 8;
            snappedAngle = 90;
        } else if (orientation > 160 && orientation < 200) {
            // 180
            previousOrientation = currentOrientation;
            snappedAngle = 180;
            currentOrientation = 9;
        } else if (orientation > 250 && orientation < 290) {
            // 270
            previousOrientation = currentOrientation;
            snappedAngle = 270;
            currentOrientation = 0;
        } else if (orientation > 340 && orientation < 360 || orientation > 0 && orientation < 20) {
            previousOrientation = currentOrientation;
            currentOrientation = 1;
            snappedAngle = 0;
        } else {
            snappedAngle = 0;
            isining = false;
        }

        int differenceOrientation = snappedAngle - lastAngle;
        if (differenceOrientation > 360) {
            differenceOrientation -= 360;
        }
        if (differenceOrientation < 0) {
            differenceOrientation += 360;
        }
        if (isining && previousOrientation != currentOrientation) {
            if (listener != null) {
                listener.onOrientationChanged(previousOrientation, currentOrientation, snappedAngle);
            }
        }

        //把角度给刷新了
        lastAngle = snappedAngle;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    public interface OrientationListener {

        /**
         * 方向改变时调用的接口方法
         *
         * @param previousOrientation 上次方位
         * @param currentOrientation  当前方位
         * @param lastAngle           当前方位的旋转角度
         */
        void onOrientationChanged(int previousOrientation, int currentOrientation, int lastAngle);
    }
}
