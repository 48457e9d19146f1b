/*
 * Fetches encoded images for Fresco over OkHttp and reports each request's timing, host, status,
 * content type and length. fetch builds a GET, stores the Call in pendingCalls under the fetch id
 * and registers a FetchCancelCallbacks, so that a cancellation reaches cancelCall. It then runs
 * the call on the calling thread and hands the body stream to the callback. After success or an
 * IOException the call is removed from the map and a PicReportBean is sent.
 */
package com.tencent.synopsis.util;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.tencent.common.util.DeviceInfo2;
import com.tencent.synopsis.component.reporter.api.PicReportWrapper;
import com.tencent.synopsis.component.reporter.bean.PicReportBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/***
 * 在fresco中使用OkHttp网络框架的图片请求类, 请求之时可以转弯抹角地获取图片请求相关参数, 比如说mime类型, header信息
 */
public class ImageNetworkFetcher extends BaseNetworkFetcher<FetchState> {

    /**
     * One client is shared by every instance, so all image requests use the same connection pool
     * and dispatcher.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder().build();

    /**
     * Created lazily and touched only under this instance's monitor, because fetch's synchronized
     * block, removeCall and cancelCall all lock this.
     */
    private Map<String /** requestId */, Call> pendingCalls;

    public ImageNetworkFetcher() {
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new FetchState(consumer, context);
    }

    @Override
    public void fetch(FetchState fetchState, final Callback callback) {
        long startRequestTime = System.currentTimeMillis();
        final PicReportBean reportRecord = new PicReportBean();
        final Request request = buildRequest(fetchState);
        final Call call = httpClient.newCall(request);

        synchronized (this) {
            if (pendingCalls == null) {
                pendingCalls = new HashMap<>();
            }

            // Keyed by fetch id, so a second fetch with the same id replaces the earlier Call in
            // the map.
            pendingCalls.put(fetchState.getId(), call);
        }
        final String requestId = fetchState.getId();
        // Registered after the Call is stored, so a cancellation arriving from now on finds it in
        // pendingCalls.
        fetchState.getContext().addCallbacks(new FetchCancelCallbacks(this, requestId, callback));

        try {
            // execute() blocks, so fetch holds its thread for the whole request; a cancelled call
            // makes execute or the body read throw an IOException, which is caught below.
            Response response = call.execute();
            try {
                ResponseBody responseBody = response.body();
                // contentLength is -1 when the server sends no length, and the int cast truncates
                // lengths above Integer.MAX_VALUE.
                callback.onResponse(responseBody.byteStream(), (int) responseBody.contentLength());

                //图片请求上报
                reportRecord.mimeType = responseBody.contentType() != null
                        ? responseBody.contentType().toString() : "";
                // Measured from before the request was built to after onResponse returned, so it
                // covers whatever onResponse did with the body stream, not only the network wait.
                reportRecord.timeConsuming = System.currentTimeMillis() - startRequestTime;
                reportRecord.host = request.url().host();
                reportRecord.httpCode = response.code();
                // Joined with an empty string, so an unknown length is reported as the text -1.
                reportRecord.contentLength = response.body().contentLength() + "";
                // Headers are kept only for non-200 codes; for example, a 404 or 304 records
                // rspHead, while a 200 leaves it at its default.
                if (response.code() != 200) {
                    reportRecord.rspHead = response.headers().toString();
                }
            } finally {
                // Closing in finally releases the connection even if the callback or the report
                // code throws.
                response.close();
            }

        } catch (IOException e) {
            callback.onFailure(e);
        }

        removeCall(requestId);
        // Also sent after an IOException, and then it carries only the defaults of a fresh
        // PicReportBean.
        PicReportWrapper.reportPicRequest(reportRecord);
    }

    private synchronized void removeCall(String requestId) {
        if (pendingCalls != null) {
            pendingCalls.remove(requestId);
        }
    }

    /**
     * The Call is removed before it is cancelled, so a second cancel for the same id, or a cancel
     * after fetch finished, finds nothing and does nothing.
     */
    final synchronized void cancelCall(String requestId) {
        if (pendingCalls != null) {
            final Call call = pendingCalls.remove(requestId);
            if (call != null) {
                call.cancel();
            }
        }
    }

    /**
     * Asks for WebP and sends the user agent from DeviceInfo2; header() replaces any earlier value
     * that has the same name.
     */
    private Request buildRequest(FetchState fetchState) {
        return new Request.Builder()
                .header("Accept", "image/webp")
                .header("useragent", DeviceInfo2.getUserAgent())
                .get()
                .url(fetchState.getUri().toString())
                .build();
    }
}
