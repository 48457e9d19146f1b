/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.synopsis.business.find.album;

class FilterStub {
}
