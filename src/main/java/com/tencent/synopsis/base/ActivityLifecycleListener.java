package com.tencent.synopsis.base;

import android.app.Application;

/**
 * Activity生命周期回调数据接口
 */
public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {

}
