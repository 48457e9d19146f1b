/*
 * Binds AttentionCPListView's recyclerView field to the cp_list view inside the given source, and
 * clears it on unbind. The lookup fails if cp_list is missing or is not a RecyclerView.
 */
package com.tencent.synopsis.business.personal.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class AttentionCPListView_ViewBinding implements Unbinder {
    private AttentionCPListView target;

    @UiThread
    public AttentionCPListView_ViewBinding(AttentionCPListView attentionCPListView, View view) {
        this.target = attentionCPListView;
        attentionCPListView.recyclerView = Utils.findRequiredViewAsType(view, R.id.cp_list, "field 'recyclerView'", RecyclerView.class);
    }

    public void unbind() {
        AttentionCPListView attentionCPListView = this.target;
        // A second unbind sees a null target and throws.
        if (attentionCPListView != null) {
            this.target = null;
            attentionCPListView.recyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
