/*
 * Writes one info line under the tag "ActivityCallback" for each lifecycle event of every activity
 * in the process; SYNApplication registers it in onCreate.
 */
package com.tencent.synopsis.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.qqlivebroadcast.log.Logger;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Each line carries the simple class name and the task id, e.g. "onActivityCreated,
        // HomeActivity, taskId=12", so events can be grouped per task.
        Logger.info("ActivityCallback", "onActivityCreated, " + activity.getClass().getSimpleName() + ", taskId=" + activity.getTaskId());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.info("ActivityCallback", "onActivityStarted, " + activity.getClass().getSimpleName() + ", taskId=" + activity.getTaskId());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.info("ActivityCallback", "onActivityResumed, " + activity.getClass().getSimpleName() + ", taskId=" + activity.getTaskId());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.info("ActivityCallback", "onActivityPaused, " + activity.getClass().getSimpleName() + ", taskId=" + activity.getTaskId());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.info("ActivityCallback", "onActivityStopped, " + activity.getClass().getSimpleName() + ", taskId=" + activity.getTaskId());
    }

    /**
     * State saving is the one callback left silent; the bundle is neither read nor written.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Unlike the other messages, this one has no "on" prefix and no comma after the event
        // name.
        Logger.info("ActivityCallback", "ActivityDestroyed " + activity.getClass().getSimpleName() + ", taskId=" + activity.getTaskId());
    }

}
