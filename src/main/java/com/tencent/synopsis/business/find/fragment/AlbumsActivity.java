/*
 * Shows an album of videos as a horizontally paged carousel that shares one player view. The
 * intent's action URL supplies the data key, the item id to open on, a title and a background
 * colour. The page adapter loads data with that key and reports back through onLoadFinish, which
 * selects the matching page and scales its neighbours. Page selection, orientation changes and the
 * player's callbacks all adjust the same pager and pull-to-refresh wrapper, along with the state
 * field that records which layout is in use. Lifecycle calls are forwarded to the player view and
 * the rotation tip controller.
 */
package com.tencent.synopsis.business.find.fragment;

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
import com.tencent.common.util.ScreenUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.controller.OrientationCallback;
import com.tencent.synopsis.business.detail.controller.RotationTipController;
import com.tencent.synopsis.business.detail.view.PlayerRotationLock;
import com.tencent.synopsis.business.find.adapter.AlbumPageAdapter;
import com.tencent.synopsis.business.player.PlayerStateListener;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.business.player.view.PlayerInfoListener;
import com.tencent.synopsis.business.player.view.PlayerNextListener;
import com.tencent.synopsis.component.action.ActionUrlParser;
import com.tencent.synopsis.util.ErrorCodeUtil;
import com.tencent.synopsis.util.MapUtils;
import com.tencent.synopsis.util.ViewUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.DataLoadListener;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshAlbumViewPager;
import com.tencent.synopsis.view.pulltorefreshview.base.CustomerViewPager;
import com.tencent.synopsis.view.pulltorefreshview.base.PullRefreshListener;

import java.util.HashMap;

/**
 * 发现精选集实现页
 */
public class AlbumsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, OrientationCallback, PlayerStateListener, PlayerNextListener, PlayerInfoListener, DataLoadListener, PullRefreshListener {

