/*
 * Fills AlbumsActivity's five @BindView fields from the given view by id, and clears them in
 * unbind. tipsView and viewPager are not bound here, because the activity looks them up itself in
 * onCreate. A second unbind throws IllegalStateException, because the first one cleared the
 * target.
 */
package com.tencent.synopsis.business.find.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.detail.view.PlayerRotationLock;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshAlbumViewPager;

public class AlbumsActivity_ViewBinding implements Unbinder {
    private AlbumsActivity target;

    @UiThread
    public AlbumsActivity_ViewBinding(AlbumsActivity target, View view) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing under the given view or the
        // view found has a different class. The order of the lookups does not matter.
        target.mTitleBar = Utils.findRequiredViewAsType(view, R.id.rl_common_title_bar, "field 'mTitleBar'", CommonTitleBar.class);
        target.prvpAlbum = Utils.findRequiredViewAsType(view, R.id.prvp_album, "field 'prvpAlbum'", PullToRefreshAlbumViewPager.class);
        target.mPlayerRotationLock = Utils.findRequiredViewAsType(view, R.id.iv_player_rotation_lock, "field 'mPlayerRotationLock'", PlayerRotationLock.class);
        target.rlAlbum = Utils.findRequiredViewAsType(view, R.id.rl_album, "field 'rlAlbum'", RelativeLayout.class);
        target.tvIndex = Utils.findRequiredViewAsType(view, R.id.tv_index, "field 'tvIndex'", TextView.class);
    }

    public void unbind() {
        AlbumsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields is what makes a repeated unbind fail at the null
        // check instead of clearing the fields twice.
        this.target = null;

        target.mTitleBar = null;
        target.prvpAlbum = null;
        target.mPlayerRotationLock = null;
        target.rlAlbum = null;
        target.tvIndex = null;
    }
}
