/*
 * Runs the two-tab home screen, a recommended channel list and a personal page, by swapping
 * fragments inside the main content frame. Tab view ids go through onTabChanged, which updates tab
 * selection and calls scheduleShowFragment; that creates fragments lazily via getOrCreateFragment,
 * hides the previous one and adds or shows the next in one transaction. Action urls from launching
 * intents are dispatched through ActionManager, except the "feeds" route, whose activityKey starts
 * a GetActivitiesModel request answered in onLoadFinish with an H5 page or a native float dialog.
 * A static handle to the current instance is set in onCreate and cleared in onDestroy. Leaving the
 * app takes two back presses within MAX_EXIT_INTERVAL.
 */
package com.tencent.synopsis.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.AppInitManager;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.personal.util.BadgeManager;
import com.tencent.synopsis.business.personal.viewmodel.PersonalFragment;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.BookFilmActivityInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetActivitiesResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.H5ActivityInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.QQSynJCECmd;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.push.manu.HuaweiPushHelper;
import com.tencent.synopsis.component.push.service.NotificationUtils;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.update.AppUpdateFacade;
import com.tencent.synopsis.main.fragment.ChannelFragment;
import com.tencent.synopsis.main.popup.HomePopupsManager;
import com.tencent.synopsis.main.popup.RefreshDispatcher;
import com.tencent.synopsis.main.channel.GetActivitiesModel;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.PermissionManager;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.TXImageView;

import java.util.HashMap;

