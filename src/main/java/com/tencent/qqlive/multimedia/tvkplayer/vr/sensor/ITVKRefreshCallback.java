package com.tencent.qqlive.multimedia.tvkplayer.vr.sensor;

/** What the rotation sensor hands the VR renderer: angles, a rotation matrix, and work for the GL thread. */
public interface ITVKRefreshCallback {
    void updateAngle(float xAngle, float yAngle, float zAngle);

    void updateSensor(float[] mat);

    void updateSensorRun(Runnable updateSensorRun);
}
