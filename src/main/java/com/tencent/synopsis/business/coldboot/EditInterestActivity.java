/*
 * Lets the user pick interest tags, either at first launch or from settings. onCreate loads the
 * tag list through GetTagOfInterestModel, and onLoadFinish hands it to a TagBubbleAdapter. That
 * adapter's TagToggleListener fills this activity's package-private tag lists, sure button and
 * tips as bubbles toggle, while ScrollVisibilityTracker reports bubbles as they scroll into view.
 * The sure button posts mCurrentAttachedTags through PostTagOfInterestModel. The same
 * onLoadFinish, telling the two requests apart by type, then either returns RESULT_OK to the
 * settings caller or opens HomeActivity.
 */
package com.tencent.synopsis.business.coldboot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.coldboot.bubble.TagBubbleAdapter;
import com.tencent.synopsis.business.coldboot.model.GetTagOfInterestModel;
import com.tencent.synopsis.business.coldboot.model.PostTagOfInterestModel;
import com.tencent.synopsis.business.coldboot.model.PreLoadBuffer;
import com.tencent.synopsis.business.coldboot.view.BubbleLayout;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagOfInterest;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.main.HomeActivity;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.indicator.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class EditInterestActivity extends BaseActivity implements View.OnClickListener, ProtocolRequest.LoadListener {

    /**
     * Forwarded to HomeActivity by startHome when not empty.
     */
    public static final String EXTRA_HOME_ACTION_URL = "extra_home_action_url";
    /**
     * This activity only ever writes it, to false, after a skip or a successful submit.
     */
    public static final String PREFERENCE_KEY_NEED_COLD_BOOT = "preference_key_is_first_launched";
    private static final String EXTRA_FROM_SETTING = "extra_from_setting";
    private static final String TAG = "zcold.EditInterestActivity";
    /**
     * Selects the mode: true for the settings flow. In that flow TagToggleListener does not
     * disable the sure button, and a successful submit returns a result instead of opening
     * HomeActivity.
     */
    boolean mFromSetting = false;
    /**
     * Tags reported selected without a click, when the adapter first binds them.
     */
    ArrayList<TagOfInterest> mOriginAttachedTags = new ArrayList<>();
    /**
     * Every tag currently selected. TagToggleListener keeps it in step with each toggle, and it is
     * the list the sure button submits.
     */
    ArrayList<TagOfInterest> mCurrentAttachedTags = new ArrayList<>();
    /**
     * Tags the user selected by click that were not originally selected; together with
     * mDettachedTags it shows whether anything changed.
     */
    ArrayList<TagOfInterest> mAttachedTags = new ArrayList<>();
    /**
     * Originally selected tags the user has deselected; reselecting one removes it from here
     * again.
     */
    ArrayList<TagOfInterest> mDettachedTags = new ArrayList<>();
    @BindView(R.id.tv_choose_your_interest_tag)
    TextView mTvTitle;
    @BindView(R.id.bubble_layout)
    BubbleLayout mBubbleLayout;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.btn_skip)
    Button mBtnSkip;
    @BindView(R.id.commonTitleBar)
    CommonTitleBar mCommonTitleBar;
    @BindView(R.id.iv_modify_fail)
    ImageView mIvModifyFail;
    @BindView(R.id.sv_bubbles)
    CustomHorizontalScrollView mHorizontalScrollView;
    private String mHomeActionUrl;
    private GetTagOfInterestModel mGetTagOfInterestModel;
    private PostTagOfInterestModel mPostTagOfInterestModel;
    /**
     * Tag list from the latest successful load. It is null until then and is handed to
     * PreLoadBuffer after a successful submit in settings mode.
     */
    private List<TagOfInterest> allBubbles;

    /**
     * fromSetting picks the mode that onCreate reads back. homeActionUrl only matters in launch
     * mode, since settings mode finishes with a result instead of going home.
     */
    public static Intent newIntent(Context context, boolean fromSetting, String homeActionUrl) {
        Intent intent = new Intent(context, EditInterestActivity.class);
        intent.putExtra(EXTRA_FROM_SETTING, fromSetting);
        intent.putExtra(EXTRA_HOME_ACTION_URL, homeActionUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get intent extra;
        Intent intent = getIntent();
        if (intent != null) {
            mFromSetting = intent.getBooleanExtra(EXTRA_FROM_SETTING, false);
            mHomeActionUrl = intent.getStringExtra(EXTRA_HOME_ACTION_URL);
        }
        if (mFromSetting) {
            // Settings mode draws under a transparent status bar, on API levels above LOLLIPOP
            // only; launch mode hides the status bar entirely.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_cold_boot);
        // Views must be bound after setContentView and before any of them is used below; each
        // bound field is null until then.
        ButterKnife.bind(this);
        mBtnSkip.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mCommonTitleBar.setBackClickListener(this);
        mCommonTitleBar.titleText.setTextSize(18);
        mCommonTitleBar.setDividerVisible(false);
        // The tracker reads mBubbleLayout on every scroll, so it is attached only after binding.
        mHorizontalScrollView.setScrollListener(new ScrollVisibilityTracker(this));
        if (mFromSetting) {
            mBtnSkip.setVisibility(View.GONE);
        } else {
            mCommonTitleBar.setVisibility(View.GONE);
            // Title label position offset.
            ViewGroup.MarginLayoutParams lpTvTitle = (ViewGroup.MarginLayoutParams) mTvTitle.getLayoutParams();
            if (lpTvTitle != null) {
                // Adds 24dp to the margin from the layout rather than replacing it, so a 16dp
                // margin becomes 40dp.
                lpTvTitle.topMargin += DisplayUtils.dpToPxSafe(this, 24f);
                mTvTitle.setLayoutParams(lpTvTitle);
            }
        }
        mGetTagOfInterestModel = new GetTagOfInterestModel(true);
        mGetTagOfInterestModel.addLoadListener(this);
        mGetTagOfInterestModel.loadTags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from both models so their later results no longer call onLoadFinish here.
        if (mGetTagOfInterestModel != null) {
            mGetTagOfInterestModel.removeLoadListener(this);
        }
        if (mPostTagOfInterestModel != null) {
            mPostTagOfInterestModel.removeLoadListener(this);
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errorCode, boolean isFromCache, boolean isLoadFinish) {
        // A nonzero errorCode from either request only shows the network toast; the bubbles and
        // the sure button stay as they were.
        if (errorCode == 0) {
            if (request instanceof GetTagOfInterestModel) {
                // The user-change lists restart empty for each new adapter, because
                // TagToggleListener records changes against the bubbles about to be bound.
                mAttachedTags.clear();
                mDettachedTags.clear();
                allBubbles = ((GetTagOfInterestModel) request).getTags();
                TagBubbleAdapter adapter = new TagBubbleAdapter(allBubbles);
                adapter.setListener(TagToggleListener.create(this));
                mBubbleLayout.setAdapter(adapter);
                Logger.info(TAG, "a GetTagOfInterestModel success, errCode =" + errorCode);
            } else if (request instanceof PostTagOfInterestModel) {
                // An errorCode of 0 only means the request completed. This inner code says whether
                // the post was accepted, and any nonzero value shows the failure image, which
                // fades out over 3.5 seconds.
                int innerCode = ((PostTagOfInterestModel) request).getErrorInfo().code;
                if (innerCode == 0) {
                    // Settings mode reports RESULT_OK to its caller and leaves the loaded tags in
                    // PreLoadBuffer. Launch mode goes home with recommendation loading on.
                    if (mFromSetting) {
                        setResult(RESULT_OK);
                        PreLoadBuffer.setTags(allBubbles);
                        finish();
                    } else {
                        startHome(mHomeActionUrl, true);
                    }
                    // finish() and startActivity return immediately, so this write still runs
                    // after either branch.
                    SharedPrefUtil.putBoolean(PREFERENCE_KEY_NEED_COLD_BOOT, false);
                    Logger.info(TAG, "a PostTagOfInterestRequest success, errCode =" + errorCode);
                } else {
                    Logger.error(TAG, "a PostTagOfInterestRequest fail, errCode =" + errorCode);
                    showWithFade(mIvModifyFail);
                }
            }
        } else {
            Logger.error(TAG, "onLoadFinish errCode =" + errorCode);
            ToastUtil.showToastResDuration(EditInterestActivity.this, R.string.network_error_tips,
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public String getActivityName() {
        return "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_skip:
                // Skipping enqueues the model's quit report when there is one, opens home without
                // recommendation loading and clears the cold-boot flag, just like a successful
                // submit.
                ReportEvent quitReport = mGetTagOfInterestModel.getQuitReport();
                if (quitReport != null) {
                    ReportManager.enqueueEvent(quitReport);
                }
                startHome(mHomeActionUrl, false);
                SharedPrefUtil.putBoolean(PREFERENCE_KEY_NEED_COLD_BOOT, false);
                break;
            case R.id.btn_sure:
                // Each tap creates a new model; the previous one is unregistered first, so onDestroy
                // only needs to unregister the most recent one.
                if (mPostTagOfInterestModel != null) {
                    mPostTagOfInterestModel.removeLoadListener(this);
                }
                // The list handed over is mCurrentAttachedTags itself, so the submission holds
                // whatever TagToggleListener has recorded up to this tap.
                mPostTagOfInterestModel = new PostTagOfInterestModel(mCurrentAttachedTags);
                mPostTagOfInterestModel.addLoadListener(this);
                mPostTagOfInterestModel.submit();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Makes the view visible and fades it from opaque to transparent over 3500 ms. It then sets
     * the view GONE so it does not snap back to full opacity when the animation ends.
     */
    private void showWithFade(View view) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(3500);
        view.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * loadRecommend is true after a successful submit and false after a skip.
     */
    private void startHome(String homeActionUrl, boolean loadRecommend) {
        Logger.verbose(TAG, "startHome from EditInterestActivity.");
        // clear activity container
        SYNApplication.getInstance().finishStackActivity();
        Intent intent = HomeActivity.newIntent(this, loadRecommend);
        if (!TextUtils.isEmpty(homeActionUrl)) {
            intent.putExtra("", homeActionUrl);
        }
        startActivity(intent);
        finish();
        // overridePendingTransition must follow startActivity or finish to replace their default
        // transition with the splash animations.
        overridePendingTransition(R.anim.anim_splash_in, R.anim.anim_splash_exit);
        finish();
    }
}
