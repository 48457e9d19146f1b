/*
 * Stand-in for the Hippy JS UI engine's annotation (outside, the maker's, not served): marks a view controller, by the view name JS uses.
 */
package com.tencent.mtt.hippy.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface HippyController {
    String name();
}
