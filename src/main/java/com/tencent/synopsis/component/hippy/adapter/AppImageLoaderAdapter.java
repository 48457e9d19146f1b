package com.tencent.synopsis.component.hippy.adapter;

/**
 * The image loader adapter handed to the Hippy engine in its global configs; the engine stand-in draws no images, so it is passed on unused.
 */
public class AppImageLoaderAdapter {
}
