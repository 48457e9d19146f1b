/*
 * Base fragment that times how long a page stays resumed, reports that span as an exposure event,
 * and fans lifecycle and visibility changes out to weakly held StateListener objects. onResume
 * stamps elapsedTime with the current clock, onPause turns it into a duration and hands it to
 * reportExposeDuration, which sends the event and resets elapsedTime to -1. Each lifecycle
 * override also calls the matching notify method, which walks the listener list and skips
 * listeners that have already been collected.
 */
package com.tencent.synopsis.main.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.main.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class CommonFragment extends Fragment implements HomeActivity.OnTabSelectedListener
{
    protected String mActionUrl;
    private String fragmentTag;
    protected int fragmentPosition;
    /**
     * Holds -1 when no timing is active, a start timestamp from elapsedRealtime after onResume,
     * and a duration in milliseconds after onPause; reportExposeDuration sends only while it is
     * positive.
     */
    protected long elapsedTime = -1;

    public int getFragmentPosition() {
        return fragmentPosition;
    }

    public void setFragmentTag(String tag) {
        this.fragmentTag = tag;
    }

    public void setFragmentPosition(int position) {
        fragmentPosition = position;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();

        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // subtraction in onPause gives a real span.
        elapsedTime = SystemClock.elapsedRealtime();

        if (getUserVisibleHint()) {
            onFragmentShow();
        }

        notifyResumed();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Converts to a duration only if a start time was stamped, e.g. resumed at 10000 ms and
        // paused at 13500 ms leaves elapsedTime at 3500.
        if (elapsedTime > 0) {
            elapsedTime = SystemClock.elapsedRealtime() - elapsedTime;
        }

        // If the report is skipped (fragment not visible or no page name), elapsedTime keeps the
        // duration until the next onResume overwrites it.
        reportExposeDuration();

        notifyPaused();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        notifyDestroyed();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onFragmentShow can run both here and from onResume when the hint is set true on a
        // fragment that is resumed.
        if(isVisibleToUser){
            onFragmentShow();
        }

        if (isVisibleToUser) {
            notifyShown();
        } else {
            notifyHidden();
        }
    }

    @Override
    public void onTabSelected(int position) {

    }

    public void onVisibilityChanged(boolean visibleToUser) {

    }

    public void onFragmentShow(){

    }

    public void reportExposeDuration() {
        // Sends nothing unless the fragment is visible, a duration is pending and a subclass
        // overrides getPageName with a non-empty name.
        if (isVisible() && elapsedTime > 0 && !TextUtils.isEmpty(getPageName())) {
            StandardReportEvent event = new StandardReportEvent();
            event.pageId = getPageName();
            event.moduleId = "page_expose_duration";
            event.dataType = 10000;
            // The duration in milliseconds travels as the dataId string, e.g. 3500 ms becomes
            // "3500".
            event.dataId = "" + elapsedTime;

            // Reset before sending, so the same duration cannot be reported twice, even if the
            // report call throws.
            elapsedTime = -1;

            ReportManager.reportExpose(event);
        }
    }

    /**
     * Subclasses override this to turn on exposure reporting; the empty default keeps it off.
     */
    public String getPageName() {
        return "";
    }

    /**
     * Listeners are held weakly, so registering here does not keep them alive; entries whose
     * referent is gone stay in the list and are skipped when notifying.
     */
    private List<WeakReference<StateListener>> stateListeners = new LinkedList<WeakReference<StateListener>>();

    /**
     * Ignores null and any listener equal to one still alive in the list, so each live listener is
     * notified at most once per event.
     */
    public void addStateListener(StateListener listener) {
        if (listener == null) {
            return;
        }

        for (WeakReference<StateListener> stateListenerWeakRef : stateListeners) {
            StateListener stateListener = stateListenerWeakRef.get();
            if (stateListener != null && stateListener.equals(listener)) {
                return;
            }
        }

        stateListeners.add(new WeakReference<StateListener>(listener));
    }

    /**
     * Each notify method walks the list in registration order and calls the matching callback on
     * live listeners only.
     */
    public void notifyPaused() {
        for (WeakReference<StateListener> stateListenerWeakRef : stateListeners) {
            StateListener stateListener = stateListenerWeakRef.get();
            if (stateListener != null) {
                stateListener.onPaused();
            }
        }
    }

    public void notifyResumed() {
        for (WeakReference<StateListener> stateListenerWeakRef : stateListeners) {
            StateListener stateListener = stateListenerWeakRef.get();
            if (stateListener != null) {
                stateListener.onResumed();
            }
        }
    }

    public void notifyShown() {
        for (WeakReference<StateListener> stateListenerWeakRef : stateListeners) {
            StateListener stateListener = stateListenerWeakRef.get();
            if (stateListener != null) {
                stateListener.onShown();
            }
        }
    }

    public void notifyHidden() {
        for (WeakReference<StateListener> stateListenerWeakRef : stateListeners) {
            StateListener stateListener = stateListenerWeakRef.get();
            if (stateListener != null) {
                stateListener.onHidden();
            }
        }
    }

    public void notifyDestroyed() {
        for (WeakReference<StateListener> stateListenerWeakRef : stateListeners) {
            StateListener stateListener = stateListenerWeakRef.get();
            if (stateListener != null) {
                stateListener.onDestroyed();
            }
        }
    }

    /**
     * shown and hidden follow setUserVisibleHint; the other callbacks follow onResume, onPause and
     * onDestroy.
     */
    public interface StateListener {
        void onShown();
        void onHidden();
        void onDestroyed();
        void onResumed();
        void onPaused();
    }
}
