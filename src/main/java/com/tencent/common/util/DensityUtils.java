package com.tencent.common.util;

/**
 * The dp conversions of DisplayUtils, under the name some views use.
 */
public class DensityUtils extends DisplayUtils {
}
