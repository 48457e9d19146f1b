/*
 * Passes a Fresco producer context's cancellation on to an ImageNetworkFetcher: when cancellation
 * is requested it cancels the HTTP call stored under its request id, then tells the pipeline
 * callback that the fetch was cancelled.
 */
package com.tencent.synopsis.util;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.NetworkFetcher;

class FetchCancelCallbacks extends BaseProducerContextCallbacks {
    final ImageNetworkFetcher fetcher;
    final String requestId;
    final NetworkFetcher.Callback callback;

    FetchCancelCallbacks(ImageNetworkFetcher fetcher, String requestId, NetworkFetcher.Callback callback) {
        this.fetcher = fetcher;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onCancellationRequested() {
        fetcher.cancelCall(requestId);
        callback.onCancellation();
    }
}
