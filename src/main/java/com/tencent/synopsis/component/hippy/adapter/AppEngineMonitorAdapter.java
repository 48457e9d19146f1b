package com.tencent.synopsis.component.hippy.adapter;

/**
 * The engine monitor adapter handed to the Hippy engine in its global configs; the engine stand-in reports no load stages, so it is passed on unused.
 */
public class AppEngineMonitorAdapter {
}
