/*
 * Empty abstract base that ImageCache extends; it declares no members.
 */
package com.tencent.synopsis.component.imagecache;

public abstract class BaseImageCache {

}
