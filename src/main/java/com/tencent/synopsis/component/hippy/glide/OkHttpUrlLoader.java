/*
 * Connects Glide's model loading to OkHttp. The nested factory holds one OkHttpClient and, on each
 * build, returns a loader bound to that client. The loader then creates a fresh
 * OkHttpStreamFetcher for each requested GlideUrl. The factory's no-argument constructor reuses
 * one lazily created client for the whole process.
 */
package com.tencent.synopsis.component.hippy.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

  public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

    /**
     * volatile lets the double-checked setup in getSharedClient publish a fully built client to
     * other threads.
     */
    private volatile static OkHttpClient sharedClient;
    private OkHttpClient client;

    /**
     * The outer null check skips locking once the client exists. The inner check, made under the
     * class lock, stops two threads that both passed the outer check from each creating a client.
     */
    private static OkHttpClient getSharedClient() {
      if (sharedClient == null) {
        synchronized (OkHttpUrlLoaderFactory.class) {
          if (sharedClient == null) {
            sharedClient = new OkHttpClient();
          }
        }
      }
      return sharedClient;
    }

    /**
     * Every factory built this way shares the same client, and with it one connection pool and
     * dispatcher.
     */
    public OkHttpUrlLoaderFactory() {
      this(getSharedClient());
    }

    public OkHttpUrlLoaderFactory(OkHttpClient client) {
      this.client = client;
    }

    @Override
    public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
      return new OkHttpUrlLoader(client);
    }

    @Override
    public void teardown() {

    }
  }

  private final OkHttpClient client;

  public OkHttpUrlLoader(OkHttpClient client) {
    this.client = client;
  }

  @Override
  public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
    return new OkHttpStreamFetcher(client, model);
  }
}
