/*
 * Tracks whether any of the app's activities is showing and tells registered listeners when the
 * app comes to the foreground or leaves it. A resume marks the app active and fires onForeground
 * only on the change from background. A pause posts a ForegroundCheckRunnable 500 ms later, which
 * fires onBackground only if no resume came in between. The flags paused and foreground are the
 * state shared with that runnable, and init (or getInstance with a context whose application
 * context is an Application) must run before any callbacks arrive.
 */
package com.tencent.synopsis.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class AppForegroundManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily by init; getInstance returns null if init never ran and the given context's
     * application context is not an Application.
     */
    private static AppForegroundManager instance;
    private List<ForegroundListener> listeners = new ArrayList<ForegroundListener>();
    /**
     * Built with no looper argument, so it posts the delayed check to the looper of the thread
     * that constructs the manager.
     */
    private Handler handler = new Handler();
    /**
     * The most recently posted background check, kept so that a later resume or pause can cancel
     * it before it runs.
     */
    private Runnable pendingCheck;

    /**
     * Start as paused and not in foreground, so the very first resume counts as a transition and
     * notifies listeners.
     */
    boolean paused = true;
    boolean foreground = false;

    /**
     * Registers the callbacks only on the first call; later calls return the same instance without
     * registering again.
     */
    public static AppForegroundManager init(Application application) {
        if (instance == null) {
            instance = new AppForegroundManager();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static AppForegroundManager getInstance(Context context) {
        if (instance == null) {
            Context contextApp = context.getApplicationContext();
            if(contextApp instanceof Application) {
                init((Application) contextApp);
            }
        }
        return instance;
    }

    /**
     * Callbacks for the app going to foreground or background.
     */
    public interface ForegroundListener {
        public void onForeground();
        public void onBackground();
    }

    /** add a listener to get callbacks when this changes */
    public void addListener(ForegroundListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** remove a listener */
    public void removeListener(ForegroundListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void notifyForeground() {
        // this is on the main thread
        for (ForegroundListener listener : listeners) {
            // Each listener's exception is caught and logged, so one failing listener does not
            // stop the others from being notified.
            try {
                listener.onForeground();
            } catch (Exception exc) {
                Logger.info("AppForegroundManager", exc.getMessage() + "");
            }
        }
    }

    /**
     * Package-private so that ForegroundCheckRunnable can call it once its check passes.
     */
    void notifyBackground() {
        // this is on the main thread
        for (ForegroundListener listener : listeners) {
            try {
                listener.onBackground();
            } catch (Exception exc) {
               Logger.info("AppForegroundManager", exc.getMessage() + "");
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // A resume inside the 500 ms window cancels the pending check, so moving from one activity
        // to another never reports a background.
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }

        // Listeners hear onForeground only on the change from background, not on every resume.
        if (!foreground) {
            notifyForeground();
        }
        foreground = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }
        // Example: a pause at t=0 posts a check for t=500; if the next activity resumes at t=200,
        // the check is removed and foreground stays true.
        handler.postDelayed(
                pendingCheck = ForegroundCheckRunnable.create(this), 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
