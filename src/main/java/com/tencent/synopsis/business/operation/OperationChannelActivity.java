/*
 * Screen that shows a row of tabs over a ViewPager of channel pages for two routes: a hot ranking
 * list and an actor's productions. onCreate reads the action URL from the intent to get a data
 * key, then asks the pager adapter to load the tab list. The adapter reports back through
 * onLoadFinish. On success it wires the adapter, navigator and default tab together; otherwise it
 * shows an empty, retry or no-network state in the tips view. RetryClickListener reloads with the
 * same key, and selecting a tab sends that tab's click report.
 */
package com.tencent.synopsis.business.operation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.Dimension;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.business.operation.adapter.OperationChannelPagerAdapter;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.OperationChannelListItem;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.customviews.HorizonScrollableNavigator;

import java.util.HashMap;
import java.util.List;

public class OperationChannelActivity extends BaseActivity implements HorizonScrollableNavigator.OnTabSelectedListener, SynopsisCallbacks.LoadFinishCallback {
    private static final String TAG = "zhot.OperationChannelActivity";
    /**
     * Intent key for a boolean that defaults to false; when true, the pager gets a white
     * background and the adapter is put into actor production mode.
     */
    public static final String EXTRA_FROM_ACTORP_RODUCTIONS = "extra_is_show_time_line";

