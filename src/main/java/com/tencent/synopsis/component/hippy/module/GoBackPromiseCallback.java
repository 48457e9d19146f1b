/*
 * Holds a model and a Hippy Promise and forwards each JsCallback result to that promise as given,
 * resolve to resolve and reject to reject.
 */
package com.tencent.synopsis.component.hippy.module;

import com.tencent.mtt.hippy.modules.Promise;

class GoBackPromiseCallback implements HippyNativeJsApi.JsCallback {
    final SYNHippyModel model;
    final Promise promise;

    GoBackPromiseCallback(SYNHippyModel model, Promise promise) {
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
