/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.qqlivebroadcast.log2;

class LogStub {
}
