package com.tencent.ads.provider;

/** A hook the app registers through AdManager to take part in ad loading; it has no calls yet. */
public interface AdLoadProvider {
}
