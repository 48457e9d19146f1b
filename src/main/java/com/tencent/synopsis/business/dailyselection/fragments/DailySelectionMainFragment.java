/*
 * Shows a scrolling list of selection cards with a fading custom action bar, an optional floating
 * album image, a share button and a comment input that opens a comment panel. The host must call
 * setSelectionData and setTitleContent before the view is created, because onCreateView hands that
 * data to the adapter only once; setRelativeAlbums may come before or after. Scroll deltas are
 * summed into totalScrollY, which drives updateScrollStyle. Whether the comment panel should
 * reappear after a login or a pause is carried in isNeedShowCommentPanelAfterResume. Event-bus
 * subscriptions are active only between onResume and onPause.
 */
package com.tencent.synopsis.business.dailyselection.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentPanelView;
import com.tencent.synopsis.business.comment.event.CommentActionEvent;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.business.dailyselection.adapter.DetailAdapter;
import com.tencent.synopsis.business.dailyselection.views.LegoImageView;
import com.tencent.synopsis.business.detail.activity.VideoPhotoPreviewActivity;
import com.tencent.synopsis.business.detail.model.VideoImage;
import com.tencent.synopsis.business.detail.view.CommentInputView;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentConfig;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.RelativeAlbums;
import com.tencent.synopsis.component.protocol.bean.synopsis.TemplateLine;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.view.TXImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for the floating image, and as a login-state listener that it
 * registers only while waiting for a login started from the comment input.
 */
