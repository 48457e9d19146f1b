/*
 * Empty package-private class that declares no fields or methods.
 */
package com.tencent.synopsis.business.player.utils;

class PlayerUtilsPlaceholder {
}
