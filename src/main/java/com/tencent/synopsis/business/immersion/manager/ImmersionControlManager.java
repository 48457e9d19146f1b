/*
 * Ties the immersion screen's player and page events to its on-screen controls: the loading and
 * error tips, the title bar's more button, the screen orientation and a delayed novice guide.
 * Player callbacks inherited from SimpleImmersionListener and page callbacks from
 * ImmersionPlayRecyclerView all write the shared field supportedRotation, which
 * RotationTipController reads through getPlayerSupportRotation; the last writer wins. The guide is
 * a NoviceGuideTask posted on a main-thread handler ten seconds after the page becomes visible.
 * Dragging, switching to another vid or finishing playback removes the pending task and stores
 * false under "preference_key_novice_guide". onResume and onPause start and stop the rotation
 * helper, and release drops any pending guide post.
 */
package com.tencent.synopsis.business.immersion.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.util.RotationTipController;
import com.tencent.synopsis.business.detail.view.PlayerRotationLock;
import com.tencent.synopsis.business.immersion.adapter.ImmersionPlayerRecyclerAdapter;
import com.tencent.synopsis.business.immersion.view.ImmersionPlayRecyclerView;
import com.tencent.synopsis.business.immersion.view.ImmersionTitleView;
import com.tencent.synopsis.business.immersion.view.NoviceGuideView;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.CommonTipsView;

import java.util.HashMap;
import java.util.List;

