package com.tencent.synopsis.component.hippy.adapter;

/**
 * The HTTP adapter handed to the Hippy engine in its global configs; the engine stand-in loads nothing over the network, so it is passed on unused.
 */
public class AppHttpAdapter {
}