    private static final String TAG = "Album.AlbumsActivity";
    @BindView(R.id.prvp_album)
    PullToRefreshAlbumViewPager prvpAlbum;
    @BindView(R.id.rl_common_title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.rl_album)
    RelativeLayout rlAlbum;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.iv_player_rotation_lock)
    PlayerRotationLock mPlayerRotationLock;

    AlbumPageAdapter pageAdapter;
    CustomerViewPager viewPager;
    /**
     * Set from the action URL and handed to the adapter in onCreate. A later URL with a different
     * value restarts the screen.
     */
    String datakey;
    private int currentPage;
    private int screenWidth;
    private int screenHeight;
    private String title;
    /**
     * Item id that onResume and onLoadFinish turn into a pager position through
     * pageAdapter.getPosition.
     */
    private String xcid;
    /**
     * Raw colour string taken from the URL and parsed in onCreate.
     */
    private String color;
    private WeakHandler weakHandler = new WeakHandler();
    CommonTipsView tipsView = null;
    /**
     * Vertical scale applied to the pages on either side of the selected one. For example,
     * neighbours are drawn at 0.892 of their height while the selected page stays at 1.0.
     */
    float scale = 0.892f;

    private PlayDetailVideoPlayerView playerView;
    /**
     * 1 after onOrientationChanged(1), otherwise 0. onPageSelected passes it back to
     * onOrientationChanged so a newly selected page gets the same layout.
     */
    private int state = 0;
    /**
     * Set when a new intent brings a different xcid. It tells the next onResume to jump to that
     * item, and onResume clears it after the jump.
     */
    private boolean isFromSocailDoAction = false;

    private RotationTipController mRotationTipController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while this activity's window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_find_albums);
        ButterKnife.bind(this);

        // tipsView is looked up directly rather than through binding. It has to exist before any
        // load result arrives.
        tipsView = (CommonTipsView) findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new TipsClickListener(this));

        screenWidth = ScreenUtil.getScreenWidth(getApplicationContext());
        screenHeight = ScreenUtil.getScreenHeight(getApplicationContext());

        prvpAlbum.setRefreshListener(this);
        viewPager = (CustomerViewPager) prvpAlbum.getViewPager();
        viewPager.setScrollEnabled(true);
        // The pager takes 88.2% of the screen width. For example, a 1080px screen gives (int)
        // 952.56 = 952px, so the pages beside the selected one can show at the edges.
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.width = (int) (screenWidth * 0.882);
        viewPager.setLayoutParams(params);
        viewPager.setPageMargin(0);
        // Keeps up to three pages on each side of the current one attached, so nearby pages are
        // not rebuilt while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, new AlbumPageTransformer(this));
        viewPager.addOnPageChangeListener(this);

        getIntent();
        // Has to run before the title, colour and data key are read below. datakey in particular
        // must be set before setDataKey is called.
        loadActionUrl();

        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        }
        mTitleBar.showBackButton();
        mTitleBar.setBackListener(this);
        // parseColor throws on a missing or malformed string. The catch falls back to white
        // instead of failing onCreate.
        try {
            ViewUtil.setBackgroundColor(rlAlbum, Color.parseColor(color));
        } catch (Exception e) {
            ViewUtil.setBackgroundColor(rlAlbum, getResources().getColor(R.color.white));
        }

        // The player is fully set up (player, surface, controller, listeners) before it is handed
        // to the adapter. This activity then registers itself for next-item, state and info
        // callbacks.
        playerView = new PlayDetailVideoPlayerView(this, PlayerInfo.PlayerScene.ALBUM);
        playerView.initPlayer();
        playerView.initSurface();
        playerView.initController();
        playerView.initListeners();

        pageAdapter = new AlbumPageAdapter(this, playerView, weakHandler);
        playerView.setNextListener(this);
        playerView.setStateListener(this);
        playerView.setInfoListener(this);
        viewPager.setAdapter(pageAdapter);
        pageAdapter.setPageListener(this);
        pageAdapter.setDataKey(datakey);

        mRotationTipController = new RotationTipController(SYNApplication.getAppContext(), mPlayerRotationLock,this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadActionUrl();
    }

    private void loadActionUrl() {
        Intent intent = getIntent();
        String actionUrl = null;
        if (intent != null) {
            actionUrl = intent.getStringExtra("actionUrl");
        }
        parseActionUrl(actionUrl);
    }

    /**
     * 跳转传递参数
     * datakey - 地址穿参数
     * xcid - 地址穿参数
     * title - 地址穿参数 基础动作标题
     * color - 地址穿参数 背景颜色
     *
     * @param actionUrl 数据
     */
    public final void parseActionUrl(String actionUrl) {
        if (!TextUtils.isEmpty(actionUrl)
                && "watchpoint".equals(ActionUrlParser.getAction(actionUrl))) {      //集锦动作
            HashMap<String, String> paramMap = ActionUrlParser.getParams(actionUrl);
            if (!MapUtils.isEmpty(paramMap)) {
                String tmpDataKey = paramMap.get("datakey");
                if (!TextUtils.isEmpty(datakey) && !datakey.equals(tmpDataKey)) { //如果集锦的datakey变化时，需要重新拉数据
                    ActionUrlParser.openUrl(actionUrl, this);
                    finish();
                }
                datakey = tmpDataKey;

                String tmpXcid = paramMap.get("xcid"); //如果集锦的xcid发生变化，回到页面时跳转到对应位置
                if (!TextUtils.isEmpty(xcid) && !xcid.equals(tmpXcid)) {
                    isFromSocailDoAction = true;
                }
                xcid = tmpXcid;

                color = paramMap.get("color");
                title = paramMap.get("title");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null)
            playerView.getPlayerLifecycle().onResume();

        // Jumps only once data is loaded (count > 0) and a new xcid has arrived. The jump is not
        // animated, and the flag is cleared so later resumes stay on the page the user chose.
        if (pageAdapter != null && !TextUtils.isEmpty(xcid) && pageAdapter.getCount() > 0 && viewPager != null && isFromSocailDoAction) {
            int selected = pageAdapter.getPosition(xcid);
            viewPager.setCurrentItem(selected, false);
            Logger.info(TAG, "selected =" + selected);
            isFromSocailDoAction = false;
        }

        // Shown on every resume and hidden again in onPause.
        mRotationTipController.show();
    }

    @Override
    public void onClick(View v) {
        Logger.debug(TAG, "id=" + v.getId());
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pageAdapter.setCurrentPage(position);
        updateIndex(pageAdapter.getCurrentPage(), pageAdapter.getCount());
        currentPage = position;
        onOrientationChanged(state);

    }

    /**
     * Turns the 0-based position into a 1-based label. For example, position 2 of 10 shows "3",
     * then the separator string, then "10".
     */
    private void updateIndex(int position, int count) {
        String sep = getResources().getString(R.string.separator);
        ViewUtil.setText(tvIndex, (position + 1) + sep + count);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
        Logger.debug(TAG, "onLoadFinish  isFirstPage = " + isFirstPage + " isHaveNextPage = " + isHaveNextPage + " errCode =" + errCode + " isEmpty=" + isEmpty);

        if (errCode == 0) {
            if (isFirstPage) {
                prvpAlbum.completeLoad(isHaveNextPage, errCode);
                if (isEmpty) {
                    rlAlbum.setVisibility(View.GONE);
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.showEmptyMessage("");
                } else {
                    int selected = pageAdapter.getPosition(xcid);
                    Logger.info(TAG, "selected =" + selected);
                    viewPager.setCurrentItem(selected, false);
                    // setCurrentItem(0) on a pager already at 0 reports no page change, so
                    // onPageSelected is called directly to set the adapter page and the index
                    // label.
                    if (selected == 0) {
                        onPageSelected(0); //第一次页面选中回调需要强制触发一下
                    }

                    // For example, with selected 2 and five pages: page 1 gets 0.892, page 2 gets
                    // 1.0 and page 3 gets 0.892. The first page has no left neighbour, so that
                    // side is skipped.
                    if (selected > 0) {
                        pageAdapter.getViewAt(selected - 1).setScaleY(scale);
                    }
                    pageAdapter.getViewAt(selected).setScaleY(1.0f);
                    // Only scales the next page if the adapter has a page for it.
                    if (selected + 1 < pageAdapter.getCount())
                        pageAdapter.getViewAt(selected + 1).setScaleY(scale);
                    updateIndex(pageAdapter.getCurrentPage(), pageAdapter.getCount());

                    rlAlbum.setVisibility(View.VISIBLE);
                    tipsView.setVisibility(View.GONE);
                }
            } else {
                // When a later page adds items, the pager advances one step past the adapter's
                // current page. This completes the move that playNextPage started with loadMore at
                // the last item.
                if (!isEmpty) {
                    viewPager.setCurrentItem(pageAdapter.getCurrentPage() + 1, false);
                }

                rlAlbum.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);
            }
            prvpAlbum.completeRefresh(isHaveNextPage, errCode);
        } else {
            Logger.error(TAG, "onLoadFinish errCode=" + errCode);
            rlAlbum.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            if (ErrorCodeUtil.isNetworkError(errCode)) {
                tipsView.showNetworkError();
            } else {
                tipsView.showLoadFailed();
            }
        }
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        Logger.debug(TAG, "onWindowOrientationChange state=" + orientation);
        if (orientation == 1) {
            mTitleBar.setVisibility(View.GONE);
            tvIndex.setVisibility(View.GONE);
            pageAdapter.setFullScreen(true);
            state = 1;
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            viewPager.setLayoutParams(params);
            prvpAlbum.setBackgroundColor(getResources().getColor(R.color.black));
            prvpAlbum.setChildGravity(1);
            prvpAlbum.setChildVerticalGravity(1);
            viewPager.setScrollEnabled(false);
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
            tvIndex.setVisibility(View.VISIBLE);
            pageAdapter.setFullScreen(false);
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            params.width = (int) (screenWidth * 0.882);
            viewPager.setLayoutParams(params);
            state = 0;
            prvpAlbum.setBackgroundColor(getResources().getColor(R.color.transparent));
            prvpAlbum.setChildGravity(17);
            prvpAlbum.setChildVerticalGravity(33);
            viewPager.setScrollEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (state == 1) {
            state = 0;
        }
        //交给页面播放控制器处理
        if (playerView == null || !playerView.consumeBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onHeaderRefresh() {
        prvpAlbum.completeLoad(false, 0);
        Logger.debug(TAG, "onHeaderRefreshing");
    }

    @Override
    public final void onLoadMore() {
        pageAdapter.loadMore();
        Logger.info(TAG, "onFooterRefreshing");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null)
            playerView.getPlayerLifecycle().onPause();

        mRotationTipController.hide();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy");
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (playerView != null)
            playerView.getPlayerLifecycle().onDestroy();
        if (pageAdapter != null)
            pageAdapter.release();
        super.onDestroy();
    }

    @Override
    public final String getPageName() {
        return "AlbumsActivity";
    }

    @Override
    public final void playNextPage() {

        if (currentPage >= 0 && currentPage < pageAdapter.getCount() - 1) {
            viewPager.setCurrentItem(currentPage + 1);
        } else if (currentPage >= (pageAdapter.getCount() - 1)) {
            pageAdapter.loadMore();
        }
    }

    @Override
    public final void onVideoChanged(XVideoInfo xVideoInfo) {

    }

    @Override
    public final void onPlayerReady() {

    }

    @Override
    public final void setFullScreenMode(boolean isFullScreen) {
        if (isFullScreen) {
            prvpAlbum.setChildGravity(1);
            prvpAlbum.setChildVerticalGravity(1);
        } else {
            prvpAlbum.setChildGravity(17);
            prvpAlbum.setChildVerticalGravity(33);
        }
    }

    @Override
    public final void onOrientationSwitch(int orientation) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (playerView != null) {
                setRequestedOrientation(orientation);
                playerView.setOrientationMode(0);
            }
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            if (playerView != null) {
                setRequestedOrientation(orientation);
                playerView.setOrientationMode(1);
            }
        }
    }

    @Override
    public final int getPageType() {
        return 2;
    }
}
