/*
 * Network kinds whose ordinal positions, 0 to 4, are reported as iNet values.
 */
package com.tencent.synopsis.component.reporter.utils;

enum NetType
{
    UNKNOW,
    WIFI,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G
}
