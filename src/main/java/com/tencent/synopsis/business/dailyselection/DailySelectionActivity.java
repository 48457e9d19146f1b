/*
 * Screen that loads one item's media components by id and shows them in a main fragment, with
 * related albums in a right-side drawer. onCreate shows the loading tips and starts loadMediaData.
 * MediaComponentModel then reports back through onLoadFinish, which either builds the fragments
 * and binds the model's data or shows error tips. The tips view also acts as a retry button
 * through RetryClickListener, and mIsContentVailid decides whether a retry still reloads. The menu
 * icon, the drawer's back action and the back key all go through onMenuIconClick, which opens or
 * closes the drawer.
 */
package com.tencent.synopsis.business.dailyselection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.business.dailyselection.fragments.DailySelectionMainFragment;
import com.tencent.synopsis.business.dailyselection.fragments.SelectionDrawerFragment;
import com.tencent.synopsis.business.dailyselection.mediacomponent.MediaComponentModel;
import com.tencent.synopsis.business.dailyselection.views.MyDrawerLayout;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.main.HomeActivity;
import com.tencent.synopsis.view.CommonTipsView;

/**
 * 图文内容详情界面
 */
@Deprecated
public class DailySelectionActivity extends BaseActivity implements ProtocolRequest.LoadListener, DailySelectionMainFragment.OnMenuIconClickListener, SelectionDrawerFragment.OnDrawerBackClickListener {

