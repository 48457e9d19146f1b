/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.tencent.synopsis.business.comment.tag;

class ThemeTagMarker {
}
