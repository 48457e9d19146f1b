package com.tencent.common.util;

/**
 * The screen sizes and dip conversion of DisplayUtil, under the name some views use.
 */
public class ScreenUtil extends DisplayUtil {
}
