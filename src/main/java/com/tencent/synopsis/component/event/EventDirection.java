/*
 * Two directions, Forward and Backward, carrying no further data.
 */
package com.tencent.synopsis.component.event;

public enum EventDirection {
    Forward,
    Backward
}
