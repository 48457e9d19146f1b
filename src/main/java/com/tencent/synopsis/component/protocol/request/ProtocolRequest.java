/*
 * Base for requests that report finished loads to LoadListeners kept in a PriorityListenerManager.
 * notifyLoadFinish and the methods that forward to it post a LoadFinishRunnable to the main looper
 * with zero delay. notifyLoaded instead dispatches a LoadFinishEvent at once on the calling
 * thread. The various add and remove methods all end in the same two listener-manager calls.
 */
package com.tencent.synopsis.component.protocol.request;

import android.os.Handler;
import android.os.Looper;

import com.tencent.synopsis.util.PriorityListenerManager;

public abstract class ProtocolRequest extends RequestRecord {

  /**
   * Built with the main Looper explicitly, so a request created on any thread still posts to the
   * main thread.
   */
  protected Handler mainHandler;
  /**
   * Package-private so that LoadFinishRunnable can dispatch through the owning request's
   * listeners.
   */
  PriorityListenerManager<LoadListener> listenerManager;

  public ProtocolRequest() {
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.listenerManager = new PriorityListenerManager<>();
  }

  public void addLoadListener(LoadListener listener) {
    this.listenerManager.addListener(listener);
  }

  public void removeLoadListener(LoadListener listener) {
    this.listenerManager.removeListener(listener);
  }

  // The same listener calls under the names other callers use.
  public void registerListener(LoadListener listener) {
    addLoadListener(listener);
  }

  public void register(LoadListener listener) {
    addLoadListener(listener);
  }

  public void unregister(LoadListener listener) {
    removeLoadListener(listener);
  }

  public void setLoadListener(LoadListener listener) {
    addLoadListener(listener);
  }

  public void unregisterListener(LoadListener listener) {
    removeLoadListener(listener);
  }

  public void removeListener(LoadListener listener) {
    removeLoadListener(listener);
  }

  protected void dispatchLoadFinishDelayed(ProtocolRequest owner, int errCode, boolean isRefresh, boolean hasMore, int delayMillis) {
    synchronized (this) {
      // The runnable's owner is this request, whose listeners get called. The owner argument
      // becomes the request those listeners see, and it may be null.
      this.mainHandler.postDelayed(new LoadFinishRunnable(this, owner, errCode, isRefresh, hasMore), delayMillis);
    }
  }

  protected void dispatchLoadFinish(ProtocolRequest owner, int errCode, boolean isRefresh, boolean hasMore) {
    this.listenerManager.dispatch(new LoadFinishEvent(this, owner, errCode, isRefresh, hasMore));
  }

  public void notifyLoadFinish(ProtocolRequest owner, int errCode, boolean isRefresh, boolean hasMore) {
    // A zero delay still posts, so listeners run in a later main-looper turn rather than within
    // the caller's own call.
    this.dispatchLoadFinishDelayed(owner, errCode, isRefresh, hasMore, 0);
  }

  /** Network results: posted to the main looper like notifyLoadFinish. */
  protected void notifyFinished(ProtocolRequest owner, int errCode, boolean isRefresh, boolean hasMore) {
    notifyLoadFinish(owner, errCode, isRefresh, hasMore);
  }

  public void notifyLoadFinished(ProtocolRequest owner, int errCode, boolean isRefresh, boolean hasMore) {
    notifyLoadFinish(owner, errCode, isRefresh, hasMore);
  }

  /** Disk-cache results: delivered at once on the loading thread. */
  protected void notifyLoaded(ProtocolRequest owner, int errCode, boolean isRefresh, boolean hasMore) {
    dispatchLoadFinish(owner, errCode, isRefresh, hasMore);
  }

  public interface LoadListener {

    void onLoadFinish(ProtocolRequest request, int errCode,
        boolean isRefresh, boolean hasMore);
  }
}
