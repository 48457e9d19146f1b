/*
 * Click listener for a tag's close icon. It keeps the adapter and the position the row was bound
 * at, and on a click asks the adapter to remove the tag at that position.
 */
package com.tencent.synopsis.business.comment.tag;

import android.view.View;

final class TagCloseClickListener implements View.OnClickListener {
    private final ThemeTagAdapter adapter;
    private final int position;

    private TagCloseClickListener(ThemeTagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(ThemeTagAdapter adapter, int position) {
        return new TagCloseClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.removeTag(this.position);
    }
}
