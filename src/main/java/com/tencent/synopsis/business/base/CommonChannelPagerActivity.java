/*
 * Screen with a row of channel tabs above a ViewPager of channel pages. onCreate binds the views,
 * then parses the launch intent's actionUrl into the list cmd id, data cmd id, dataKey and
 * operation flag. It then builds the pager adapter, either the operation or the default variant,
 * which loads the channel list and calls back onLoadFinish. Only a successful, non-empty result
 * attaches the adapter to the ViewPager and sets up the tab navigator. Failures show retry or
 * no-network tips, and onDestroy releases the adapter.
 */
package com.tencent.synopsis.business.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.business.base.adapter.BaseChannelPagerAdapter;
import com.tencent.synopsis.business.base.adapter.ChannelAdapter;
import com.tencent.synopsis.business.base.adapter.OperationChannelPagerAdapter;
import com.tencent.synopsis.business.base.channeltabs.DefaultTabAdapter;
import com.tencent.synopsis.business.base.channeltabs.OperationTabAdapter;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks.LoadFinishCallback;
import com.tencent.synopsis.view.customviews.HorizonScrollableNavigator;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonChannelPagerActivity extends BaseActivity implements HorizonScrollableNavigator.OnTabSelectedListener, LoadFinishCallback {
    protected static final String TAG = "CommonChannelPagerActivity";
    @BindView(R.id.view_pager)
    ViewPager mViewPager; // VIEWPAGER只显示fragment，顶部的tabs不属于viewpager
    @BindView(R.id.tab_navigator)
    HorizonScrollableNavigator mTabNavigator;
    @BindView(R.id.iv_back)
    ImageView mRlBack;
    @BindView(R.id.ctv_tips)
    CommonTipsView mCtvTips;
    protected ChannelAdapter channelPagerAdapter;
    /**
     * These keep their defaults unless parseAction finds a commonChannel route with parameters.
     */
    protected String dataKey = ""; // 业务系统ID
    protected int chanelListCmdId = -1;
    protected int chanelDataCmdId = -1;
    protected boolean isOperation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_channel);
        // Fixes the font scale at 1 for these resources, so system font size settings do not
        // change this screen.
        configFontScale(getResources(), 1);
        ButterKnife.bind(this);
        // Must run before initPager, because the adapter type and the loader ids come from the
        // parsed parameters.
        handleIntent(getIntent());
        mRlBack.setOnClickListener(ChannelPagerClickListener.create(this));
        initData();
        initTipsListener();
        initPager(); //初始化ViewPager数据
    }

    private void initPager() {
        // Order matters: the adapter must exist and know its cmd ids and listener before loadData
        // starts the request.
        createPagerAdapter();
        channelPagerAdapter.initLoader(chanelListCmdId, chanelDataCmdId);
        channelPagerAdapter.setLoadListener(this);
        channelPagerAdapter.loadData(dataKey);
    }

    protected void createPagerAdapter() {
        if (isOperation) {
            channelPagerAdapter = new OperationChannelPagerAdapter(getSupportFragmentManager());
        } else {
            channelPagerAdapter = new BaseChannelPagerAdapter(getSupportFragmentManager());
        }
    }

    private void initTipsListener() {
        mCtvTips.setOnClickListener(new PagerTipsClickListener(this));
    }

    /**
     * Called only after a successful load, so the tab items already exist; the tab adapter type
     * follows isOperation.
     */
    private void initTabNavigator() {
        // add listener
        mTabNavigator.setOnTabSelectedListener(this);
        mTabNavigator.setIndicatorGradient(getResources().getColor(R.color.tab_gradient_pink), getResources().getColor(R.color.tab_gradient_red), getResources().getColor(R.color.tab_gradient_yellow));
        mTabNavigator.setTabItems(channelPagerAdapter.getItems());
        mTabNavigator.setTabAdapter(isOperation ? new OperationTabAdapter(this) : new DefaultTabAdapter(this)); // 设置Tab点击的监听事件
        mTabNavigator.setViewPager(mViewPager);
        mTabNavigator.setUnderlineColor(Color.TRANSPARENT);
    }


    //数据加载结束后的回调
    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
        Logger.info(TAG, "onLoadFinish  cmdId=" + chanelListCmdId + " isFirstPage = " + isFirstPage + " isHaveNextPage = " + isHaveNextPage + " errCode =" + errCode + " isEmpty=" + isEmpty);
        if (errCode == 0) { // 拉取数据成功
            if (isEmpty) {
                mCtvTips.showLoading(false);
                mCtvTips.showTips(""); // 显示为空提示，没设置
                mViewPager.setVisibility(View.GONE);
                Logger.error(TAG, "onLoadFinish  0 datum was returned.");
            } else {
                // Keeps two pages on each side of the current one alive.
                mViewPager.setOffscreenPageLimit(2);
                mViewPager.setAdapter((PagerAdapter) channelPagerAdapter);
                initTabNavigator();
                mCtvTips.showLoading(false); // 隐藏加载提示
                mCtvTips.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                // Tabs and pager are both moved to the adapter's initial position so that they
                // agree.
                mTabNavigator.setCurrentIndex(channelPagerAdapter.getInitialPosition());
                mViewPager.setCurrentItem(channelPagerAdapter.getInitialPosition());
            }
        } else { // 拉取数据失败
            Logger.error(TAG, "onLoadFinish errCode=" + errCode);
            mViewPager.setVisibility(View.GONE);
            mCtvTips.setVisibility(View.VISIBLE);
            // Codes accepted by ErrorCodeRange or isBusinessErrorCode show retry; all other codes
            // show the no-network tip.
            if (ErrorCodeRange.isErrorCode(errCode)) {
                mCtvTips.showRetry();
            }else if (isBusinessErrorCode(errCode)) {
                mCtvTips.showRetry();
            } else {
                mCtvTips.showNoNet();
            }

        }
    }

    /**
     * Subtracts 1000000 and checks the decimal text. For example, 1150123 becomes 150123, which
     * starts with "15", so it is true; 1200000 becomes 200000, which is false.
     */
    private boolean isBusinessErrorCode(int errCode) {
        int reducedErrorCode = errCode - 1000000;
        String reducedErrFull = String.valueOf(reducedErrorCode);
        return reducedErrFull.startsWith("15");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (channelPagerAdapter != null) {
            channelPagerAdapter.release();
        }
    }

    private void handleIntent(Intent intent) {
        final String actionUrl = intent.getStringExtra("actionUrl");
        parseAction(actionUrl);
    }


    /** The back button closes the screen. */
    void handleViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Only re-reads the parameters; the pager is not reloaded here.
     */
    public void onDoAction(String actionUrl) {
        parseAction(actionUrl);
    }

    /**
     * Only the commonChannel route is handled. Empty values fall back to defaults, but a
     * non-numeric cmdId or dataCmdId makes Integer.parseInt throw NumberFormatException.
     */
    protected void parseAction(final String actionUrl) {
        final String route = ActionManager.extractRoute(actionUrl);
        if (route != null && route.equals("commonChannel")) {
            HashMap<String, String> params = ActionManager.parseQuery(actionUrl);
            if (!ListUtil.isEmpty(params)) {
                chanelListCmdId = Integer.parseInt(getStringOrDefault(params.get("cmdId"), "-1"));
                chanelDataCmdId = Integer.parseInt(getStringOrDefault(params.get("dataCmdId"), "-1"));
                dataKey = getStringOrDefault(params.get("dataKey"), "");
                // Boolean.parseBoolean gives true only for "true", ignoring case.
                isOperation = Boolean.parseBoolean(getStringOrDefault(params.get("isUseOperation"), "false"));
            } else {
                Logger.info(TAG, "doAction params is empty");
            }

        }
    }

    protected void initData() {

    }


    protected String getStringOrDefault(final String param, final String defaultValue) {
        // Null and empty strings both yield the default.
        return !TextUtils.isEmpty(param) ? param : defaultValue;
    }


    /**
     * A parse failure is logged and the default is returned.
     */
    protected int getIntOrDefault(final String param, final int defaultValue) {
        int value = defaultValue;
        try {
            value = !TextUtils.isEmpty(param) ? Integer.parseInt(param) : defaultValue;
        } catch (Exception e) {
            Logger.info(TAG, "setDefaultInt--fail--" + e.getMessage());
        }
        return value;
    }

    // Tab选中回调
    @Override
    public void onTabItemSelected(int position) {
        ArrayList fragmentList = channelPagerAdapter.getItems();
        if (fragmentList == null || position < 0 || position >= fragmentList.size()) {
            return;
        }
    }

    /**
     * Changes the Configuration held by these resources and applies it; null resources are ignored
     * and any exception is swallowed.
     */
    public static void configFontScale(Resources resources, float fontScale) {
        if (resources == null) {
            return;
        }
        try {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception ex) {
            
        }
    }

    @Override
    public String getActivityName() {
        return "";
    }
}
