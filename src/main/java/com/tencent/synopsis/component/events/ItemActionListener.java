/*
 * Callback receiving a long-click listener as its target, plus an integer action code.
 */
package com.tencent.synopsis.component.events;

@Deprecated
public interface ItemActionListener {
    void onItemAction(ItemLongClickListener target, int code);
}
