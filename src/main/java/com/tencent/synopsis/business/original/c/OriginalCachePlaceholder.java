/*
 * Empty package-private class; it declares no members and runs nothing.
 */
package com.tencent.synopsis.business.original.c;

class OriginalCachePlaceholder {}
