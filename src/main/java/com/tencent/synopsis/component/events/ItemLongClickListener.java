/*
 * Callback for a long press on an item, given a message, the view and its position.
 */
package com.tencent.synopsis.component.events;

import android.view.View;

@Deprecated
public interface ItemLongClickListener {
    boolean onItemLongClick(EventMessage msg, View view, int position);
}
