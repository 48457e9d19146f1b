/*
 * Empty holder type with no fields or methods.
 */
package com.tencent.synopsis.business.detail.view;

class PlaceholderHolder {

}
