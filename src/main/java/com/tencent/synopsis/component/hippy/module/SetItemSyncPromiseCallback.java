/*
 * Carries a model and a Hippy Promise and routes JsCallback results to them, sending resolve
 * values and reject errors to the promise exactly as received.
 */
package com.tencent.synopsis.component.hippy.module;

import com.tencent.mtt.hippy.modules.Promise;

class SetItemSyncPromiseCallback implements HippyNativeJsApi.JsCallback {
    final SYNHippyModel model;
    final Promise promise;

    SetItemSyncPromiseCallback(SYNHippyModel model, Promise promise) {
        this.model = model;
        this.promise = promise;
    }

    @Override
    public void resolve(Object ret) {
        promise.resolve(ret);
    }

    @Override
    public void reject(Object error) {
        promise.reject(error);
    }
}
