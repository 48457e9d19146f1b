/*
 * Sets up the watch-history page with its own texts, empty-state image and a count cap of 199,
 * then builds a WatchHistoryAdapter itself. The activity is set as the adapter's callback, and the
 * list receives the adapter before loadFirstPage runs. updateGroupTitle positions a floating group
 * title as the list scrolls.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.personal.adapter.WatchHistoryAdapter;
import com.tencent.synopsis.business.personal.base.BasePersonalActivity;
import com.tencent.synopsis.business.personal.base.PersonalActivityInfo;
import com.tencent.synopsis.business.personal.view.WatchItemView;

/**
 * Watch history page. It creates and starts its own list adapter here, the watch list of all
 * types.
 */
public class WatchHistoryActivity extends BasePersonalActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PersonalActivityInfo config = new PersonalActivityInfo();
        config.title = getResources().getString(R.string.title_history);
        config.deleteAllText = getResources().getString(R.string.delete_all_history);
        config.deleteAllTips = getResources().getString(R.string.history_delete_all_tips);
        config.emptyDrawable = getResources().getDrawable(R.drawable.min_pic_history);
        config.emptyTips = getResources().getString(R.string.watch_empty_tips);
        config.maxCount = 199;
        config.loginTips = getResources().getString(R.string.login_watch_tips);
        config.maxTips = getResources().getString(R.string.history_max);
        setUIinfo(config);
        this.mAdapter = new WatchHistoryAdapter(this, 2);
        this.mAdapter.setCallback(this);
        this.simpleListView.setAdapter(this.mAdapter);
        this.mAdapter.loadFirstPage();
    }

    @Override
    public final String getActivityName() {
        return "WatchHistoryActivity";
    }

    @Override
    public final void updateGroupTitle() {
        AbsListView absListView = (AbsListView) this.simpleListView.getRefreshableView();
        // The code treats list position p as adapter item p - 1, so at position 0 there is no
        // group to show and the title is hidden.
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
        // The cast requires the top row to be a WatchItemView whenever its item heads a group. If
        // that row's inline title reaches below the floating bar (y plus title height greater than
        // the bar height), the bar is hidden so the title does not appear twice.
        if (this.mAdapter.isGroupHead(position)) {
            WatchItemView watchItemView = (WatchItemView) absListView.getChildAt(0);
            float y = watchItemView.getY();
            if (y + watchItemView.getGroupTitleHeight() > this.mGroupTitleLayout.getHeight()) {
                this.mGroupTitleLayout.setVisibility(View.GONE);
            }
        }
        if (firstVisiblePosition != this.mAdapter.getCount()
                && !groupTitle.equals(this.mAdapter.getGroupTitle(firstVisiblePosition))) {
            View childAt = absListView.getChildAt(0);
            float y2 = childAt.getY();
            // The offset is negative when the top row's bottom edge is above the bar's bottom edge
            // while the next row starts another group. For example, row height 120, y -100 and bar
            // 40 give -20, so the bar slides up by 20 pixels.
            float offset = childAt.getHeight() + y2 - this.mGroupTitleLayout.getHeight();
            if (offset < 0.0f) {
                this.mGroupTitleLayout.setY(offset);
            }
        }
    }
}
