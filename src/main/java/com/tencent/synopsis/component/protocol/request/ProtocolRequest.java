package com.tencent.synopsis.component.protocol.request;

import android.os.Handler;
import android.os.Looper;

import com.tencent.synopsis.util.PriorityListenerManager;

/**
 * Base for requests that notify LoadListeners through a PriorityListenerManager, either posted to
 * the main looper or dispatched synchronously.
 */
public abstract class ProtocolRequest extends RequestRecord {

  protected Handler mainHandler;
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

  protected void dispatchLoadFinishDelayed(ProtocolRequest owner, int errCode, boolean isRefresh, boolean hasMore, int delayMillis) {
    synchronized (this) {
      this.mainHandler.postDelayed(new LoadFinishRunnable(this, owner, errCode, isRefresh, hasMore), delayMillis);
    }
  }

  /**
   * Runs listeners synchronously on the calling thread.
   */
  protected void dispatchLoadFinish(ProtocolRequest owner, int errCode, boolean isRefresh, boolean hasMore) {
    this.listenerManager.dispatch(new LoadFinishEvent(this, owner, errCode, isRefresh, hasMore));
  }

  /**
   * Always posts with zero delay, so listeners run on a later main-looper pass and never inline,
   * even when called on the main thread.
   */
  public void notifyLoadFinish(ProtocolRequest owner, int errCode, boolean isRefresh, boolean hasMore) {
    this.dispatchLoadFinishDelayed(owner, errCode, isRefresh, hasMore, 0);
  }

  public interface LoadListener {

    void onLoadFinish(ProtocolRequest request, int errCode,
        boolean isRefresh, boolean hasMore);
  }
}