@Deprecated
public class DailySelectionMainFragment extends Fragment implements View.OnClickListener,
        LoginManager.LoginStateListener {

    private static final String TAG = "SelectionMainFragment";


    /**
     * These views are injected by DailySelectionMainFragment_ViewBinding when ButterKnife.bind
     * runs in onCreateView, so they are null until then.
     */
    @BindView(R.id.rl_custom_actionbar)
    RelativeLayout mCustomActionbar;
    @BindView(R.id.iv_left_back)
    ImageView mLeftBack;
    @BindView(R.id.iv_right_share)
    ImageView mRightShare;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.cyc_daily_selection_content)
    RecyclerView mContentCycView;
    @BindView(R.id.tx_float_image)
    TXImageView txFloatImage;
    @BindView(R.id.comment_input_view)
    CommentInputView commentInputView;
    @BindView(R.id.video_comment_panel_view)
    CommentPanelView commentPanelView;
    @BindView(R.id.fl_comment_bg)
    FrameLayout flCommentBg;

    /**
     * Card data, comment config and hot comment as passed to setSelectionData; the card data is
     * read only when setupRecyclerView builds the adapter.
     */
    private ArrayList<TemplateLine> templateLines;
    CommentConfig mCommentConfig;
    CommentItem mCommentItem;
    private String mTitleContent;
    private String mShareKey;
    private DetailAdapter mSelectionMainAdapter;
    private View mContentView;
    private OnMenuIconClickListener menuIconClickListener;
    private RelativeAlbums mRelativeAlbums;

    /**
     * Sum of all vertical scroll deltas since the view was created; it starts at 0, the top of the
     * list.
     */
    int totalScrollY = 0;
    private Handler uiHandler;
    /**
     * Set when the comment panel should be shown on the next onResume: either it was visible at
     * onPause, or login finished while the fragment was not resumed.
     */
    private boolean isNeedShowCommentPanelAfterResume = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Order matters here: binding must come first so the view fields exist, and
        // setupRecyclerView must run before setupActionButtons and setupCommentInput because both
        // read the mSelectionMainAdapter it creates.
        mContentView = inflater.inflate(R.layout.fragment_daily_selection_main_layout, container, false);
        ButterKnife.bind(this, mContentView);
        setupRecyclerView();
        refreshFloatImage();
        setupActionButtons();
        setupCommentInput();
        // The Handler binds to the thread running onCreateView, the main thread, so a
        // RefreshRunnable posted from onReplyShow runs there.
        uiHandler = new Handler();
        return mContentView;
    }

    private void setupActionButtons() {
        // The share button appears only when a share key was supplied; each tap builds a new
        // dialog from the ShareReqInfo captured here.
        if (mRightShare != null && mSelectionMainAdapter != null && !TextUtils.isEmpty(mShareKey)) {
            ShareReqInfo reqInfo = new ShareReqInfo(ShareReqInfo.ShareScence.DAILY_SELECION_DETAIL, mShareKey, "");
            mRightShare.setVisibility(View.VISIBLE);
            mRightShare.setOnClickListener(v -> new BottomShareDialog.Builder(getContext()).setShareReqInfo(reqInfo)
                    .setShowTitle(false).setShowCancel(false).create().show());
        } else {
            mRightShare.setVisibility(View.INVISIBLE);
        }
        mLeftBack.setOnClickListener(v -> getActivity().onBackPressed());
    }

    private void setupCommentInput() {
        // Without a comment config, both the input bar and its background stay hidden for the life
        // of the view.
        if (mCommentConfig == null) {
            commentInputView.setVisibility(View.GONE);
            flCommentBg.setVisibility(View.GONE);
        } else {
            commentInputView.setTitle(mCommentConfig.commentTip);
            // Each tap builds fresh submit data from the hot comment and the config and prepares
            // the panel. The panel is shown at once when the user is logged in, otherwise after
            // onLoginFinish.
            commentInputView.setOnClickListener(v -> {
                CommentSubmitData submitData = new CommentSubmitData(mCommentItem, mCommentConfig.commentTip,
                        mCommentConfig.title, mCommentConfig.publishCommentTip, null, null);
                commentPanelView.showForComment(submitData, 3, new CommentPanelListener(this));
                if (LoginManager.getInstance().isLogined2()) {
                    showCommentPanel();
                } else {
                    // Each of the login callbacks removes this listener again, so it stays
                    // registered for one login attempt only.
                    LoginManager.getInstance().addLoginListener(this);
                    LoginFloatActivity.startActivity(getContext(), false);
                }
            });
            // Only errCode decides the input bar's visibility: 0 shows it and any other code hides
            // it; the paging flags are ignored.
            mSelectionMainAdapter.setCommentListener((errCode, isFirstPage, hasNextPage) -> {
                if (errCode == 0) {
                    commentInputView.setVisibility(View.VISIBLE);
                } else {
                    commentInputView.setVisibility(View.GONE);
                }
            });
        }
    }

    final void showCommentPanel() {
        // Cleared first so that a later onResume does not open the panel a second time.
        isNeedShowCommentPanelAfterResume = false;
        commentPanelView.createHideAnimator();
    }

    private void hideCommentPanel() {
        commentPanelView.hide();
    }

    private void setupRecyclerView() {
        // The title is applied only here, so setTitleContent has an effect only if it is called
        // before onCreateView.
        applyTitle();
        mSelectionMainAdapter = new DetailAdapter();
        mContentCycView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        mContentCycView.setAdapter(mSelectionMainAdapter);
        // The data comes from the fields set by setSelectionData; calling that method afterwards
        // does not reach this adapter.
        mSelectionMainAdapter.setData(templateLines, mCommentConfig, mCommentItem);

        mContentCycView.addOnScrollListener(new ContentScrollListener(this));
    }

    /**
     * Holds the fragment weakly so the RecyclerView's listener list does not keep a discarded
     * fragment alive. RecyclerView reports only deltas, which is why a running total is kept.
     */
    private static class ContentScrollListener extends RecyclerView.OnScrollListener {

        private final WeakReference<DailySelectionMainFragment> reference;

        private ContentScrollListener(DailySelectionMainFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int scollX, int scollY) {
            DailySelectionMainFragment fragment = reference.get();
            if (fragment == null) {
                return;
            }

            fragment.totalScrollY += scollY;
            fragment.updateScrollStyle(fragment.totalScrollY);
        }
    }

    private void applyTitle() {
        if (!TextUtils.isEmpty(mTitleContent) && mTvTitle != null) {
            mTvTitle.setText(mTitleContent);
        }
    }

    /**
     * Replaces the top byte of an ARGB color with alpha. For example, color 0xFF112233 with alpha
     * 128 gives 0x80112233. Callers pass alpha in the range 0..255.
     */
    private int withAlpha(int color, int alpha) {
        return (0x00FFFFFF & color) | (alpha << 24);
    }

    public void setTitleContent(String string) {
        mTitleContent = string;
    }

    /**
     * Last offset handled by updateScrollStyle; MIN_VALUE makes sure the first call always runs.
     */
    private int preScrollY = Integer.MIN_VALUE;

    // Fades the action bar background and title color in step with the scroll offset
    private void updateScrollStyle(int scrollY) {
        // An offset equal to the last one, such as after a zero delta, is skipped along with its
        // logging.
        if (scrollY != preScrollY) {
            Logger.info(TAG, "scrollY = " + scrollY);
            preScrollY = scrollY;
            // maxY is the pixel size of 162 dp. The icons switch to their dark versions past half
            // of it, and the bar becomes fully opaque white past all of it.
            int maxY = DisplayUtils.dpToPxDefault(162);
            if (scrollY > maxY / 2) {
                mLeftBack.setImageResource(R.drawable.icon_daily_selection_back_black);
                mRightShare.setImageResource(R.drawable.icon_daily_selection_share_black);
            } else {
                mLeftBack.setImageResource(R.drawable.icon_daily_selection_back_white);
                mRightShare.setImageResource(R.drawable.icon_daily_selection_share_white);
            }
            if (scrollY > maxY) {
                Logger.info(TAG, "scrollY > maxY");
                mCustomActionbar.setBackgroundColor(getResources().getColor(R.color.white));
                mTvTitle.setTextColor(withAlpha(getResources().getColor(R.color.main_text), 255));
            } else {
                Logger.info(TAG, "scrollY < maxY");
                // Example with maxY = 400 px: scrollY 100 gives percent 0.25 and a background
                // alpha of 63. Below 10 percent (40 px) the bar stays fully transparent.
                float percent = (float) scrollY / (float) maxY;
                if (percent < 0.1) {
                    percent = 0;
                }
                mCustomActionbar.setBackgroundColor(withAlpha(getResources().getColor(R.color.white), (int) (percent * 255)));

                if (scrollY < maxY / 2) {
                    // Over the first half the white title fades out: scrollY 100 against a half of
                    // 200 gives 0.5 and alpha 127. Under 0.2 the title is kept fully opaque.
                    float percentTransparent = scrollY / ((float) maxY / 2);
                    if (percentTransparent < 0.2) {
                        percentTransparent = 0;
                    }
                    mTvTitle.setTextColor(withAlpha(getResources().getColor(R.color.white), (int) ((1 - percentTransparent) * 255)));
                } else {
                    // Over the second half the dark title fades in: scrollY 300 gives (300 - 200)
                    // / 200 = 0.5 and alpha 127. Above 0.8 it snaps to full opacity.
                    percent = (float) (scrollY - maxY / 2) / (maxY / 2);
                    if (percent > 0.8) {
                        percent = 1;
                    }
                    mTvTitle.setTextColor(withAlpha(getResources().getColor(R.color.main_text), (int) (percent * 255)));
                }
            }
        }
    }

    /**
     * Does nothing before the view is bound, which is why onCreateView calls it again. The float
     * image is shown only for valid albums, an empty picture URL is only logged, and the show
     * report is enqueued on every such refresh.
     */
    private void refreshFloatImage() {
        if (txFloatImage != null) {
            txFloatImage.setClickable(true);
            txFloatImage.setOnClickListener(this);
            if (hasValidAlbums(mRelativeAlbums)) {
                txFloatImage.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mRelativeAlbums.albumPicUrl)) {
                    Logger.debug(TAG, "imageUrl -- null");
                }
                txFloatImage.loadImage(mRelativeAlbums.albumPicUrl, R.drawable.icon_daily_selection_float);
                ReportManager.enqueueEvent(mRelativeAlbums.showReport);
            } else {
                txFloatImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires a positive attention count and at least one poster; a null album fails the check.
     */
    private boolean hasValidAlbums(RelativeAlbums relativeAlbum) {
        if (relativeAlbum != null && relativeAlbum.attentionCount > 0
                && relativeAlbum.posters != null && relativeAlbum.posters.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Only stores the values; they reach the views when onCreateView runs.
     */
    public void setSelectionData(ArrayList<TemplateLine> dailyLists, CommentConfig commentConfig, CommentItem hotComment, String shareKey) {
        templateLines = dailyLists;
        mCommentConfig = commentConfig;
        mCommentItem = hotComment;
        mShareKey = shareKey;
    }

    public void setRelativeAlbums(RelativeAlbums relativeAlbums) {
        mRelativeAlbums = relativeAlbums;
        refreshFloatImage();
    }

    public void setMenuIconClickListener(OnMenuIconClickListener iconClickListener) {
        menuIconClickListener = iconClickListener;
    }

    public interface OnMenuIconClickListener {
        void onMenuIconClick();
    }

    @Override
    public void onClick(View v) {
        if (menuIconClickListener != null) {
            menuIconClickListener.onMenuIconClick();
        }
        if (mRelativeAlbums != null) {
            ReportManager.enqueueEvent(mRelativeAlbums.clickReport);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister calls in onPause, so image and comment events reach this
        // fragment only while it is resumed.
        EventBusRegistry.get("daily_selection_image").register(this);
        EventBusRegistry.get("PlayDetail").register(this);
        Logger.info(TAG, "onResume, isNeedShowCommentPanelAfterResume = " + isNeedShowCommentPanelAfterResume);
        if (isNeedShowCommentPanelAfterResume) {
            showCommentPanel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusRegistry.get("daily_selection_image").unregister(this);
        EventBusRegistry.get("PlayDetail").unregister(this);

        // A visible panel is hidden on pause and flagged so that onResume reopens it.
        if (commentPanelView.getVisibility() == View.VISIBLE) {
            isNeedShowCommentPanelAfterResume = true;
            hideCommentPanel();
        } else {
            isNeedShowCommentPanelAfterResume = false;
        }
        Logger.info(TAG, "onPause, isNeedShowCommentPanelAfterResume = " + isNeedShowCommentPanelAfterResume);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLegoImteClicked(final LegoImageView.ImageClickEvent imageClickEvent) {
        // Finds the clicked image's position by URL among all adapter images. With duplicate URLs
        // the last match wins, because the loop does not stop early. No match leaves -1, and
        // nothing opens.
        ArrayList<VideoImage> imageList = mSelectionMainAdapter.getImages();
        int imageListIndex = -1;
        for (int i = 0; i < imageList.size(); i++) {
            VideoImage image = imageList.get(i);
            if (imageClickEvent.legoView.imageUrl.equals(image.imageUrl)) {
                imageListIndex = i;
            }
        }
        if (imageListIndex != -1) {
            VideoPhotoPreviewActivity.startActivity(getContext(), imageListIndex, imageList);
            getActivity().overridePendingTransition(R.anim.alpha_center_in, android.R.anim.fade_out);
        }
    }

    @Subscribe
    public void onReplyShow(final CommentActionEvent commentActionEvent) {
        Logger.info(TAG, "onReplyShow");
        // Acts only when this fragment's activity is on top, so instances in background activities
        // ignore the shared event. Type 2 opens the reply panel.
        if (commentActionEvent != null && SYNApplication.getTopActivity() == getActivity()) {
            if (commentActionEvent.getType() == 2) {
                commentPanelView.showForReply(commentActionEvent.getReplyData(), 3, null);
            }
            // The adapter refresh is posted to the main-thread handler because this subscriber
            // runs on whichever thread posted the event.
            uiHandler.post(new RefreshRunnable(this));
        }
    }

    /**
     * Holds the fragment weakly so that a queued refresh does not keep it alive.
     */
    private static class RefreshRunnable implements Runnable {

        private final WeakReference<DailySelectionMainFragment> reference;

        private RefreshRunnable(DailySelectionMainFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            DailySelectionMainFragment fragment = reference.get();
            if (fragment == null) {
                return;
            }
            fragment.mSelectionMainAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoginCancel(int err) {
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginFinish(int retCode, String uid) {
        LoginManager.getInstance().removeLoginListener(this);
        if (isResumed()) {
            showCommentPanel();
        } else {
            isNeedShowCommentPanelAfterResume = true;
        }
    }

    @Override
    public void onLogoutFinish(int retCode, String uid) {
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onGetVipInfo(int retCode) {
    }
}