public class HomeActivity extends BaseActivity implements ProtocolRequest.LoadListener, BadgeManager.BadgeListener, AppUpdateFacade.BackPressedListener {
    private static final String TAG = "zmain.HomeActivity";
    private static final String EXTRA_SUGGEST_OPTIMIZED = "extra_suggest_optimized";
    /**
     * Set in onCreate and returned by getInstance; onDestroy clears it only when it still points
     * to the instance being destroyed, so a newer instance keeps its handle.
     */
    private static HomeActivity mHomeActivity = null;
    public static final int TAB_RECOMMEND = 0;
    public static final int TAB_PERSONAL = 1;
    private int[] fragments = new int[]{TAB_RECOMMEND, TAB_PERSONAL};
    /**
     * Derived from the fragments array, so it is 2; it sizes mFragmentArray and bounds the index
     * checks in selectTabView and getOrCreateFragment.
     */
    private final int TAB_COUNT = fragments.length;
    private FrameLayout mContentFrame;
    private LinearLayout tabView;
    public FragmentManager mFragmentManager;
    private OnTabSelectedListener mIHomeTabChangedListener = null;
    private Fragment[] mFragmentArray = new Fragment[TAB_COUNT];
    /**
     * The fragment currently shown, hidden when another tab is shown; null means nothing is shown
     * yet, which onResume uses to trigger the first show.
     */
    private Fragment mLastFragment = null;
    /**
     * Stays -1 until a tab is shown; onTabChanged compares against it so that tapping the current
     * tab again does not rebuild anything.
     */
    int mLastTabIndex = -1;
    private int mDefTabIndex = TAB_RECOMMEND;
    private int mSelectedTab = -1;
    private TXImageView mIvBadge;
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private boolean mSuggestOptimize = false;
    public String onCreate_actionUrl = null;
    private RelativeLayout rlStatus;
    /**
     * True when onCreate ran with saved state; it makes scheduleShowFragment defer the first show
     * of the recommend tab, and onDestroy resets it.
     */
    private boolean isSavedState = false;
    /**
     * Milliseconds, compared with differences of System.currentTimeMillis in handleBackPress.
     */
    private static final long MAX_EXIT_INTERVAL = 2000;
    long lastClickTime = 0;
    private View.OnClickListener tabClickListener = new HomeTabClickListener(this);
    RefreshDispatcher tabClickManager;
    /**
     * The flag is read back by handleIntent into mSuggestOptimize and passed to the channel
     * fragment as arg_suggest_optimized when that fragment is created.
     */
    public static Intent newIntent(Context context, boolean suggestOptimize) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(EXTRA_SUGGEST_OPTIMIZED, suggestOptimize);
        return intent;
    }

    private ChannelFragment recChannelListFragment;
    private PersonalFragment personalFragment;

    public static synchronized HomeActivity getInstance() {
        return mHomeActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.verbose(TAG, "onCreate");
        SYNApplication.getInstance().setMainAppProc();
        super.onCreate(savedInstanceState);
        SYNApplication.getInstance().finishStackActivity();
        mLastFragment = null;
        AppUtils.setStatusBarTranslucent(getWindow());
        /*设置 状态栏 字体颜色*/
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            AppUtils.setMiuiStatusBarDark(getWindow(), true);
            AppUtils.setMeizuStatusBarDark(getWindow(), true);
        }
        // A new instance starts with an empty mFragmentArray, so fragments the manager recreated
        // from saved state would not be tracked; each one is removed so the tabs are rebuilt from
        // fresh instances.
        if (savedInstanceState != null) {
            FragmentManager manager = getSupportFragmentManager();
            Logger.debug(TAG, "onCreate savedInstanceState!=null manager.getFragments().size()=" + manager.getFragments().size());
            for (Fragment fragment : manager.getFragments()) {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            isSavedState = true;
        }
        tabClickManager = new RefreshDispatcher();
        // Assigned before initViews and handleIntent, so getInstance already returns this instance
        // while views are built and the intent is handled.
        mHomeActivity = this;
        initViews(true);
        handleIntent(getIntent());
        // The three deferred tasks are staggered at 500, 700 and 800 ms on the main looper;
        // onDestroy drops any still pending when this is the current instance.
        mUiHandler.postDelayed(new HomeUpdateRunnable(this), 500);
        // Registered here so onLoadFinish receives the float dialog results; requestFloatDialog
        // recreates it only if it is null, and onDestroy unregisters it.
        floatDialogPresenter = new GetActivitiesModel();
        floatDialogPresenter.register(this);
        mUiHandler.postDelayed(new HomeStartRunnable(this), 700);
        BadgeManager.getInstance().addListener(this);
        mUiHandler.postDelayed(new HomeInitRunnable(this), 800);
        HuaweiPushHelper.connectPush(this);
    }

    final void setupTabSwipe() {
        // Only the recommend tab gets the gesture-backed touch listener; the personal tab keeps
        // just its click listener.
        GestureDetector gestureDetector = new GestureDetector(this, new TabTapGestureListener(this));
        HomeTouchListener homeTouchListener = new HomeTouchListener(this, gestureDetector);
        tabView.findViewById(R.id.ll_tab_recommend).setOnTouchListener(homeTouchListener);
    }

    GetActivitiesModel floatDialogPresenter;

    private void requestFloatDialog(String activityKey) {
        Logger.verbose(TAG, "requestFloatDialog activityKey=" + activityKey);
        if (floatDialogPresenter == null) {
            floatDialogPresenter = new GetActivitiesModel();
            floatDialogPresenter.register(this);
        }
        // The sequence stored by onLoadFinish after the last successful response goes with each
        // request; before any success it is the default value.
        String seqStr = SharedPrefUtil.getString("main_float_dialog_seq", "");

        floatDialogPresenter.refresh(activityKey, seqStr);
    }

    private AppUpdateFacade appUpdateFacade;

    /**
     * The facade is created once and reused; registering this as back-press listener routes its
     * callback through onUpdateBackPressed into the double-press exit logic. Any exception from
     * the check is logged and swallowed so the home screen keeps running.
     */
    final void checkAppUpdate() {
        if (null == appUpdateFacade) {
            appUpdateFacade = new AppUpdateFacade(this);
        }
        try {
            appUpdateFacade.setBackPressedListener(this);
            appUpdateFacade.checkUpdateAutomatically();
        } catch (Exception e) {
            Logger.errorWithThrowable(TAG, e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.verbose(TAG, "onNewIntent");
        // setIntent makes later getIntent calls return this newest intent; it is then handled the
        // same way as the launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Handles an action url; finishes the activity when the url is empty.
     */
    public void onDoAction(String actionUrl) {
        // handleActionUrl returns false only for a null or empty url, so a non-empty url whose
        // route leads nowhere still does not finish the activity.
        if (!handleActionUrl(actionUrl)) {
            Logger.debugMessage("params wrong!action url is:" + (actionUrl == null ? "" : actionUrl));
            finish();
            return;
        }
    }

    /**
     * Returns true for every non-empty url, whatever the route does. A url whose route is "feeds"
     * and whose query holds activityKey=spring leads to requestFloatDialog("spring"); missing
     * params or key are only logged. Any other route is wrapped in an Action, dispatched, and
     * onCreate_actionUrl is cleared.
     */
    boolean handleActionUrl(String actionUrl) {
        boolean bRet = false;
        if (!TextUtils.isEmpty(actionUrl)) {
            bRet = true;

            String route = ActionManager.extractRoute(actionUrl);

            if (route.equals("feeds")) {
                HashMap<String, String> params = ActionManager.parseQuery(actionUrl);
                if (!ListUtil.isEmpty(params)) {
                    String activityKey = params.get("activityKey");
                    if (!TextUtils.isEmpty(activityKey)) {
                        requestFloatDialog(activityKey);
                    } else {
                        Logger.info(TAG, "doAction datakey is empty");
                    }
                } else {
                    Logger.info(TAG, "doAction params is empty");
                }
            }else{
                Action action = new Action();
                action.url = actionUrl;
                ActionManager.doAction2(action, this);
                onCreate_actionUrl = null;
            }
        }
        return bRet;
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            try {
                String actionUrl = intent.getStringExtra("actionUrl");
                // Read before the url is handled, so the flag is set before any fragment creation
                // the url may trigger.
                mSuggestOptimize = intent.getBooleanExtra(EXTRA_SUGGEST_OPTIMIZED, false);
                handleActionUrl(actionUrl);
            } catch (Exception ex) {
                Logger.errorWithThrowable(TAG, ex);
            }
        }
    }

    /**
     * Sizes the status bar spacer to the status bar height. It is white from API 23, where
     * onCreate switches to dark status bar icons, and black below. With useCoverBitmap the default
     * tab is selected by a simulated click, which runs the same listener as a real tap. The badge
     * starts hidden until updateBadgeVisibility runs.
     */
    private void initViews(boolean useCoverBitmap) {
        setContentView(R.layout.activity_main);
        rlStatus = findViewById(R.id.rl_status);
        //获取状态栏高度
        int statusBarHeight = AppUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        rlStatus.setLayoutParams(params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rlStatus.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            rlStatus.setBackgroundColor(getResources().getColor(R.color.black));
        }
        mContentFrame = findViewById(R.id.main_layout);
        tabView = findViewById(R.id.main_tab);
        if (null != tabView) {
            View tabRecommend = tabView.findViewById(R.id.ll_tab_recommend);
            tabRecommend.setOnClickListener(tabClickListener);
            View tabPersonal = tabView.findViewById(R.id.ll_tab_personal);
            tabPersonal.setOnClickListener(tabClickListener);
            if (useCoverBitmap) {
                selectTabView(mDefTabIndex);
            }
            mIvBadge = tabView.findViewById(R.id.iv_badge);
            mIvBadge.setVisibility(View.GONE);
            mIvBadge.loadImage("", R.color.red_dot);
        }
        tabView.setOnClickListener(new HomeNoopClickListener(this));
        mFragmentManager = getSupportFragmentManager();
    }

    public static interface OnTabSelectedListener {
        void onTabSelected(int tabIndex);
    }

    /**
     * Takes a tab view id, not an index: the recommend and personal view ids map to 0 and 1, any
     * other id or a finishing activity maps to -1, which updates mSelectedTab and the badge but
     * switches nothing. Tapping personal while recommend is shown gives 1 against mLastTabIndex 0:
     * selection states update, tab 0's icon and text are made visible, mLastTabIndex becomes 1 and
     * fragment 1 is shown.
     */
    public void onTabChanged(int tabIndex) {
        if (!isFinishing()) {
            switch (tabIndex) {
                case R.id.ll_tab_recommend:
                    tabIndex = HomeActivity.TAB_RECOMMEND;
                    break;
                case R.id.ll_tab_personal:
                    tabIndex = HomeActivity.TAB_PERSONAL;
                    break;
                default:
                    tabIndex = -1;
                    break;
            }
        } else {
            tabIndex = -1;
        }
        mSelectedTab = tabIndex;
        updateBadgeVisibility();
        if (mLastTabIndex != tabIndex) {
            if (tabIndex != -1) {
                updateTabStates(tabIndex);
                // Must run before mLastTabIndex is overwritten, because it reads it to find the
                // previously selected tab.
                resetPreTabDrawables();
                mLastTabIndex = tabIndex;
                if (mIHomeTabChangedListener != null) {
                    mIHomeTabChangedListener.onTabSelected(tabIndex);
                }
                scheduleShowFragment(mLastTabIndex);
            }
        }
    }

    /**
     * The badge is visible exactly while BadgeManager reports a new message; it is refreshed on
     * tab change, on resume and on each badge callback.
     */
    private void updateBadgeVisibility() {
        if (mIvBadge != null) {
            if (!BadgeManager.getInstance().hasNewMessage()) {
                    mIvBadge.setVisibility(View.GONE);

            } else {
                mIvBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    private void selectTabView(int index) {
        // Out-of-range indices are ignored; for a valid one the tab view's click is simulated, so
        // selection goes through the normal tab click path.
        if (index < 0 || index >= TAB_COUNT) {
            return;
        }
        int viewId = -1;
        switch (index) {
            case HomeActivity.TAB_RECOMMEND:
                viewId = R.id.ll_tab_recommend;
                break;
            case HomeActivity.TAB_PERSONAL:
                viewId = R.id.ll_tab_personal;
                break;
        }
        if (viewId != -1) {
            tabView.findViewById(viewId).performClick();
        }
    }

    public void resetPreTabDrawables() {
        // Nothing to restore before the first tab is shown, when the index is still -1.
        if (mLastTabIndex >= 0) {
            int viewId = getTabViewId(mLastTabIndex);
            LinearLayout tabView = this.tabView.findViewById(viewId);
            if (tabView.findViewById(R.id.tab_icon) != null) {
                tabView.findViewById(R.id.tab_icon).setVisibility(View.VISIBLE);
            }
            if (tabView.findViewById(R.id.tab_text) != null) {
                tabView.findViewById(R.id.tab_text).setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateTabStates(int selectedTab) {
        // Every tab except selectedTab is deselected; an index outside 0 to TAB_COUNT-1, such as
        // -1, deselects all tabs.
        for (int i = 0; i < TAB_COUNT; ++i) {
            if (i == selectedTab) {
                setTabStateAt(i, true);
            } else {
                setTabStateAt(i, false);
            }
        }
    }

    private void setTabStateAt(int tabIndex, boolean selected) {
        int viewId = getTabViewId(tabIndex);
        LinearLayout tabView = this.tabView.findViewById(viewId);
        applyTabSelected(tabView, selected);
    }

    private void applyTabSelected(LinearLayout tabView, boolean selected) {
        if (null != tabView) {
            tabView.setSelected(selected);
            View iconView = tabView.findViewById(R.id.tab_icon);
            if (iconView != null) {
                iconView.setSelected(selected);
                // Only the newly selected icon gets the tab_scale animation; deselected icons just
                // lose their selected state.
                if (selected) {
                    Animation animation = AnimationUtils.loadAnimation(SYNApplication.getAppContext(), R.anim.tab_scale);
                    iconView.setAnimation(animation);
                }
            }
            View tabTextView = tabView.findViewById(R.id.tab_text);
            if (tabTextView != null) {
                tabTextView.setSelected(selected);
            }
        }
    }

    /**
     * Any index other than TAB_PERSONAL, including -1, falls back to the recommend tab's view id.
     */
    private int getTabViewId(int index) {
        int viewId = R.id.ll_tab_recommend;
        switch (index) {

            case HomeActivity.TAB_PERSONAL:
                viewId = R.id.ll_tab_personal;
                break;
        }
        return viewId;
    }

    @Override
    public void onBadgeUpdate() {
        updateBadgeVisibility();
    }

    @Override
    public void onUpdateBackPressed() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appUpdateFacade = null;
        HomePopupsManager.getInstance().clear();
        Logger.verbose(TAG, "onDestroy");
        // Fragment removal and clearing of pending handler tasks happen only if this is still the
        // current instance; unregistering listeners below happens in every case.
        if (mHomeActivity == this) {
            mHomeActivity = null;
            // 销毁Fragment;
            if (mFragmentArray != null) {
                for (Fragment fragment : mFragmentArray) {
                    if (fragment != null && mFragmentManager != null) {
                        if (fragment.isAdded()) {
                            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                            fragmentTransaction.remove(fragment);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                }
            }
            if (mUiHandler != null) {
                mUiHandler.removeCallbacksAndMessages(null);
            }
            mLastFragment = null;
        }
        if (null != floatDialogPresenter) floatDialogPresenter.unregister(this);
        BadgeManager.getInstance().removeListener(this);
        tabClickManager.clearListeners();
        isSavedState = false;
    }

    @Override
    protected void onResume() {
        Logger.verbose(TAG, "onResume mLastFragment=" + mLastFragment + " mLastTabIndex=" + mLastTabIndex + " recChannelListFragment=" + recChannelListFragment);
        super.onResume();
        // The launch time is reported once: the start time is set to -1 after the first report, so
        // later resumes skip it. A start at 10000 ms and a resume at 11500 ms report
        // time_consuming "1500".
        if (SYNApplication.appStartelapsedTime > 0) {
            HashMap<String, String> eventInfo = new HashMap<String, String>();
            long endElapsedTime = SystemClock.elapsedRealtime() - SYNApplication.appStartelapsedTime;
            eventInfo.put("time_consuming", String.valueOf(endElapsedTime));
            SYNApplication.appStartelapsedTime = -1l;
            ReportManager.reportCommonEvent("app_launch", eventInfo);
        }


        // Covers the first resume and a resume after restore removed every fragment: the last tab,
        // or recommend if none was shown, is shown and marked selected.
        if (mLastFragment == null) {
            if (mLastTabIndex == -1) {
                mLastTabIndex = TAB_RECOMMEND;
            }
            scheduleShowFragment(mLastTabIndex);
            updateTabStates(mLastTabIndex);
        }
        AppInitManager.runOnHomeTasks();
        PermissionManager.getInstance().startPermissionCheck(this);
        NotificationUtils.checkAndShowGuide(this);
        updateBadgeVisibility();
    }

    public boolean refreshChannelData(String subTabId) {
        // Returns false while the recommend fragment has not been created; otherwise the channel
        // selection is delegated to it.
        if (recChannelListFragment != null) {
            return recChannelListFragment.selectChannel(subTabId);
        }
        return false;
    }

    private Fragment getOrCreateFragment(int index) {
        // Out-of-range indices yield null, which showTabFragment treats as nothing to show.
        if (index < 0 || index >= TAB_COUNT) {
            return null;
        }
        Fragment fragment = mFragmentArray[index];
        if (fragment == null) {
            // The recommend and personal fragments are also kept in their own fields, so the array
            // slot and the field point to the same instance.
            switch (index) {
                case TAB_RECOMMEND:
                    if (recChannelListFragment == null) {
                        recChannelListFragment = createChannelFragment();
                    }
                    fragment = recChannelListFragment;
                    break;
                case TAB_PERSONAL:
                    if(personalFragment == null){
                        personalFragment = new PersonalFragment();
                    }
                    fragment = personalFragment;
                    break;
            }
            mFragmentArray[index] = fragment;
        }
        return fragment;
    }

    @Nullable
    private ChannelFragment createChannelFragment() {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putInt("cmd_id", QQSynJCECmd._JceCmdHomeChannelList);
        args.putString("data_key", "");
        args.putBoolean("arg_suggest_optimized", mSuggestOptimize);
        fragment.setArguments(args);
        fragment.setTabClickManager(tabClickManager);
        return fragment;
    }

    private void scheduleShowFragment(int index) {
        Logger.info(TAG, "doShowFragment  index=" + index);
        mContentFrame.setBackgroundResource(R.color.theme_color);
        // after a state restore the first tab is shown with a short delay
        if (isSavedState && index == TAB_RECOMMEND && recChannelListFragment == null && mLastFragment == null) {
            mUiHandler.postDelayed(HomeRefreshRunnable.create(this), 20);
        } else {
            showTabFragment(index);
        }
    }

    /**
     * The delayed first show after a state restore: the first tab.
     */
    final void refreshHome() {
        showTabFragment(TAB_RECOMMEND);
    }

    /**
     * The previous fragment is hidden and the new one added under tag simple class name plus
     * index, for example "PersonalFragment1", or shown if that tag already exists, all in one
     * transaction. Hide and show do not drive onPause and onResume, so the visibility hint and
     * those callbacks are called by hand. executePendingTransactions applies the change before
     * returning, and an IllegalStateException from the manager is logged instead of thrown.
     */
    final void showTabFragment(int index) {
        try {
            if (!isFinishing()) {
                Fragment fragment = getOrCreateFragment(index);
                if (fragment == null) {
                    return;
                }

                mLastTabIndex = index;
                if (mFragmentManager == null) {
                    mFragmentManager = getSupportFragmentManager();
                }
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                if (mLastFragment != null) {
                    mLastFragment.setUserVisibleHint(false);
                    mLastFragment.onPause();
                    fragmentTransaction.hide(mLastFragment);
                }
                String tag = fragment.getClass().getSimpleName() +index;
                if (mFragmentManager.findFragmentByTag(tag) == null) {
                    fragmentTransaction.add(R.id.main_layout, fragment, tag);
                } else {
                    fragment.setUserVisibleHint(true);
                    fragment.onResume();
                    fragmentTransaction.show(fragment);
                }

                mLastFragment = fragment;
                fragmentTransaction.commitAllowingStateLoss();
                mFragmentManager.executePendingTransactions();
            }
        } catch (IllegalStateException e) {
            Logger.error(TAG, "showCommonFragment " + e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }
    //记录第一次退出时间
    private long lastPressExitTime;

    /**
     * The first press shows a toast and records its time; a second press within 2000 ms exits.
     * Pressing at 5000 then 6500 gives 1500 and exits, while 5000 then 7500 gives 2500 and shows
     * the toast again with 7500 as the new start. The initial value 0 makes the very first press
     * always show the toast.
     */
    private void handleBackPress() {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastPressExitTime <= MAX_EXIT_INTERVAL) { // 确认退出
                exitApp();
                Logger.verbose(TAG, "exitBy2Click-onAPPExit");
            } else { // 显示退出提示
                showExitToast(currentTime);
                Logger.verbose(TAG, "exitBy2Click-onFirstBackPress");
            }
    }

    private void showExitToast(long currentTime) {
        ToastUtil.showLongToastRes(this, R.string.app_exit_tips);
        lastPressExitTime = currentTime;
    }

    private void exitApp() {
        // The activity is finished first, then the exit is reported and app-wide exit handling
        // runs.
        finish();
        onSwitchBackReport();
        AppInitManager.onAppExit();
    }

    @Override
    public String getActivityName() {
        return "";
    }

    /**
     * Only GetActivitiesModel results with errCode 0 and error code 0 are acted on. The sequence
     * is saved before branching so the next request sends it. An H5 type 1 opens a transparent
     * page and enqueues the report only if HomePopupsManager grants slot 1; H5 type 0 opens a
     * normal page without that gate or report. Type 2 asks for slot 2 before checking that the
     * book-film info is present, then enqueues the report and opens the native dialog.
     */
    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean hasNextPage, boolean isSucceed) {
        if (errCode == 0) {
            if (request instanceof GetActivitiesModel) {
                GetActivitiesResponse response = ((GetActivitiesModel) request).response;
                ErrorInfo error = response.error;
                if (error == null) {
                    Logger.error(TAG, "onLoadFinish error == null");
                    return;
                }
                if (0 == error.code) {
                    int type = response.type;
                    BookFilmActivityInfo bookFilmActivityInfo = response.bookActivityInfo;
                    H5ActivityInfo h5ActivityInfo = response.h5ActivityInfo;
                    SharedPrefUtil.putString("main_float_dialog_seq", response.sequence);
                    if (type == 1) {//h5Activity
                        if (null != h5ActivityInfo) {
                            if (h5ActivityInfo.type == 1 && HomePopupsManager.getInstance().requestShow(1)) {
                                ReportManager.enqueueEvent(response.report);
                                ActionManager.openH5Transparent(this, h5ActivityInfo.url, "");
                            } else if (h5ActivityInfo.type == 0) {
                                ActionManager.openH5(this, h5ActivityInfo.url, "");
                            } else {
                                Logger.debug(TAG, "onLoadFinish h5ActivityInfo.type is not exist");
                            }
                        } else {
                            Logger.debug(TAG, "onLoadFinish h5Activity == null");
                        }
                    } else if (type == 2 && HomePopupsManager.getInstance().requestShow(2)) {//原生 bookFilmActivityInfo类型
                        if (null != bookFilmActivityInfo) {
                            ReportManager.enqueueEvent(response.report);
                            DialogMainFloatActivity.start(this, bookFilmActivityInfo);
                        } else {
                            Logger.debug(TAG, "onLoadFinish otherActivity == null");
                        }
                    } else {
                        Logger.debug(TAG, "onLoadFinish type=" + type);
                    }
                } else {
                    Logger.error(TAG, "onLoadFinish error.code =" + error.code);
                }
            }
        } else {
            Logger.error(TAG, "onLoadFinish errCode =" + errCode);
        }
    }
}
