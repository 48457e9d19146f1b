package com.tencent.synopsis.component.hippy.adapter;

/**
 * The exception handler handed to the Hippy engine in its global configs; the engine stand-in runs no script, so it raises nothing to handle.
 */
public class HippyExceptionHandler {
}
