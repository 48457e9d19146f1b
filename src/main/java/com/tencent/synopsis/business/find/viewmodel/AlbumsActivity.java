/*
 * Shows one album of videos as a paged, pull-to-refresh carousel in which every page shares a
 * single player view. It is opened by a "watchpoint" action URL. handleActionUrl reads datakey,
 * xcid, color and title from that URL before initPlayerAndAdapter loads the album, so the parse
 * must come first. AlbumPagerAdapter reports each load through onLoadFinish, which selects the
 * page whose xcid matches and updates the index label. Player callbacks switch between a narrow
 * carousel and full-screen landscape through onWindowOrientationChange, which records the layout
 * in state, and a finished video moves the pager to the next page.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.util.RotationTipController;
import com.tencent.synopsis.business.detail.view.PlayerRotationLock;
import com.tencent.synopsis.business.find.album.AlbumPagerAdapter;
import com.tencent.synopsis.business.player.core.VideoPlayerListener;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshAlbumViewPager;
import com.tencent.synopsis.view.pulltorefreshview.base.CustomerViewPager;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

import java.util.HashMap;

public class AlbumsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RotationTipController.PlayerOrientationHost, VideoPlayerListener, PlayDetailVideoPlayerView.OrientationListener, PlayDetailVideoPlayerView.ScrollListener, SynopsisCallbacks.LoadFinishCallback, PullToRefreshBase.RefreshListener {

    private static final String TAG = "zalbum.AlbumsActivity";
    /**
     * Handed to AlbumPagerAdapter at construction, so the adapter and this activity share one
     * handler.
     */
    private WeakHandler weakHandler = new WeakHandler();
    CustomerViewPager viewPager;
    AlbumPagerAdapter pageAdapter;
    @BindView(R.id.rl_common_title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.prvp_album)
    PullToRefreshAlbumViewPager prvpAlbum;
    @BindView(R.id.iv_player_rotation_lock)
    PlayerRotationLock mPlayerRotationLock;
    @BindView(R.id.rl_album)
    RelativeLayout rlAlbum;
    @BindView(R.id.tv_index)
    TextView tvIndex;

    /**
     * Id of the item to select in the album, taken from the action URL; a later URL with a
     * different value makes onResume jump to it.
     */
    private String xcid;

    String datakey;
    private int screenWidth;
    private int screenHeight;
    CommonTipsView tipsView = null;
    /**
     * Vertical scale given to the pages beside the selected one after the first load; the selected
     * page is set back to 1.0.
     */
    float scale = 0.892f;
    private String title, color;
    private int currentPage;
    /**
     * Raised by onDoAction when a new xcid replaces a known one; onResume uses it once to jump to
     * that item and then clears it.
     */
    private boolean isFromSocailDoAction =false;
    /**
     * Current player layout; onPageSelected passes it to onWindowOrientationChange so that a newly
     * selected page gets the same layout.
     */
    private PlayerWindowType state = PlayerWindowType.WINDOW_STATE_SMALL;

    /**
     * The tips view is looked up by id rather than bound; its loading indicator is padded 50 dp
     * from the top and taps go to AlbumTipsClickListener.
     */
    private void initTipsView() {
        tipsView = (CommonTipsView) findViewById(R.id.tip_view);
        tipsView.setLoadingPadding(0, AppUtils.dpToPx(SYNApplication.getAppContext(),50.0f));
        tipsView.setOnClickListener(new AlbumTipsClickListener(this));
    }

    private RotationTipController mRotationTipController;
    private PlayDetailVideoPlayerView playerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is shown, so playback is not cut off by
        // the screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_find_albums);
        ButterKnife.bind(this);
        initTipsView();
        screenWidth = DisplayUtils.getScreenWidth(this.getApplicationContext());
        screenHeight = DisplayUtils.getScreenHeight(this.getApplicationContext());
        prvpAlbum.setOnRefreshListener(this);
        // Paging, scroll locking and page listeners all act on the pager inside the
        // pull-to-refresh wrapper, not on the wrapper.
        viewPager = (CustomerViewPager) prvpAlbum.getRefreshableView();
        viewPager.setScrollEnabled(true);
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        // The pager takes 88.2% of the screen width so the edges of the neighbouring pages stay
        // visible; a 1080 px screen gives (int) 952.56 = 952 px. The same width is restored when
        // leaving full screen.
        lp.width = (int) (screenWidth * 0.882);
        viewPager.setLayoutParams(lp);
        viewPager.setPageMargin(0);
        // Keeps up to three pages on each side alive, so the transformer can draw the neighbours
        // without rebuilding them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, new AlbumPageTransformer(this));
        viewPager.addOnPageChangeListener(this);
        // Must run before initPlayerAndAdapter and the title and colour setup below, since it
        // fills datakey, title and color.
        handleActionUrl(getIntent());
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        }
        mTitleBar.setDividerVisible(false);
        mTitleBar.setBackClickListener(this);
        // color comes straight from the URL; Color.parseColor throws on a null or malformed value,
        // and a white gradient is used instead.
        try {
            ONAViewUtil.setGradientBackground(rlAlbum, Color.parseColor(color));
        } catch (Exception e) {
            ONAViewUtil.setGradientBackground(rlAlbum, getResources().getColor(R.color.white));
        }
        initPlayerAndAdapter();
        // Created last; onResume starts it and onPause stops it.
        mRotationTipController = new RotationTipController(SYNApplication.getAppContext(), mPlayerRotationLock, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only parses the URL again: datakey, xcid and the jump flag may change, but nothing
        // reloads here, and onResume does the jump.
        handleActionUrl(intent);
    }

    private void handleActionUrl(Intent intent) {
        // A null intent gives a null URL, which onDoAction ignores.
        String actionUrl = intent != null ? intent.getStringExtra("actionUrl") : null;
        onDoAction(actionUrl);
    }

    /**
     * Builds the one player view shared by all pages and registers this activity for its callbacks
     * before the adapter starts loading, so onLoadFinish and player events arrive from the first
     * load on.
     */
    private void initPlayerAndAdapter() {
        playerView = new PlayDetailVideoPlayerView(this, PlayerInfo.PlayerScene.ALBUM);
        pageAdapter = new AlbumPagerAdapter(this, playerView, weakHandler);
        playerView.setOrientationListener(this);
        playerView.addPlayerListener(this);
        playerView.setScrollListener(this);
        viewPager.setAdapter(pageAdapter);
        pageAdapter.setLoadListener(this);
        pageAdapter.loadData(datakey);
    }

    /**
     * Acts only on a "watchpoint" route with a non-empty query. Each field is overwritten even
     * when its key is absent, so a URL without "color" sets color to null.
     */
    public void onDoAction(String actionUrl) {
        if (!TextUtils.isEmpty(actionUrl) && "watchpoint".equals(ActionManager.extractRoute(actionUrl))) {
            HashMap<String, String> params = ActionManager.parseQuery(actionUrl);
            if (!ListUtil.isEmpty(params)) {
                String dataKeyStr = params.get("datakey");
                // A different album is requested: open it separately and close this one
                if (!TextUtils.isEmpty(datakey) && !datakey.equals(dataKeyStr)) {
                    ActionManager.openUrl(actionUrl, this);
                    finish();
                }
                datakey = dataKeyStr;
                String newXCID = params.get("xcid");
                // Only a change away from a known xcid raises the flag; the first URL only sets
                // xcid, and the first load selects that item anyway.
                if (!TextUtils.isEmpty(xcid) && !xcid.equals(newXCID)){
                    isFromSocailDoAction = true;
                }
                xcid = newXCID;
                color = params.get("color");
                title = params.get("title");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.getPlayerHelper().resume();
        }
        // Jumps only once the adapter holds items and a new xcid has arrived, then clears the flag
        // so later resumes keep the page the user chose.
        if (null != pageAdapter && !TextUtils.isEmpty(xcid) && pageAdapter.getCount() > 0 && viewPager != null && isFromSocailDoAction) {
            int selected = pageAdapter.findPositionByXcid(xcid);
            viewPager.setCurrentItem(selected, false);
            Logger.verbose(TAG, "selected =" + selected);
            isFromSocailDoAction =false;
        }
        mRotationTipController.start();
    }

    @Override
    public void onClick(View v) {
        Logger.info(TAG,"id="+v.getId());
        switch (v.getId()) {
            // The title bar's back view reaches this handler through setBackClickListener; any
            // other id is only logged.
            case R.id.rl_back:
                onBackPressed();
                break;

            default:
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pageAdapter.onPageSelected(position);
        updateIndexText(pageAdapter.getCurrentPosition(), pageAdapter.getCount());
        currentPage =position;
        onWindowOrientationChange(state);
    }

    private void updateIndexText(int pageIndex, int pageCount) {
        String separator = getResources().getString(R.string.separator);
        // Shows a 1-based index: position 2 of 10 pages reads "3", the separator, then "10".
        ONAViewUtil.setTextOrHide(tvIndex, (pageIndex + 1) + separator + pageCount);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
        Logger.info(TAG, "onLoadFinish" + "  isFirstPage = " + isFirstPage + " isHaveNextPage = " + isHaveNextPage + " errCode =" + errCode + " isEmpty=" + isEmpty);
        if (errCode == 0) {
            if (isFirstPage) {
                prvpAlbum.completeHeader(isHaveNextPage, errCode);
                if (!isEmpty) {
                    int selected = pageAdapter.findPositionByXcid(xcid);
                    Logger.verbose(TAG, "selected =" + selected);
                    viewPager.setCurrentItem(selected, false);
                    // Selecting the item that is already current fires no onPageSelected, so
                    // position 0 is selected by hand to set up the index and the player layout.
                    if (selected == 0) {
                        onPageSelected(0);
                    }
                    // Neighbouring pages are shown slightly shrunk around the selected one
                    if (selected > 0) {
                        // Guarded because the first item has no left neighbour.
                        pageAdapter.getViewAt(selected - 1).setScaleY(scale);
                    }
                    pageAdapter.getViewAt(selected).setScaleY(1.0f);
                    // The last item has no right neighbour; with 5 items and selected 4, this
                    // branch is skipped.
                    if ((selected + 1) < pageAdapter.getCount()) {
                        pageAdapter.getViewAt(selected + 1).setScaleY(scale);
                    }
                    updateIndexText(pageAdapter.getCurrentPosition(), pageAdapter.getCount());
                    rlAlbum.setVisibility(View.VISIBLE);
                    tipsView.setVisibility(View.GONE);
                } else {
                    rlAlbum.setVisibility(View.GONE);
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.showTips("");
                }
            } else {
                if (!isEmpty) {
                    // A successful later page moves the pager one step past the adapter's current
                    // position.
                    viewPager.setCurrentItem((pageAdapter.getCurrentPosition() + 1), false);
                }
                rlAlbum.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);
            }
            // Runs after both first and later pages, passing on whether more pages remain.
            prvpAlbum.completeFooter(isHaveNextPage, errCode);
        } else {
            Logger.error(TAG, "onLoadFinish errCode=" + errCode);
            rlAlbum.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            if (!ErrorCodeRange.isErrorCode(errCode)) {
                tipsView.showNoNet();
            } else {
                tipsView.showRetry();
            }
        }
    }

    @Override
    public void onWindowOrientationChange(PlayerWindowType type) {
        Logger.info(TAG, "onWindowOrientationChange state=" + type);
        if (type == PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN) {
            if (pageAdapter.setPlayerFullScreen(true)) {
                mTitleBar.setVisibility(View.GONE);
                tvIndex.setVisibility(View.GONE);
                state = PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN;
                ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                viewPager.setLayoutParams(lp);
                prvpAlbum.setBackgroundColor(getResources().getColor(R.color.black));
                prvpAlbum.applyHeaderMode(1);
                prvpAlbum.applyFooterMode(1);
                viewPager.setScrollEnabled(false);
            }
        } else {
            if (pageAdapter.setPlayerFullScreen(false)) {
                mTitleBar.setVisibility(View.VISIBLE);
                tvIndex.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
                lp.width = (int) (screenWidth * 0.882);
                viewPager.setLayoutParams(lp);
                state = PlayerWindowType.WINDOW_STATE_SMALL;
                prvpAlbum.setBackgroundColor(getResources().getColor(R.color.transparent));
                prvpAlbum.applyHeaderMode(17);
                prvpAlbum.applyFooterMode(33);
                viewPager.setScrollEnabled(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // state is reset before the player is asked to leave full screen; if exitFullScreen
        // reports true, the press is used up and the activity stays open.
        if (state == PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN){
            state=PlayerWindowType.WINDOW_STATE_SMALL;
        }
        if (playerView != null && playerView.exitFullScreen()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onHeaderRefreshing() {
        // Pulling the header finishes at once, with no further page and code 0; nothing is
        // reloaded.
        prvpAlbum.completeHeader(false, 0);
        Logger.info(TAG, "onHeaderRefreshing");
    }

    @Override
    public void onFooterRefreshing() {
        // Pulling the footer clears the adapter's data, the same step onVideoPlayComplete takes
        // after the last page.
        pageAdapter.clearData();
        Logger.verbose(TAG, "onFooterRefreshing");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.getPlayerHelper().pause();
        }
        mRotationTipController.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playerView != null) {
            // onPause only pauses the player, while stopping releases playback; onDestroy then
            // releases the player helper itself.
            playerView.releasePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.verbose(TAG, "onDestroy");
        // Listeners are removed before the player helper is released and the adapter items are
        // cleared.
        if (viewPager != null){
            viewPager.removeOnPageChangeListener(this);
        }
        if (playerView != null) {
            playerView.removePlayerListener(this);
            playerView.getPlayerHelper().release();
        }
        if (pageAdapter != null) {
            pageAdapter.clearItems();
        }
        super.onDestroy();
    }

    @Override
    public String getActivityName() {
        return "video_category";
    }

    @Override
    public void onVideoPlayComplete(XVideoInfo xVideoInfo) {
        // Advances after each finished video: with 5 pages, finishing on page 3 animates to page
        // 4, and finishing on page 4 (the last) clears the adapter's data. A negative currentPage
        // matches neither branch.
        if (currentPage>=0&&currentPage<(pageAdapter.getCount()-1) ) {
            viewPager.setCurrentItem(currentPage + 1);
        }else if (currentPage>=(pageAdapter.getCount()-1)){
            pageAdapter.clearData();
        }
    }

    @Override
    public void onVideoPrepared(XVideoInfo xVideoInfo) {

    }

    @Override
    public void onPreAdPrepared(XVideoInfo xVideoInfo) {

    }

    @Override
    public void onVideoLoading(XVideoInfo xVideoInfo) {

    }

    @Override
    public void onVideoError(XVideoInfo xVideoInfo, ErrorInfo errorInfo) {

    }

    public void onClickChangeVideo(XVideoInfo xVideoInfo, boolean b) {

    }

    @Override
    public void isForbitScroll(boolean isForbit) {
        if (isForbit) {
            prvpAlbum.applyHeaderMode(1);
            prvpAlbum.applyFooterMode(1);
        } else {
            prvpAlbum.applyHeaderMode(17);
            prvpAlbum.applyFooterMode(33);
        }
    }

    @Override
    public void changeToOrientation(int orientation) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (playerView != null) {
                setRequestedOrientation(orientation);
                playerView.applyWindowState(PlayerWindowType.WINDOW_STATE_SMALL);
            }
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            if (playerView != null) {
                setRequestedOrientation(orientation);
                playerView.applyWindowState(PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN);
            }
        }
    }

    @Override
    public int getPlayerSupportRotation() {
        return 2;
    }
}
