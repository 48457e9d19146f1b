/*
 * View holder that keeps its row view and passes the row's data object to it through
 * ViewCallback.onObjectEvent.
 */
package com.tencent.synopsis.business.dailyselection.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.synopsis.onaview.callback.ViewCallback;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    private View contentView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        contentView = itemView;
    }

    /**
     * 绑定对象
     *
     * @param object 对象
     */
    public void bind(Object object) {
        // A view that does not implement ViewCallback receives nothing.
        if (contentView instanceof ViewCallback) {
            ((ViewCallback) contentView).onObjectEvent(object);
        }
    }
}
