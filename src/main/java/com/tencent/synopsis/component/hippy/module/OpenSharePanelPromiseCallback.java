/*
 * Turns JsCallback calls into Hippy Promise calls: resolve and reject each pass their single
 * argument to the held promise, and the model is stored next to it.
 */
package com.tencent.synopsis.component.hippy.module;

import com.tencent.mtt.hippy.modules.Promise;

class OpenSharePanelPromiseCallback implements HippyNativeJsApi.JsCallback {
    final SYNHippyModel model;
    final Promise promise;

    OpenSharePanelPromiseCallback(SYNHippyModel model, Promise promise) {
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
