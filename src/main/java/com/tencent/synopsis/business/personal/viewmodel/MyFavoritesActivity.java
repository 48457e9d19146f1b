/*
 * Sets up the favorites page with its texts, empty-state image, a count cap of 399 and its
 * over-limit tips, then hands a FavorHistoryAdapter to the base page. updateGroupTitle keeps a
 * floating group title above the list in step with scrolling.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.personal.base.BasePersonalActivity;
import com.tencent.synopsis.business.personal.base.PersonalActivityInfo;
import com.tencent.synopsis.business.personal.adapter.FavorHistoryAdapter;
import com.tencent.synopsis.business.personal.view.BaseItemView;

/**
 * Favorites page. This class supplies the page texts and limits, the floating group title logic,
 * and hands the favorites list (all types) to the base page, which loads its first page.
 */
public class MyFavoritesActivity extends BasePersonalActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PersonalActivityInfo config = new PersonalActivityInfo();
        config.title = getResources().getString(R.string.title_myFavorites);
        config.deleteAllText = getResources().getString(R.string.delete_all);
        config.deleteAllTips = getResources().getString(R.string.favorite_delete_all_tips);
        config.emptyDrawable = getResources().getDrawable(R.drawable.mine_pic_collection);
        config.emptyTips = getResources().getString(R.string.favorites_empty_tips);
        config.maxCount = 399;
        config.loginTips = getResources().getString(R.string.login_favorites_tips);
        config.maxTips = getResources().getString(R.string.favorite_max);
        setUIinfo(config);
        setAdapter(new FavorHistoryAdapter(this, 2));
    }

    @Override
    public final String getActivityName() {
        return "MyFavoritesActivity";
    }

    @Override
    public final void updateGroupTitle() {
        // List position p is treated as adapter item p - 1; position 0 has no adapter item, so the
        // floating title is hidden there.
        AbsListView absListView = (AbsListView) this.simpleListView.getRefreshableView();
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        if (firstVisiblePosition == 0) {
            this.mGroupTitleLayout.setVisibility(View.GONE);
            return;
        }
        int position = firstVisiblePosition - 1;
        String groupTitle = this.mAdapter.getGroupTitle(position);
        this.mGroupTitleText.setText(groupTitle);
        this.mGroupTitleLayout.setY(0.0f);
        this.mGroupTitleLayout.setVisibility(View.VISIBLE);
        this.mGroupTitleLayout.bringToFront();
        // When the top row heads a group, its own inline title is still on screen if y plus its
        // title height exceeds the floating bar's height. For example, y = -10 with a title height
        // of 60 and a bar height of 40 gives 50 > 40, so the floating copy is hidden.
        if (this.mAdapter.isGroupHead(position)) {
            BaseItemView favoriteItemView = (BaseItemView) absListView.getChildAt(0);
            float y = favoriteItemView.getY();
            if (y + favoriteItemView.getGroupTitleHeight() > this.mGroupTitleLayout.getHeight()) {
                this.mGroupTitleLayout.setVisibility(View.GONE);
            }
        }
        // Adapter index firstVisiblePosition is the next row's item, and the count check keeps
        // that index in range. If the next row starts a new group, the top row's bottom edge minus
        // the bar height pushes the bar up: height 100, y -80 and bar 40 give -20.
        if (firstVisiblePosition != this.mAdapter.getCount()
                && !groupTitle.equals(this.mAdapter.getGroupTitle(firstVisiblePosition))) {
            View childAt = absListView.getChildAt(0);
            float y2 = childAt.getY();
            float offset = childAt.getHeight() + y2 - this.mGroupTitleLayout.getHeight();
            if (offset < 0.0f) {
                this.mGroupTitleLayout.setY(offset);
            }
        }
    }
}
