/*
 * Decides when the player rotates and when the rotation lock tip appears, driven by the
 * accelerometer. start registers an OrientationSensorListener whose changes pass through
 * OrientationChangeListener into a 300 ms debounce filter. The filter's settled pair reaches
 * onOrientationChanged, which rotates the host through rotateTo and may then show the lock through
 * showRotationTip. The lock view's click listener and the "PlayDetail" event bus are attached in
 * start and detached in stop, so the two calls must alternate. Both rotation and tips require the
 * system auto-rotate setting to be on.
 */
package com.tencent.synopsis.business.detail.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.detail.event.EmptyDetailEvent;
import com.tencent.synopsis.business.detail.view.PlayerRotationLock;
import com.tencent.synopsis.component.events.EventBusRegistry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RotationTipController {
    private Sensor accelerometer;
    private SensorManager sensorManager;
    OrientationFilter orientationFilter;
    /**
     * Latest settled orientation code, which LockClickListener reads when the lock is tapped.
     */
    int currentOrientation;
    PlayerRotationLock rotationLock;
    private Context context;
    private OrientationSensorListener sensorListener;
    private PlayerOrientationHost host;
    private EventBus eventBus;
    private View.OnClickListener lockClickListener = new LockClickListener(this);

    public RotationTipController(Context context, PlayerRotationLock rotationLock, PlayerOrientationHost host) {
        this.context = context;
        this.rotationLock = rotationLock;
        this.host = host;
        orientationFilter = new OrientationFilterImpl(this);
        eventBus = EventBusRegistry.get("PlayDetail");

    }

    public void start() {
        Logger.info("RotationTipController", "addSensorListenerForConcertLive");
        rotationLock.setOnLockClickListener(lockClickListener);
        // The sensor listener is built only when absent. stop clears it, so each start after a
        // stop gets a fresh listener whose previous orientation is -1 again.
        if (sensorListener == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorListener = new OrientationSensorListener(new OrientationChangeListener(this));
        }
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        eventBus.register(this);
    }

    /**
     * A previousOrientation of -1 means there was no earlier reading, so the first settled
     * orientation is recorded and may show the tip but never rotates.
     */
    final void onOrientationChanged(int previousOrientation, int currentOrientation) {
        this.currentOrientation = currentOrientation;
        if (isAutoRotateEnabled() && previousOrientation != -1) {
            if (rotationLock.isLocked()) {
                Logger.info("RotationTipController", "mPlayerRotationLock.getLockedOrientation() = " + rotationLock.getCurrentOrientation());
                // While locked, only codes 0 and 8 are followed, and none at all when the lock
                // holds orientation 1.
                if (rotationLock.getCurrentOrientation() != 1
                        && currentOrientation != 9
                        && (currentOrientation == 0 || currentOrientation == 8)) {
                    rotateTo(currentOrientation);
                }
            } else {
                rotateTo(currentOrientation);
            }
        }

        if (isAutoRotateEnabled()) {
            showRotationTip(previousOrientation, currentOrientation);
        }

    }

    public void stop() {
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorListener = null;
        }

        // Dropping any queued debounce message and marking the filter idle keeps a pending burst
        // from rotating the player after stop, and makes the next reading start a new burst.
        orientationFilter.handler.removeMessages(orientationFilter.WHAT_APPLY);
        orientationFilter.lastEventTime = -1;

        rotationLock.setOnLockClickListener(null);
        eventBus.unregister(this);
    }

    final void rotateTo(int orientation) {
        // The support mode comes from the host: 0 rotates nothing, 1 accepts only codes 0 and 8,
        // and 2 or any other value accepts every code. A null host also blocks rotation.
        if (host == null || host.getPlayerSupportRotation() == 0) {
            return;
        }
        if (host.getPlayerSupportRotation() == 1) {
            if (orientation == 0 || orientation == 8) {

            } else {
                return;
            }
        } else if (host.getPlayerSupportRotation() == 2) {
        }

        // After the host switches, the lock view records the new code, which onOrientationChanged
        // and shouldShowRotationTip later compare against.
        host.changeToOrientation(orientation);
        if (rotationLock != null) {
            rotationLock.setCurrentOrientation(orientation);
        }
    }

    /**
     * Debounces orientation changes. Each post restarts a 300 ms timer; the first post of a burst
     * fixes the starting orientation and later posts only replace the target. Example: posts
     * (1,8), (8,9) and (9,0), each within 300 ms of the last, give a single
     * onFilteredOrientation(1, 0).
     */
    abstract class OrientationFilter {
        private final int DELAY_MS = 300;
        private final int WHAT_APPLY = 1;
        private Handler handler;
        /**
         * -1 marks the filter idle; any other value means a burst is in progress.
         */
        long lastEventTime = -1;
        int pendingOrientation;
        int pendingState;

        public OrientationFilter() {
            // Messages go to the main looper, so the filtered callback always runs on the main
            // thread.
            handler = new DelayHandler(this, Looper.getMainLooper(), RotationTipController.this);
        }

        public void postOrientation(int previousOrientation, int currentOrientation) {
            if (lastEventTime == -1) {
                pendingOrientation = previousOrientation;
            }
            pendingState = currentOrientation;
            lastEventTime = System.currentTimeMillis();
            handler.removeMessages(WHAT_APPLY);
            handler.sendMessageDelayed(handler.obtainMessage(WHAT_APPLY), DELAY_MS);
        }

        abstract void onFilteredOrientation(int previousOrientation, int currentOrientation);
    }

    protected void showRotationTip(int previousOrientation, int currentOrientation) {
        Logger.info("RotationTipController", "showRotationTip : olderOrientation = " + previousOrientation + " newOrientation = " + currentOrientation);
        // showLock gets false while locked and true while unlocked, the same flags
        // LockClickListener passes.
        if (shouldShowRotationTip(previousOrientation, currentOrientation)) {
            if (rotationLock.isLocked()) {
                rotationLock.showLock(false, currentOrientation);
            } else {
                rotationLock.showLock(true, currentOrientation);
            }
        }
    }

    final boolean isAutoRotateEnabled() {
        // Reads the system auto-rotate setting; when the setting is absent, the default 0 counts
        // as off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    private boolean shouldShowRotationTip(int previousOrientation, int currentOrientation) {

        Logger.info("RotationTipController", "isNeedShowRotationTip : olderOrientation = " + previousOrientation + " newOrientation = " + currentOrientation);
        Logger.info("RotationTipController", "isNeedShowRotationTip : mPlayerRotationLock.getPreOrientation() = " + rotationLock.getLastOrientation());
        boolean isCanShow = true;
        // A lock view already on screen always allows the tip; otherwise the first matching rule
        // below vetoes it.
        if (rotationLock.getVisibility() == View.VISIBLE) {
            return isCanShow;
        }

        // Example: mode 2, unlocked, lock's last orientation 1, change from 1 to 0. No rule
        // matches, so the tip is shown. The same change with a last orientation of 0 would hit the
        // second rule.
        if (host != null && host.getPlayerSupportRotation() != 2) {
            Logger.error("RotationTipController", "isNeedShowRotationTip false 0");
            isCanShow = false;
            // be controlled by host
        } else if (!rotationLock.isLocked() && rotationLock.getLastOrientation() == currentOrientation && previousOrientation != -1) {
            Logger.error("RotationTipController", "isNeedShowRotationTip false 1");
            isCanShow = false;
            // be controlled by itself
        } else if ((previousOrientation == 0 && currentOrientation == 8) || (previousOrientation == 8 && currentOrientation == 0)) {
            Logger.error("RotationTipController", "isNeedShowRotationTip false 2");
            isCanShow = false;
            // be controlled when changed back and forth
        } else if ((!rotationLock.isLocked() && rotationLock.getLastOrientation() == 0 && currentOrientation == 8)
                || (rotationLock.getLastOrientation() == 8 && currentOrientation == 0)) {
            Logger.error("RotationTipController", "isNeedShowRotationTip false 3");
            isCanShow = false;
            // be controlled when changed back and forth
        } else if (rotationLock.isLocked() && rotationLock.getCurrentOrientation() == currentOrientation) {
            Logger.error("RotationTipController", "isNeedShowRotationTip false 4");
            isCanShow = false;
            // be controlled when locked
        }
        return isCanShow;
    }

    /**
     * Implemented by the player page: rotateTo calls both methods, and shouldShowRotationTip needs
     * mode 2 (or a null host) to show a tip.
     */
    public interface PlayerOrientationHost {
        /**
         * 横竖屏切换
         *
         * @param orientation 可切换的屏幕方向
         */
        void changeToOrientation(int orientation);

        /**
         * @return 播放器支持的旋转模式：0 不旋转，1 仅横屏方向，2 任意方向
         */
        int getPlayerSupportRotation();
    }

    @Subscribe
    public void onHideLock(EmptyDetailEvent event) {
        if (rotationLock != null) {
            rotationLock.hideLock();
        }
    }

}
