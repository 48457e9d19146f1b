/*
 * Implements JsCallback over a Hippy Promise: both methods forward their argument directly to the
 * promise, which is held together with the given model.
 */
package com.tencent.synopsis.component.hippy.module;

import com.tencent.mtt.hippy.modules.Promise;

class ReportLogPromiseCallback implements HippyNativeJsApi.JsCallback {
    final SYNHippyModel model;
    final Promise promise;

    ReportLogPromiseCallback(SYNHippyModel model, Promise promise) {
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