    /**
     * Route extracted from the action URL; getActivityName maps it to a page name.
     */
    private String actionName;
    /**
     * Data key passed to the adapter's loadData. It is left unchanged when a parsed URL has no
     * usable datakey, so a retry reuses the last good key.
     */
    String mDataKey;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_navigator)
    HorizonScrollableNavigator mTabNavigator;
    @BindView(R.id.iv_back)
    ImageView mRlBack;
    @BindView(R.id.ctv_tips)
    CommonTipsView mCtvTips;
    OperationChannelPagerAdapter mOperationChannelPagerAdapter;

    private boolean mFromActorProductions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_channel);
        // Fixes the font scale at 1 so text sizes ignore the system font size setting.
        configFontScale(getResources(), 1F);

        // Binding must come before initFromIntent, which sets the background of mViewPager.
        ButterKnife.bind(this);

        initFromIntent(getIntent());

        mCtvTips.setOnClickListener(new RetryClickListener(this));

        mOperationChannelPagerAdapter = new OperationChannelPagerAdapter(getSupportFragmentManager());
        mRlBack.setOnClickListener(BackClickListener.of(this));
        // The listener is registered before loadData so the load result reaches onLoadFinish.
        mOperationChannelPagerAdapter.setLoadListener(this);
        mOperationChannelPagerAdapter.loadData(mDataKey);
        // The mode is only read in the adapter's getItem, when it builds each page fragment.
        mOperationChannelPagerAdapter.setActorProductionMode(mFromActorProductions);
        mTabNavigator.setOnTabSelectedListener(this);
    }

    private void initFromIntent(Intent intent) {
        parseAction(intent.getStringExtra("actionUrl"));
        mFromActorProductions = intent.getBooleanExtra(EXTRA_FROM_ACTORP_RODUCTIONS, false);

        if(mFromActorProductions) {
            mViewPager.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            mViewPager.setBackgroundColor(getResources().getColor(R.color.operation_channel_page_background));
        }
        Logger.info(TAG, "mFromActorProductions=" + mFromActorProductions);
    }

    @Override
    public String getActivityName() {
        String name;
        // Constant-first equals sends a null actionName, from a URL with no route, to the unknown
        // branch.
        if("hotrankList".equals(actionName)) {
            name = "hot_rank";
        } else if("actorProductions".equals(actionName)) {
            name = "film_people";
        } else {
            name = "OperationChannelActivity_unknow";
            Logger.debug(TAG, "unknow page");
        }

        return name;
    }

    @Override
    public void onLoadFinish(int errCode, boolean firstPage, boolean haveNextPage, boolean isEmpty) {
        if (errCode == 0) {
            if(isEmpty) {
                // Success with no items: the loading indicator goes off and the pager is hidden.
                // Unlike the non-empty branch, the tips view is not hidden here.
                mCtvTips.showLoading(false);
                mCtvTips.showTips("");
                mViewPager.setVisibility(View.GONE);
                Logger.error(TAG, "onLoadFinish  0 datum was returned.");
            } else {
                Logger.info(TAG, "onLoadFinish  cmdId=63494 isFirstPage = " + firstPage + " isHaveNextPage = " + haveNextPage +
                        " errCode =" + errCode + " isEmpty=" + isEmpty + " size =" + mOperationChannelPagerAdapter.getCount());
                // Keeps two pages on each side of the current one alive; the adapter is attached
                // only now that it has items.
                mViewPager.setOffscreenPageLimit(2);
                mViewPager.setAdapter(mOperationChannelPagerAdapter);
                mTabNavigator.setTabItems(mOperationChannelPagerAdapter.getItems());
                // Tabs are built from the same item list the pager pages use, so tab index and
                // page index match.
                mTabNavigator.setTabAdapter(new TabItemAdapter(this));
                mTabNavigator.setViewPager(mViewPager);
                mTabNavigator.setUnderlineColor(Color.TRANSPARENT);

                mCtvTips.showLoading(false);
                mCtvTips.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                // Navigator and pager both move to the index the data model selected, so the first
                // tab shown may not be the first in the list.
                mTabNavigator.setCurrentIndex(mOperationChannelPagerAdapter.getDefaultPosition());
                mViewPager.setCurrentItem(mOperationChannelPagerAdapter.getDefaultPosition());
            }
        } else {
            Logger.error(TAG, "onLoadFinish errCode=" + errCode);

            mViewPager.setVisibility(View.GONE);
            mCtvTips.setVisibility(View.VISIBLE);

            if(ErrorCodeRange.isErrorCode(errCode)) {
                mCtvTips.showRetry();
            } else if(isServerError(errCode)) {
                mCtvTips.showRetry();
            } else {
                mCtvTips.showNoNet();
            }
        }
    }

    /**
     * Subtracts 1000000 and checks the decimal text. For example, 1150000 gives "150000" and
     * returns true, while 1200000 gives "200000" and returns false. A negative difference starts
     * with "-" and never matches.
     */
    private boolean isServerError(int errCode) {
        String text = String.valueOf(errCode-1000000);
        return text.startsWith("15");
    }

    /**
     * Re-parses a new action URL into actionName and mDataKey without reloading; the next loadData
     * call, such as a retry, uses the updated key.
     */
    public void onDoAction(String action) {
        parseAction(action);
    }

    /**
     * Only the hotrankList and actorProductions routes set mDataKey, both from the datakey query
     * parameter. A null route returns early, and other routes leave the key as it was.
     */
    private void parseAction(String action) {
        actionName = ActionManager.extractRoute(action);
        if(actionName == null) {
            return;
        }

        if(actionName.equals("hotrankList")
            || actionName.equals("actorProductions")) {
            HashMap<String, String> params = ActionManager.parseQuery(action);
            if(!ListUtil.isEmpty(params)) {
                String itemId = null;
                if(actionName.equals("hotrankList")) {
                    itemId = params.get("datakey");
                } else if(actionName.equals("actorProductions")) {
                    itemId = params.get("datakey");
                }
                if(!TextUtils.isEmpty(itemId)) {
                    mDataKey = itemId;
                } else {
                    Logger.info(TAG, "doAction datakey is empty");
                }
            } else {
                Logger.info(TAG, "doAction params is empty");
            }
        }
    }

    /**
     * Overwrites the font scale in the resources' configuration and applies it with the current
     * display metrics. A null res is skipped, and any exception is ignored, leaving the scale as
     * it was.
     */
    public static void configFontScale(Resources res, float scale) {
        if(res != null) {
            try {
                Configuration configuration = res.getConfiguration();
                configuration.fontScale = scale;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            } catch(Exception e) {

            }
        }
    }

    /**
     * The bounds check covers a selection reported before items load or after the list changes.
     */
    @Override
    public void onTabItemSelected(int position) {
        List<OperationChannelListItem> items = mOperationChannelPagerAdapter.getItems();
        if(items != null && position >= 0 && position < items.size()) {
            ReportManager.reportEventBean(items.get(position).clickReport);
        }
    }

    /**
     * Builds the navigator's tab views; each item is cast to OperationChannelListItem because the
     * tab items come from the adapter's item list.
     */
    private class TabItemAdapter implements HorizonScrollableNavigator.TabAdapter {

        private Context context;

        public TabItemAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View createTabView(Object item) {
            OperationChannelListItem obj = (OperationChannelListItem)item;
            TextView itemView = new TextView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(params);
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(obj.title);
            return itemView;
        }

        @Override
        public View createDividerView(int position) {
            return null;
        }

        @Override
        public void updateTabState(View view, boolean selected) {
            TextView textView = (TextView)view;
            // Selection is shown only by switching the text appearance style, since the
            // navigator's underline is set transparent.
            int style = selected ? R.style.TextAppearance_Tabs_Selected : R.style.TextAppearance_Tabs;
            textView.setTextAppearance(context, style);
        }

        @Override
        public Dimension getIndicatorSize(int index) {
            // Every tab gets the same 34dp by 2dp indicator, converted to pixels for this context.
            int width = DisplayUtils.dpToPxSafe(context, 34F);
            int height = DisplayUtils.dpToPxSafe(context, 2F);
            return new Dimension(width, height);
        }
    }
}
