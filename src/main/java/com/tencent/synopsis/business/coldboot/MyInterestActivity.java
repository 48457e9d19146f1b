/*
 * Shows the tags the user has selected and lets the user edit them. onCreate starts a
 * GetTagOfInterestModel load. On success, onLoadFinish keeps only the attached tags in
 * mSelectedBubbles, stores the full list in PreLoadBuffer, fills the tag panel and enables the
 * edit button. Edit opens EditInterestActivity in settings mode for a result, and a RESULT_OK
 * reply clears the lists, reloads from the server and flashes a success image.
 */
package com.tencent.synopsis.business.coldboot;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.coldboot.model.GetTagOfInterestModel;
import com.tencent.synopsis.business.coldboot.model.PreLoadBuffer;
import com.tencent.synopsis.business.coldboot.view.MyInterestTagPanel;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagOfInterest;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Function : Show user's choosed interest tags.
 */
@Deprecated
public class MyInterestActivity extends BaseActivity implements View.OnClickListener, ProtocolRequest.LoadListener {

    private static final String TAG = "zcold.MyInterestActivity";

    /**
     * Matched in onActivityResult so that only replies from EditInterestActivity trigger a reload.
     */
    private static final int REQUEST_CODE_EDIT_INTEREST_TAGS = 1;

    @BindView(R.id.commonTitleBar)
    CommonTitleBar mCommonTitleBar;
    @BindView(R.id.rl_tags)
    RelativeLayout mRlTags;

    @BindView(R.id.iv_avatar)
    TXImageView mIvAvatar;
    @BindView(R.id.btn_edit)
    Button mBtnEdit;
    @BindView(R.id.my_interest_tags_panel)
    MyInterestTagPanel mInterestTagPanel;

    @BindView(R.id.iv_modify_success)
    ImageView mIvModifySuccess;

    /**
     * Attached tags from the latest successful load, held in its own list apart from the model's;
     * null until the first success.
     */
    List<TagOfInterest> mSelectedBubbles;
    private GetTagOfInterestModel mGetTagOfInterestModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_interest);
        ButterKnife.bind(this);
        mBtnEdit.setOnClickListener(this);
        mCommonTitleBar.setTitle(String.valueOf(getResources().getText(R.string.boot_page_my_interest_tags)));
        mCommonTitleBar.setBackIconColor(0xFF000000);
        mCommonTitleBar.setBackClickListener(this);
        mCommonTitleBar.setTitleColor(0xFF000000);
        mCommonTitleBar.setDividerVisible(false);
        mGetTagOfInterestModel = new GetTagOfInterestModel(true);
        mGetTagOfInterestModel.addLoadListener(this);
        mGetTagOfInterestModel.loadTags();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public String getActivityName() {
        return "";
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errorCode, boolean isFromCache, boolean isLoadFinish) {
        // A failure, or a result from any other request type, shows the network toast and disables
        // edit, so EditInterestActivity can only be opened after a successful load.
        if (errorCode == 0 && request instanceof GetTagOfInterestModel) {
            List<TagOfInterest> allBubbles = ((GetTagOfInterestModel) request).getTags();
            // The full list, attached or not, goes into PreLoadBuffer.
            PreLoadBuffer.setTags(allBubbles);
            // Copied so that removing detached tags leaves the model's list whole; for example, 6
            // loaded tags with 2 attached leave 2 here while allBubbles still holds 6.
            mSelectedBubbles = new ArrayList<>(allBubbles);
            // Detached tags are gathered first and removed afterwards, because removing inside the
            // for-each would throw ConcurrentModificationException.
            List<TagOfInterest> dettachedTags = new ArrayList<>();
            for (TagOfInterest tag : mSelectedBubbles) {
                if (!tag.isAttached) {
                    dettachedTags.add(tag);
                }
            }
            mSelectedBubbles.removeAll(dettachedTags);
            // Adapter by current activity.
            mInterestTagPanel.setAdapter(new MyInterestBubbleAdapter(this));
            mBtnEdit.setEnabled(true);
            Logger.info(TAG, "onLoadFinish: allBubbles'size=" + allBubbles.size()
                    + ",mSelectedBubbles.size=" + mSelectedBubbles.size());
        } else {
            ToastUtil.showToastResDuration(this, R.string.network_error_tips,
                    Toast.LENGTH_SHORT);
            mBtnEdit.setEnabled(false);
            Logger.error(TAG, "onLoadFinish fail: errorCode=" + errorCode);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_edit:
                // Settings mode makes EditInterestActivity finish with RESULT_OK after a
                // successful submit instead of opening the home screen.
                startActivityForResult(EditInterestActivity.newIntent(MyInterestActivity.this, true, ""),
                        REQUEST_CODE_EDIT_INTEREST_TAGS);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is Activity.RESULT_OK, the code EditInterestActivity sets after a successful post;
        // a cancelled edit returns RESULT_CANCELED and changes nothing here.
        int editInterestTagActivityCode = EditInterestActivity.RESULT_OK;
        if (resultCode == editInterestTagActivityCode && requestCode == REQUEST_CODE_EDIT_INTEREST_TAGS) {
            mSelectedBubbles.clear();
            // Drop the loaded tags before reloading them.
            mGetTagOfInterestModel.getTags().clear();
            Logger.info(TAG, "Post interest tags success, clear mGetTagOfInterestModel'data, then reload from Server.");
            mGetTagOfInterestModel.loadTags();
            // The success image is shown at once, without waiting for the reload to finish.
            showWithFade(mIvModifySuccess);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear buffer data
        PreLoadBuffer.takeTags();
        if (mGetTagOfInterestModel != null) {
            mGetTagOfInterestModel.removeLoadListener(this);
        }
    }

    /**
     * Same fade as in EditInterestActivity, plus bringToFront so the image draws above its
     * siblings.
     */
    private void showWithFade(View view) {
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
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
}