    private static final String TAG = "DailySelectionActivity";
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.fl_content)
    FrameLayout mContentList;
    @BindView(R.id.drawer_layout)
    MyDrawerLayout mDrawerLayout;
    @BindView(R.id.fl_right_drawer)
    FrameLayout mRightDrawer;
    @BindView(R.id.failed_tips_view)
    CommonTipsView commonTipsView;

    private String mId;
    private String mTitle;
    private DailySelectionMainFragment mDailySelectionMainFragment;
    private MediaComponentModel mMediaComponentModule;

    private SelectionDrawerFragment mSelectionDrawerFragment;
    /**
     * Makes sure the drawer fragment is added to its container only once, however often the drawer
     * is opened.
     */
    private boolean mIsDrawerFragmentAdded = false;
    /**
     * Read by RetryClickListener; it is set to false only in showErrorTips.
     */
    boolean mIsContentVailid = true;

    /**
     * The "id" and "title" extras are read back in onCreate.
     */
    public static void startActivity(Context context, String id, String title) {
        Intent intent = new Intent(context, DailySelectionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_selection_layout);
        mId = getIntent().getStringExtra("id");
        mTitle = getIntent().getStringExtra("title");
        // Binding has to follow setContentView so the views exist, and has to precede the listener
        // setup below, which uses the bound fields.
        ButterKnife.bind(this);

        ivLeftBack.setOnClickListener(BackClickListener.create(this));
        commonTipsView.setOnClickListener(RetryClickListener.create(this));

        showLoadingTips();
        loadMediaData();
    }

    @Override
    public String getActivityName() {
        return "";
    }

    /**
     * Runs only after a successful load. The back arrow is hidden here and shown again only by
     * showErrorTips.
     */
    private void showContentFragment() {
        ivLeftBack.setVisibility(View.GONE);
        commonTipsView.showLoading(false);
        commonTipsView.setVisibility(View.GONE);

        if (mDailySelectionMainFragment != null) {
            mDailySelectionMainFragment.setMenuIconClickListener(this);
            mDailySelectionMainFragment.setTitleContent(mTitle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, mDailySelectionMainFragment).show(mDailySelectionMainFragment).commit();
        }
    }


    /**
     * Adds the fragment on the first open only, but refreshes its related albums on every open.
     */
    private void showDrawerFragment() {
        if (mSelectionDrawerFragment != null && !mIsDrawerFragmentAdded) {
            mIsDrawerFragmentAdded = true;
            mSelectionDrawerFragment.setDrawerBackClickListener(this);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_right_drawer, mSelectionDrawerFragment).show(mSelectionDrawerFragment).commit();
        }
        mSelectionDrawerFragment.setRelativeAlbums(mMediaComponentModule.getRelativeAlbums());
    }

    /**
     * Both fragments are created together under one check on the main fragment, so later loads
     * reuse the same instances.
     */
    private void createFragments() {
        if (mDailySelectionMainFragment == null) {
            mDailySelectionMainFragment = new DailySelectionMainFragment();
            mSelectionDrawerFragment = new SelectionDrawerFragment();
        }
    }

    /**
     * The model is created once per activity and reused for retries. The listener is set before
     * the request so that onLoadFinish reaches this activity.
     */
    final void loadMediaData() {
        if (mMediaComponentModule == null) {
            mMediaComponentModule = new MediaComponentModel(mId);
        }
        mMediaComponentModule.setLoadListener(this);
        mMediaComponentModule.requestMediaComponent();
    }

    /**
     * Toggles the drawer: it closes it if open, and otherwise attaches the drawer fragment and
     * opens it.
     */
    @Override
    public void onMenuIconClick() {
        if (mDrawerLayout.isDrawerOpen(mRightDrawer)) {
            mDrawerLayout.closeDrawer(mRightDrawer);
        } else {
            showDrawerFragment();
            mDrawerLayout.openDrawer(mRightDrawer);
        }
    }

    /**
     * When the drawer is open, the back key closes it instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(mRightDrawer)) {
            onMenuIconClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * With errCode 0 and error code 51003, the invalid-content tips are shown; every other case,
     * including a failed request where errorInfo is null, shows the no-network tips.
     */
    private void showErrorTips(int errCode, ErrorInfo errorInfo) {
        ivLeftBack.setVisibility(View.VISIBLE);
        commonTipsView.setVisibility(View.VISIBLE);

        // error code 51003 marks content that is no longer valid
        if (errCode == 0 && errorInfo != null && errorInfo.code == 51003) {
            commonTipsView.showInvalidSelection();
        } else {
            commonTipsView.showNoNet();
        }

        // Reset on each error, so only the latest error decides retry. For example, error code
        // 51003 while HomeActivity.getInstance() is non-null disables retry taps, while the same
        // code with no HomeActivity instance still lets a tap reload.
        mIsContentVailid = true;
        if (errorInfo != null && errorInfo.code == 51003
                && HomeActivity.getInstance() != null) {
            mIsContentVailid = false;
        }
    }

    // TODO: 是否可以放回到view中处理
    private void bindAndShowContent() {
        // Fragments must exist before the model's template lines, comment settings and albums are
        // pushed into them.
        createFragments();

        mDailySelectionMainFragment.setSelectionData(mMediaComponentModule.getTemplateLines(), mMediaComponentModule.getCommentConfig(),
                mMediaComponentModule.getCommentItem(), mMediaComponentModule.getShareKey());
        mDailySelectionMainFragment.setRelativeAlbums(mMediaComponentModule.getRelativeAlbums());

        mSelectionDrawerFragment.setRelativeAlbums(mMediaComponentModule.getRelativeAlbums());

        showContentFragment();
        // The show report is sent only once content is displayed, not on error.
        ReportManager.reportEventBean(mMediaComponentModule.getShowReport());
    }

    final void showLoadingTips() {
        commonTipsView.setVisibility(View.VISIBLE);
        commonTipsView.showLoading(true);
    }

    /**
     * Success needs both errCode 0 and a model holding at least one template line with error code
     * 0; otherwise the model's error is passed on. A failed request passes null, which always
     * gives the no-network tips.
     */
    @Override
    public void onLoadFinish(ProtocolRequest protocolRequest, int errCode, boolean isFromCache, boolean isExpired) {
        Logger.info(TAG, "onLoadFinish, errCode = " + errCode);
        if (errCode == 0) {
            if (mMediaComponentModule.getTemplateLines() != null && mMediaComponentModule.getTemplateLines().size() > 0
                    && mMediaComponentModule.getError().code == 0) {
                Logger.info(TAG, "图文详情数据正确");
                bindAndShowContent();
            } else {
                Logger.info(TAG, "图文详情数据异常");
                showErrorTips(errCode, mMediaComponentModule.getError());
            }
        } else {
            showErrorTips(errCode, null);
        }
    }

    /**
     * Treats the drawer's own back action as the menu toggle, which closes the open drawer.
     */
    @Override
    public void onDrawerBackLick() {
        onMenuIconClick();
    }
}
