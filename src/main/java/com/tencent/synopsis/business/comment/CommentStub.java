/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.synopsis.business.comment;

class CommentStub {
}
