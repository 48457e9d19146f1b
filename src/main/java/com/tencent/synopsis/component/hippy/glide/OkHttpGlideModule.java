/*
 * Plugs OkHttp into Glide as its network layer. registerComponents maps GlideUrl models to
 * InputStream data through OkHttpUrlLoader's factory, handing it a new OkHttpClient of its own
 * rather than the factory's shared one. applyOptions leaves the builder unchanged.
 */
package com.tencent.synopsis.component.hippy.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpGlideModule implements GlideModule {
  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
  }

  @Override
  public void registerComponents(Context context, Glide registry) {
    registry.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.OkHttpUrlLoaderFactory(new OkHttpClient()));
  }
}
