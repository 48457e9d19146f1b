/*
 * Hosts the two-tab follow page, in which a tab navigator drives a swipeable view pager filled by
 * AttentionPagerAdapter. start opens it with a requested tab index carried in the intent. onCreate
 * binds the views, builds the two tab labels, links the navigator to the pager, clamps the index
 * to the last tab, selects that tab and reports it. Each later tab selection increments
 * mChangeCount and sends a report event whose sequence is that count.
 */
package com.tencent.synopsis.business.personal.attention;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.component.customviews.HorizonScrollableNavigator;
import com.tencent.synopsis.component.customviews.TabSelectListener;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.view.pulltorefreshview.base.HorizontalScrollerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注页面
 */
public class MyAttentionActivity extends BaseActivity implements TabSelectListener {
    private static final String TAG = "zmy.MyAttentionActivity";
    /**
     * Intent extra key written by start and read back in onCreate.
     */
    private static final String KEY_ACTIVITY_INDEX = "defaultSelecctedIndex";

    @BindView(R.id.rl_back)
    View rlBack;
    @BindView(R.id.common_bar_tv_title)
    TextView tvTitle;
    @BindView(R.id.common_title_bar_divider)
    RelativeLayout mTitleBarDivider;
    @BindView(R.id.attention_horizonal_navigator)
    HorizonScrollableNavigator mHorizonScrollableNavigator;
    @BindView(R.id.view_pager)
    HorizontalScrollerViewPager mScrollerViewPager;

    private List<String> mTabDatas;
    private AttentionPagerAdapter mViewPagerAdapter;
    private int mDefaultIndex = 0;
    /**
     * Starts at -1 and is incremented by onTabItemSelected before each report, so the nth tab
     * selection is reported with sequence n-1.
     */
    private int mChangeCount = -1;

    public static void start(Context context, int defaultSelectedIndex) {
        Intent intent = new Intent(context, MyAttentionActivity.class);
        intent.putExtra(KEY_ACTIVITY_INDEX, defaultSelectedIndex);
        // Only an Activity can override the transition animation; any other context needs
        // FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an activity outside an
        // activity context.
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.avatar_in, R.anim.avatar_exit);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_attention);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // A missing extra selects the first tab.
        mDefaultIndex = getIntent().getIntExtra(KEY_ACTIVITY_INDEX, 0);

        tvTitle.setText(getString(R.string.title_myAttention));
        mTitleBarDivider.setVisibility(View.INVISIBLE);
        rlBack.setOnClickListener(BackClickListenerFactory.create(this));

        mTabDatas = new ArrayList<>();
        mTabDatas.add(getResources().getString(R.string.attention_tab_cp));
        mTabDatas.add(getResources().getString(R.string.attention_tab_tracing));

        mHorizonScrollableNavigator.setTabData(mTabDatas);
        mHorizonScrollableNavigator.setSpacingStyleB();
        mHorizonScrollableNavigator.setTabListener(this);

        mViewPagerAdapter = new AttentionPagerAdapter(getSupportFragmentManager());
        mScrollerViewPager.setAdapter(mViewPagerAdapter);
        mScrollerViewPager.setScrollable(true);
        mHorizonScrollableNavigator.setViewPager(mScrollerViewPager);

        // Example: index 5 with two tabs becomes 1; negative indices are not clamped.
        if (mDefaultIndex >= mTabDatas.size()) {
            mDefaultIndex = mTabDatas.size() - 1;
        }
        mHorizonScrollableNavigator.setCurrentSelectedIndex(mDefaultIndex);
        // The initial tab is reported here directly rather than through onTabItemSelected.
        reportTab(mDefaultIndex);
    }

    /**
     * Moves the pager to index as given; it does nothing before onCreate has bound the pager and
     * built the tab list.
     */
    public final void setCurrentTab(int index) {
        if (mScrollerViewPager != null && mTabDatas != null) {
            if (mDefaultIndex >= mTabDatas.size()) {
                mDefaultIndex = mTabDatas.size() - 1;
            }
            mScrollerViewPager.setCurrentItem(index);
        }
    }

    @Override
    public final void onTabItemSelected(int position) {
        Logger.debug(TAG, "onTabItemSelected " + position);
        mChangeCount++;
        reportTab(position);
    }

    /**
     * Index 0 maps to "cp_tab" and any other index to "tracing_tab"; the sequence is mChangeCount
     * as text.
     */
    private void reportTab(int index) {
        StandardReportEvent reportEvent = new StandardReportEvent();
        reportEvent.pageId = getPageId();
        if (index == 0) {
            reportEvent.elementId = "cp_tab";
        } else {
            reportEvent.elementId = "tracing_tab";
        }
        reportEvent.type = 0;
        reportEvent.sequence = "" + mChangeCount;
        ReportApi.report(reportEvent);
    }

    @Override
    public final String getPageId() {
        return "personal_attention";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
