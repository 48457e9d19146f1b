/*
 * Package-private class with no members and no behaviour.
 */
package com.tencent.synopsis.business.detail.adapter;

class EmptyPlaceholder {
}
