package com.tencent.adcore.view;

/** Services the app hands to the ad core's pages; the ad SDK's AdServiceHandler extends it. */
public interface AdCoreServiceHandler {
}
