package com.tencent.synopsis.component.jsapi.api;

/**
 * An object whose @JsApiMethod methods a web page may call by name.
 */
public interface JsApiInterface {
}
