/*
 * Stand-in for the Weibo SDK's shared video (outside, not served).
 */
package com.sina.weibo.sdk.api;

public class VideoSourceObject extends BaseMediaObject {
}
