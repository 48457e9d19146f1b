/*
 * Stand-in for the Hippy engine's module provider (outside, the maker's, not served).
 */
package com.tencent.mtt.hippy.common;

public interface Provider<T> {
    T get();
}
