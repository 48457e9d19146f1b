/*
 * Stand-in for the Hippy engine's settings (outside, the maker's, not served): the application and
 * the app's adapters, kept as given.
 */
package com.tencent.mtt.hippy;

import android.app.Application;

public class HippyGlobalConfigs {
    public final Application application;
    public final Object httpAdapter;
    public final Object imageLoaderAdapter;
    public final Object engineMonitorAdapter;
    public final Object exceptionHandler;

    private HippyGlobalConfigs(Builder b) {
        application = b.application;
        httpAdapter = b.httpAdapter;
        imageLoaderAdapter = b.imageLoaderAdapter;
        engineMonitorAdapter = b.engineMonitorAdapter;
        exceptionHandler = b.exceptionHandler;
    }

    public static class Builder {
        private Application application;
        private Object httpAdapter;
        private Object imageLoaderAdapter;
        private Object engineMonitorAdapter;
        private Object exceptionHandler;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setHttpAdapter(Object adapter) {
            httpAdapter = adapter;
            return this;
        }

        public Builder setImageLoaderAdapter(Object adapter) {
            imageLoaderAdapter = adapter;
            return this;
        }

        public Builder setEngineMonitorAdapter(Object adapter) {
            engineMonitorAdapter = adapter;
            return this;
        }

        public Builder setExceptionHandler(Object handler) {
            exceptionHandler = handler;
            return this;
        }

        public HippyGlobalConfigs build() {
            return new HippyGlobalConfigs(this);
        }
    }
}
