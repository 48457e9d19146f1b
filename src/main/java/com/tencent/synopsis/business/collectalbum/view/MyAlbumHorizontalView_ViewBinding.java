/*
 * Connects MyAlbumHorizontalView's two widget fields to the views with matching ids inside a
 * source view, and clears them again on unbind.
 */
package com.tencent.synopsis.business.collectalbum.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class MyAlbumHorizontalView_ViewBinding implements Unbinder {
    private MyAlbumHorizontalView target;

    @UiThread
    public MyAlbumHorizontalView_ViewBinding(MyAlbumHorizontalView target, View source) {
        this.target = target;

        // Each lookup requires a view of the given type under that id; the quoted field name
        // appears in the error raised otherwise.
        target.rlvMyAlbum = Utils.findRequiredViewAsType(source, R.id.rlv_my_album, "field 'rlvMyAlbum'", RecyclerView.class);
        target.rlAlbum = Utils.findRequiredViewAsType(source, R.id.rl_album, "field 'rlAlbum'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyAlbumHorizontalView target = this.target;
        if (target == null) {
            return;
        }
        // Dropping target first makes a second unbind return early at the null check.
        this.target = null;

        target.rlvMyAlbum = null;
        target.rlAlbum = null;
    }
}
