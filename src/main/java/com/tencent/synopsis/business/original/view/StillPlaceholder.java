/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.synopsis.business.original.view;

class StillPlaceholder {
}
