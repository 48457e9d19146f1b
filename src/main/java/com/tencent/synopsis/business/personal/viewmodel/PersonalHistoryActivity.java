/*
 * Shows either the watch history or the favorites list, picked by the "type" intent extra, as
 * three tabs over a pager of HistoryListFragment pages. onCreate reads the type, builds the cached
 * PersonalActivityInfo for the title, then sets up the title bar, the tab navigator and the pager,
 * whose adapter gets the same info object as its listener. The edit button toggles an edit mode
 * that is pushed to the adapter and locks tab clicks. While resumed, the screen listens on the
 * default EventBus for edit-state and tab-visibility events. Tab picks are reported to
 * ReportManager with a scene code chosen from type and tab.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.business.personal.adapter.HistoryPagerAdapter;
import com.tencent.synopsis.business.personal.base.PersonalActivityInfo;
import com.tencent.synopsis.business.personal.base.HistoryListFragment;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.view.customviews.HorizonScrollableNavigator;
import com.tencent.synopsis.view.pulltorefreshview.base.HorizontalScrollerViewPager;

import java.util.ArrayList;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalHistoryActivity extends BaseActivity implements View.OnClickListener,
        HorizonScrollableNavigator.OnTabSelectedListener {

    private static final String TAG = "zmy." + PersonalHistoryActivity.class.getSimpleName();

    /**
     * Values of the "type" extra; getPersonalActivityInfo, reportTabClick and getActivityName
     * branch on them.
     */
    public static int HISTORY_TYPE_WATCH = 0;
    public static int HISTORY_TYPE_FAVORITE = 1;

    @BindView(R.id.rl_title_bar_common)
    RelativeLayout mTitleBar;

    @BindView(R.id.rl_back)
    RelativeLayout mLeftBack;

    @BindView(R.id.common_bar_tv_title)
    TextView mActionbarTitle;

    @BindView(R.id.common_bar_text_right)
    TextView mEditMenu;

    @BindView(R.id.view_pager)
    HorizontalScrollerViewPager mViewPager;

    @BindView(R.id.common_title_bar_divider)
    RelativeLayout mTitleBarDiv;

    @BindView(R.id.horizontal_scroll_tab_view)
    HorizonScrollableNavigator mHorizonScrollableNavigator;

    private HistoryPagerAdapter mPersonalViewPagerAdapter;
    /**
     * Tab last picked outside edit mode; setEditState puts the navigator back on it when edit mode
     * ends.
     */
    private int mCurrentTabIndex = 0;
    private boolean mIsEditState;
    /**
     * Holds TAG only until onCreate replaces it with the title from PersonalActivityInfo.
     */
    private String mActivityTitle = TAG;
    private int mHistoryType = HISTORY_TYPE_WATCH;
    private PersonalActivityInfo mPersonalActivityInfo = null;

    /**
     * Opens the screen for one history type; with a non-Activity context such as the application
     * context, Android needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is added
     * only in that case.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, PersonalHistoryActivity.class);
        intent.putExtra("type", type);
        if (context instanceof Activity) {
            context.startActivity(intent);
        }
        else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_history_layout);
        // Fills the @BindView fields through PersonalHistoryActivity_ViewBinding, so it must come
        // after setContentView and before initViews touches any view.
        ButterKnife.bind(this);
        // Must be read before the first getPersonalActivityInfo call, because that call caches its result
        // for whichever type is set at that moment.
        mHistoryType = getIntent().getIntExtra("type", HISTORY_TYPE_WATCH);
        mActivityTitle = getPersonalActivityInfo().title;
        initViews();
    }

    private void initViews() {
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));

        mLeftBack.setOnClickListener(this);

        mTitleBarDiv.setVisibility(View.GONE);

        mActionbarTitle.setText(mActivityTitle);

        mEditMenu.setText(R.string.edit);
        // The edit button stays hidden until onTabItemSelected or a TabVisibilityEvent finds a
        // page with content.
        mEditMenu.setVisibility(View.GONE);
        mEditMenu.setOnClickListener(this);

        mIsEditState = false;
        initNavigator();
        initViewPager();
    }

    private void initNavigator() {
        mHorizonScrollableNavigator.setCurrentIndex(mCurrentTabIndex);
        mHorizonScrollableNavigator.setOnTabSelectedListener(this);
        // mCurrentTabIndex is still 0 when this runs from onCreate, so both setCurrentIndex calls
        // select the first tab.
        mHorizonScrollableNavigator.setCurrentIndex(0);
        mHorizonScrollableNavigator.setTabItems(getTabTitles());
        mHorizonScrollableNavigator.setIndicatorGradient(getResources().getColor(R.color.tab_gradient_pink),
                getResources().getColor(R.color.tab_gradient_red),
                getResources().getColor(R.color.tab_gradient_yellow));
    }

    private void initViewPager() {
        // The adapter gets the history type so its pages load the matching list, and the cached
        // info object as listener.
        mPersonalViewPagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager(), mHistoryType);
        mPersonalViewPagerAdapter.setListener(getPersonalActivityInfo());
        mViewPager.setAdapter(mPersonalViewPagerAdapter);
        mViewPager.setScrollEnabled(false);
        // If the pager keeps ViewPager's meaning of this limit, any of the three pages is at most
        // two away from the current one, so all three fragments stay created.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(mCurrentTabIndex);
        // Links the navigator to the pager only after the adapter and current item are set.
        mHorizonScrollableNavigator.setViewPager(mViewPager);
    }

    @Override
    public String getActivityName() {
        // Only the watch type gets a name; favorites gets an empty string.
        return mHistoryType == HISTORY_TYPE_WATCH ? "watch_history_center" : "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.common_bar_text_right:
                setEditState(!mIsEditState);
                break;
            default:
                break;
        }
    }

    /**
     * Pushes the mode to every page through the adapter, swaps the button text between edit and
     * cancel, and blocks tab clicks while editing so the page cannot change in the middle of a
     * delete.
     */
    private void setEditState(boolean editState) {
        mIsEditState = editState;
        mPersonalViewPagerAdapter.setEditMode(mIsEditState);
        if (!mIsEditState) {
            mEditMenu.setText(R.string.edit);
            mHorizonScrollableNavigator.setCurrentIndex(mCurrentTabIndex);
        }
        else {
            mEditMenu.setText(R.string.button_cancel);
        }
        mHorizonScrollableNavigator.setTabClickable(!mIsEditState);
    }

    @Override
    public void onTabItemSelected(int tabIndex) {
        // Picks during edit mode are ignored, so mCurrentTabIndex, the edit button and reporting
        // stay as they were.
        if (!mIsEditState) {
            mCurrentTabIndex = tabIndex;
            HistoryListFragment fragment = (HistoryListFragment) mPersonalViewPagerAdapter.getItem(mCurrentTabIndex);

            // An empty page has nothing to edit, so the edit button is hidden for it.
            if (fragment.isListContentEmpty()) {
                mEditMenu.setVisibility(View.GONE);
            }
            else {
                mEditMenu.setVisibility(View.VISIBLE);
            }
            reportTabClick(mCurrentTabIndex);
        }
    }

    /**
     * Maps type and tab to a scene code and sends it with clickType 1. Watch: tab 1 gives 8, tab 2
     * gives 9, tab 0 keeps 10. Favorites: tab 0 gives 7, 1 gives 5, 2 gives 6, any other index 7.
     * Any other type gives 1.
     */
    private void reportTabClick(int tabIndex) {
        // Default that only survives for the watch type on tab 0 or an index past 2.
        int clickSceneType = 10;
        Properties ppt = new Properties();
        if (mHistoryType == HISTORY_TYPE_WATCH) {
            switch (tabIndex) {
                case 1:
                    clickSceneType = 8;
                    break;
                case 2:
                    clickSceneType = 9;
                    break;
            }
        }
        else if (mHistoryType == HISTORY_TYPE_FAVORITE) {
            switch (tabIndex) {
                case 0:
                    clickSceneType = 7;
                    break;
                case 1:
                    clickSceneType = 5;
                    break;
                case 2:
                    clickSceneType = 6;
                    break;
                default:
                    clickSceneType = 7;
                    break;
            }
        }
        else {
            clickSceneType = 1;
        }

        ppt.put("clickType", 1);
        ppt.put("clickSceneType", clickSceneType);
        ReportManager.reportEvent("client_universal_click_report", ppt);
    }

    private ArrayList<String> mListItems = null;

    /**
     * Builds the three titles once and reuses them; their order fixes the tab indices that
     * reportTabClick and onTabItemSelected see.
     */
    private ArrayList<String> getTabTitles() {
        if (mListItems == null || mListItems.size() == 0) {
            mListItems = new ArrayList<>();
            mListItems.add(getString(R.string.history_title_all));
            mListItems.add(getString(R.string.history_title_short));
            mListItems.add(getString(R.string.history_title_original));
        }
        return mListItems;
    }

    /**
     * Lazily builds the per-type texts, drawable and record limit, then caches them for the life of
     * the activity. For a type other than the two constants it stays null.
     */
    private PersonalActivityInfo getPersonalActivityInfo() {
        if (mPersonalActivityInfo != null) {
            return mPersonalActivityInfo;
        }
        else {
            if (mHistoryType == HISTORY_TYPE_WATCH) {
                mPersonalActivityInfo = new PersonalActivityInfo();
                mPersonalActivityInfo.title = getResources().getString(R.string.title_history);
                mPersonalActivityInfo.deleteAllText = getResources().getString(R.string.delete_all_history);
                mPersonalActivityInfo.deleteAllTips = getResources().getString(R.string.history_delete_all_tips);
                mPersonalActivityInfo.emptyDrawable = getResources().getDrawable(R.drawable.min_pic_history);
                mPersonalActivityInfo.emptyTips = getResources().getString(R.string.watch_empty_tips);
                mPersonalActivityInfo.maxCount = 199;
                mPersonalActivityInfo.loginTips = getResources().getString(R.string.login_watch_tips);
                mPersonalActivityInfo.maxTips = getResources().getString(R.string.history_max);
            }
            else if (mHistoryType == HISTORY_TYPE_FAVORITE) {
                mPersonalActivityInfo = new PersonalActivityInfo();
                mPersonalActivityInfo.title = getResources().getString(R.string.title_myFavorites);
                mPersonalActivityInfo.deleteAllText = getResources().getString(R.string.delete_all);
                mPersonalActivityInfo.deleteAllTips = getResources().getString(R.string.favorite_delete_all_tips);
                mPersonalActivityInfo.emptyDrawable = getResources().getDrawable(R.drawable.mine_pic_collection);
                mPersonalActivityInfo.emptyTips = getResources().getString(R.string.favorites_empty_tips);
                mPersonalActivityInfo.maxCount = 399;
                mPersonalActivityInfo.loginTips = getResources().getString(R.string.login_favorites_tips);
                mPersonalActivityInfo.maxTips = getResources().getString(R.string.favorite_max);
            }
            return mPersonalActivityInfo;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed and unregistered in onPause; the pairing matters because
        // EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    // 事件的处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EditStateEvent editEvent) {
        // Leaves edit mode on this screen first, then hands the event to the adapter so the pages
        // refresh.
        if (null != mPersonalViewPagerAdapter) {
            setEditState(false);
            mPersonalViewPagerAdapter.refreshFragments(editEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TabVisibilityEvent visibilityEvent) {
        // Uses the pager's current page, not mCurrentTabIndex, and reacts only when the event's
        // tabId equals that fragment's sourceType; visible true hides the edit button, false shows
        // it.
        HistoryListFragment fragment = (HistoryListFragment) mPersonalViewPagerAdapter.getItem(mViewPager
                .getCurrentItem());
        if (visibilityEvent.tabId == fragment.sourceType) {
            if (visibilityEvent.visible) {
                mEditMenu.setVisibility(View.GONE);
            }
            else {
                mEditMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press in edit mode only leaves edit mode; a second one closes the screen.
        if (mIsEditState) {
            setEditState(!mIsEditState);
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * 编辑状态变化事件
     */
    public static class EditStateEvent {
        /**
         * Passed unchanged to the adapter's refreshFragments; this class never reads it.
         */
        public int tabIndex;

        public EditStateEvent(int index) {
            tabIndex = index;
        }
    }

    public static class TabVisibilityEvent {
        /**
         * Compared with HistoryListFragment.sourceType, not with a tab index.
         */
        public int tabId;
        public boolean visible;

        public TabVisibilityEvent(int id, boolean isVisible) {
            tabId = id;
            visible = isVisible;
        }

    }
}
