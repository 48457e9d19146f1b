/*
 * Adapts a Hippy Promise to the JsCallback interface: resolve and reject hand their argument
 * straight to the held promise, and the model is kept alongside it.
 */
package com.tencent.synopsis.component.hippy.module;

import com.tencent.mtt.hippy.modules.Promise;

class AppInfoPromiseCallback implements HippyNativeJsApi.JsCallback {
    final SYNHippyModel model;
    final Promise promise;

    AppInfoPromiseCallback(SYNHippyModel model, Promise promise) {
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
