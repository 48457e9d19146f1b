/*
 * Fetches one image URL for Glide over OkHttp. loadData delegates to loadStream, which copies the
 * GlideUrl's headers into a synchronous request, keeps the response body and wraps its byte stream
 * with the declared length. cleanup releases what a load left behind, first the stream and then
 * the body. getId returns the URL's cache key.
 */
package com.tencent.synopsis.component.hippy.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher {
  /**
   * client runs the call; glideUrl supplies the address, the headers and the cache key. stream and
   * response are filled by loadStream and read by cleanup.
   */
  private final OkHttpClient client;
  private final GlideUrl glideUrl;
  private InputStream stream;
  private ResponseBody response;

  @Override
  public Object loadData(Priority priority) throws Exception {
    return loadStream(priority);
  }

  public OkHttpStreamFetcher(OkHttpClient client, GlideUrl glideUrl) {
    this.client = client;
    this.glideUrl = glideUrl;
  }

  public InputStream loadStream(Priority priority) throws Exception {
    Request.Builder requestBuilder = new Request.Builder().url(this.glideUrl.toStringUrl());

    for (Map.Entry<String, String> headersEntry : this.glideUrl.getHeaders().entrySet()) {
      String key = headersEntry.getKey();
      requestBuilder.header(key, headersEntry.getValue());
    }

    Request request = requestBuilder.build();
    // execute() blocks the calling thread until a response arrives or the call fails with an
    // IOException.
    Response okHttpResponse = this.client.newCall(request).execute();
    // The body is stored before the status check, so cleanup can still close it after a non-2xx
    // code throws below.
    this.response = okHttpResponse.body();
    if (!okHttpResponse.isSuccessful()) {
      throw new IOException("Request failed with code: " + okHttpResponse.code());
    }

    // OkHttp reports -1 when the length is unknown; the value is passed to
    // ContentLengthInputStream as it is.
    long contentLength = this.response.contentLength();
    this.stream = ContentLengthInputStream.obtain(this.response.byteStream(), contentLength);
    return this.stream;
  }

  @Override
  public void cleanup() {
    // An IOException from closing the stream is swallowed so that the body below is still closed.
    try {
      if (this.stream != null) {
        this.stream.close();
      }
    } catch (IOException e) {
    }

    if (this.response != null) {
      this.response.close();
    }
  }

  @Override
  public void cancel() {

  }

  @Override
  public String getId() {
    return this.glideUrl.getCacheKey();
  }
}
