/*
 * Type that pooled ONA views must have to be returned by OnaViewCache.pollView; it receives
 * component and object events.
 */
package com.tencent.synopsis.onaview.callback;

import com.tencent.synopsis.component.action.OnViewActionClickListener;

public interface ViewCallback {
    void onComponentEvent(OnViewActionClickListener listener);

    void onObjectEvent(Object event);
}
