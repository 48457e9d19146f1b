/*
 * Binds the drawer fragment's views for ButterKnife. The constructor looks up four required views
 * in the source view by id and stores them in the fragment's fields. unbind later clears those
 * fields and detaches from the fragment.
 */
package com.tencent.synopsis.business.dailyselection.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class SelectionDrawerFragment_ViewBinding implements Unbinder {
    private SelectionDrawerFragment target;

    @UiThread
    public SelectionDrawerFragment_ViewBinding(SelectionDrawerFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another class, naming the field
        // in the message, so a layout mismatch fails at bind time.
        target.mFoundNumber = Utils.findRequiredViewAsType(source, R.id.tv_found_number, "field 'mFoundNumber'", TextView.class);
        target.mWatchAllNow = Utils.findRequiredViewAsType(source, R.id.ll_watch_all_now, "field 'mWatchAllNow'", LinearLayout.class);
        target.mDrawerContentList = Utils.findRequiredViewAsType(source, R.id.rcy_drawer_content_list, "field 'mDrawerContentList'", RecyclerView.class);
        target.mTvPlayTitle = Utils.findRequiredViewAsType(source, R.id.play_title, "field 'mTvPlayTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectionDrawerFragment target = this.target;
        // The target is cleared on the first call, so any later unbind returns here with no
        // effect.
        if (target == null) return;
        this.target = null;

        // Nulling the fields stops the fragment from holding inflated views after unbind; code
        // that touches them afterwards gets null.
        target.mFoundNumber = null;
        target.mWatchAllNow = null;
        target.mDrawerContentList = null;
        target.mTvPlayTitle = null;
    }
}