public class ImmersionControlManager extends SimpleImmersionListener
        implements RotationTipController.PlayerOrientationHost, ImmersionPlayRecyclerView.OnPlayPageListener {
    private static final String TAG = "ImmersionOutSideControlManager";

    public interface ControlListener {
        void onReloadData();

        void onChangeScreenOrientation(int changeOrientation);
    }

    /**
     * Static, so one main-looper handler serves every instance; removeCallbacks removes only the
     * given runnable, so each instance cancels just its own task object.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private PlayerWindowType windowType;
    /**
     * Starts at 2; window-type, feed, page, drag, completion and start callbacks each overwrite it
     * with 0 or 2.
     */
    private int supportedRotation = 2;

    private RotationTipController rotationHelper;
    private PlayerRotationLock rotationLock;
    ControlListener listener;
    private Activity activity;

    private ImmersionTitleView titleView;
    CommonTipsView tipsView;

    private boolean hasMore;
    /**
     * Stays empty until the first onPageSelected, which records the vid without cancelling the
     * guide.
     */
    private String lastVid = "";

    ImmersionPlayerRecyclerAdapter adapter;
    BottomShareDialog shareDialog;
    /**
     * Null whenever no guide is pending; NoviceGuideTask reads orientation, adapter, shareDialog
     * and noviceGuideView directly, so these fields are package-visible.
     */
    Runnable noviceGuideTask;
    int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    NoviceGuideView noviceGuideView;

    /**
     * tipsView is dereferenced right after lookup, so parentView must contain immersion_tip_view
     * or construction fails with a NullPointerException; taps on the tips view go through
     * ReloadClickListener.
     */
    public ImmersionControlManager(Activity activity, ImmersionPlayerRecyclerAdapter adapter, View parentView, ControlListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.adapter = adapter;

        rotationLock = (PlayerRotationLock) parentView.findViewById(R.id.iv_player_rotation_lock);
        titleView = (ImmersionTitleView) parentView.findViewById(R.id.layout_immersion_title);
        tipsView = (CommonTipsView) parentView.findViewById(R.id.immersion_tip_view);
        tipsView.setErrorPadding(ListUtil.dip2px(SYNApplication.getAppContext(), 180.0f), 0);
        tipsView.showLoading(false);
        tipsView.setOnClickListener(ReloadClickListener.create(this));

        rotationHelper = new RotationTipController(SYNApplication.getAppContext(), rotationLock, this);
        noviceGuideView = (NoviceGuideView) parentView.findViewById(R.id.view_guide);
    }

    /**
     * Shows the spinner unless the "actionUrl" extra routes to "immersion" and its query carries
     * both a non-empty feedID and a non-empty vid; a null intent, another route or a missing vid
     * all show loading.
     */
    public void handleActionUrl(Intent intent) {
        boolean needLoading = true;
        if (intent != null) {
            final String actionUrl = intent.getStringExtra("actionUrl");
            String action = ActionManager.extractRoute(actionUrl);
            HashMap<String, String> query = ActionManager.parseQuery(actionUrl);
            if (action != null && action.equals("immersion") && query != null) {
                String feedId = query.get("feedID");
                String vid = query.get("vid");
                if (!TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(vid)) {
                    needLoading = false;
                }
            }
        }
        if (needLoading) {
            tipsView.showLoading(true);
        } else {
            tipsView.showLoading(false);
        }
    }

    public void onResume() {
        rotationHelper.start();
    }

    public void onPause() {
        rotationHelper.stop();
    }

    /**
     * Removing first keeps at most one pending post of the task; it relies on noviceGuideTask
     * having been set, as onPageVisibilityChanged does.
     */
    public void scheduleNoviceGuide() {
        mainHandler.removeCallbacks(noviceGuideTask);
        mainHandler.postDelayed(noviceGuideTask, 10000L);
    }

    /**
     * Unlike the drag and page-change paths, it neither writes the preference nor hides the guide
     * view; NoviceGuideTask calls it when its show conditions fail.
     */
    public void cancelNoviceGuide() {
        mainHandler.removeCallbacks(noviceGuideTask);
        noviceGuideTask = null;
    }

    /**
     * Only portrait, landscape and reverse landscape are applied to the activity; any other value
     * is still stored in orientation and forwarded to the listener.
     */
    @Override
    public void changeToOrientation(int changeOrientation) {
        Logger.verbose(TAG, "ORIENTATION" + changeOrientation);
        orientation = changeOrientation;
        if (changeOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(changeOrientation); // 设置屏幕竖屏显示
        } else if (changeOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || changeOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            activity.setRequestedOrientation(changeOrientation);
        }
        if (listener != null) {
            listener.onChangeScreenOrientation(changeOrientation);
        }
    }

    @Override
    public int getPlayerSupportRotation() {
        return supportedRotation;
    }

    @Override
    public void onScreenClick(Boolean isTouchAd) {
        Logger.verbose(TAG, "onClickScreen");
    }

    /**
     * Null is ignored, and an open share dialog is dismissed before the layout changes. Vertical
     * full screen shows the title and landscape full screen hides it, both setting 2; the small
     * window sets 0 and leaves the title's visibility as it was.
     */
    @Override
    public void onWindowTypeChanged(PlayerWindowType windowType) {
        Logger.verbose(TAG, "onChangeWindowState:" + windowType);
        if (windowType == null) {
            return;
        }
        this.windowType = windowType;
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        switch (this.windowType) {
            case WINDOW_STATE_VERTICAL_FULL_SCREEN:
                titleView.setVisibility(View.VISIBLE);
                supportedRotation = 2;
                break;
            case WINDOW_STATE_LANDSCAPE_FULL_SCREEN:
                titleView.setVisibility(View.GONE);
                supportedRotation = 2;
                break;
            case WINDOW_STATE_SMALL:
                supportedRotation = 0;
                break;
        }
    }

    /**
     * Error code 0 hides the tips. A non-zero code with showTips shows the share-error view when
     * ErrorCodeRange.isErrorCode is false; otherwise it shows no-network for a non-empty list and
     * retry for a null or empty one, then sets rotation to 0. A non-zero code without showTips
     * only hides the tips and logs. hasMore is stored in every case for onPageSelected.
     */
    @Override
    public void onFeedLoaded(final List<ImmersionFeedItem> feedItemList, int errorCode, boolean showTips,
                             boolean hasNextFlag) {
        if (errorCode == 0) {
            tipsView.showLoading(false);
            tipsView.setVisibility(View.GONE);
        } else if (showTips) {
            tipsView.showLoading(false);
            tipsView.setVisibility(View.VISIBLE);
            if (!ErrorCodeRange.isErrorCode(errorCode)) {
                tipsView.showShareErrorWithIcon(errorCode, R.drawable.immersion_view_error_ico);
            } else {
                if (feedItemList != null && !feedItemList.isEmpty()) {
                    tipsView.showNoNetwork(R.drawable.immersion_view_error_ico);
                } else {
                    tipsView.showRetry();
                }
            }
            supportedRotation = 0;
        } else {
            tipsView.showLoading(false);
            tipsView.setVisibility(View.GONE);
            Logger.info(TAG, "get VideoList errCode ," + errorCode);
        }
        hasMore = hasNextFlag;
    }

    @Override
    public void onPageVisibilityChanged(final int visibleState, boolean visible) {
        // Only visibleState 0 turning visible schedules a guide; the old task is removed before a
        // fresh one replaces it, so a stale post cannot fire.
        if (visibleState == 0 && visible) {
            mainHandler.removeCallbacks(noviceGuideTask);
            noviceGuideTask = new NoviceGuideTask(this);
            scheduleNoviceGuide();
        }
    }

    @Override
    public void onPageSelected(final int position, final ImmersionFeedItem item) {
        Logger.verbose(TAG, "onPageSelected" + position);
        // Without a share dataKey there is nothing to share, so the more button is hidden and gets
        // no click listener.
        if (item == null || item.feedItem == null || item.feedItem.shareItem == null || TextUtils.isEmpty(item.feedItem.shareItem.dataKey)) {
            titleView.setMoreButton(View.GONE, null);
        } else {
            // Position 0 with no further pages is a lone video, e.g. position 0 and hasMore false
            // hides the button even with a dataKey.
            if (position == 0 && !hasMore) {
                titleView.setMoreButton(View.GONE, null);
            } else {
                titleView.setMoreButton(View.VISIBLE, ShareClickListener.create(this, item));
            }
        }

        if (item != null) {
            // && binds tighter than ||, so this reads isVerticalVideo || (position == 0 &&
            // !hasMore).
            if (item.isVerticalVideo || position == 0 && !hasMore) { //竖屏视频或者第一个单个视频单独播放的时候用小窗模式
                supportedRotation = 0;
            } else {
                supportedRotation = 2;
            }
            // 切换视频了
            if (StringUtil.isEmptyString(lastVid)) {
                lastVid = item.vid;
            } else if (!lastVid.equals(item.vid)) {
                lastVid = item.vid;
                if (noviceGuideTask != null) {
                    mainHandler.removeCallbacks(noviceGuideTask);
                    noviceGuideTask = null;
                    SharedPrefUtil.putBoolean("preference_key_novice_guide", false);
                    // 取消引导UI
                    if (noviceGuideView != null && noviceGuideView.isShown()) {
                        noviceGuideView.hide();
                    }
                }
            }
        }
    }

    @Override
    public void onPageReleased(int pos) {
    }

    /**
     * Hides the guide view even when no task is pending, which covers a guide that has already
     * been shown.
     */
    @Override
    public void onPageDragging(int pos) {
        Logger.verbose(TAG, "onPageDragging");
        // 取消引导task
        if (noviceGuideTask != null) {
            mainHandler.removeCallbacks(noviceGuideTask);
            noviceGuideTask = null;
            SharedPrefUtil.putBoolean("preference_key_novice_guide", false);
        }
        // 取消引导UI
        if (noviceGuideView != null && noviceGuideView.isShown()) {
            noviceGuideView.hide();
        }
        supportedRotation = 0;
    }

    /**
     * Here the guide view is hidden and set to GONE only when a task was still pending at
     * completion.
     */
    @Override
    public void onVideoPlayComplete(XVideoInfo xVideoInfo) {
        supportedRotation = 0;
        // 取消引导task
        if (noviceGuideTask != null) {
            mainHandler.removeCallbacks(noviceGuideTask);
            noviceGuideTask = null;
            SharedPrefUtil.putBoolean("preference_key_novice_guide", false);
            // 取消引导UI
            if (noviceGuideView != null && noviceGuideView.isShown()) {
                noviceGuideView.hide();
                noviceGuideView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A favourite video in the small window gets 0, any other started video 2; a null info leaves
     * rotation unchanged.
     */
    @Override
    public void onVideoStarted(XVideoInfo xVideoInfo) {
        if (xVideoInfo != null) {
            if (xVideoInfo.isFavorite() && windowType == PlayerWindowType.WINDOW_STATE_SMALL) {
                supportedRotation = 0;
            } else {
                supportedRotation = 2;
            }
        }
    }

    /**
     * The static handler can outlive this screen while the task holds the manager, so this removes
     * the post before teardown.
     */
    public void release() {
        cancelNoviceGuide();
    }
}
