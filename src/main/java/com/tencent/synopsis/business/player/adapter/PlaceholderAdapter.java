/*
 * Empty package-private class with no fields or methods.
 */
package com.tencent.synopsis.business.player.adapter;

class PlaceholderAdapter {

}
