/*
 * Empty class with no fields or methods, so it carries no state.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.camera;

class CameraCapture$1
{
}
