/*
 * Slide-in panel that lists the professional film reviews for one review key in a pull-to-refresh
 * list, with a tips view for the loading, empty, no-network and retry states. loadReviews creates
 * a FilmReviewAdapter, makes this panel its load listener and shows loading. The adapter reports
 * back through onLoadFinish, which decides whether the list or the tips view is visible. A header
 * pull calls setFilmId again with the stored key, a footer pull calls refresh, and tapping the
 * tips view while it shows an error takes the header path. Hiding the panel posts a SignalEvent on
 * the "PlayDetail" bus.
 */
package com.tencent.synopsis.business.original.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.event.SignalEvent;
import com.tencent.synopsis.business.detail.view.base.DetailBasePanelView;
import com.tencent.synopsis.business.original.adapter.FilmReviewAdapter;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 原创电影详情页的影评面板
 */
public class OriginalReviewPanel extends DetailBasePanelView
        implements SynopsisCallbacks.LoadFinishCallback, PullToRefreshSimpleListView.ExposureListener,
        PullToRefreshBase.RefreshListener {
    PullToRefreshSimpleListView refreshListView;
    CommonTipsView tipsView;
    protected EventBus eventBus;
    protected Context context;
    /**
     * Starts empty and stores whatever loadReviews receives, even an empty key, so that
     * onHeaderRefreshing can pass it to the adapter again.
     */
    String reviewKey = "";
    /**
     * Stays null until loadReviews receives a non-empty key, so the header, footer, exposure and
     * redraw callbacks check it before use.
     */
    private FilmReviewAdapter adapter;


    public OriginalReviewPanel(Context context) {
        super(context);
        initView(context);
    }

    public OriginalReviewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The shared more-panel layout holds both a RecyclerView and a pull-to-refresh list; this
     * panel fills the base-class fields recyclerView, contentView, titleView and anchorView before
     * it calls initGestures.
     */
    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_video_detail_more_panel, this);

        recyclerView = (RecyclerView) findViewById(R.id.panel_recyclerview);
        refreshListView = (PullToRefreshSimpleListView) findViewById(R.id.pull_refresh_list_view);
        tipsView = (CommonTipsView) findViewById(R.id.tip_view);
        // This panel is registered as the pull-down refresh listener and as the footer trigger, so
        // both ends of the list call back into it.
        refreshListView.setOnRefreshListener(this);
        refreshListView.onFooterTriggered(this);

        contentView = findViewById(R.id.title_bar);
        titleView = (TextView) findViewById(R.id.group_title);
        anchorView = findViewById(R.id.layout_hide_float);
        initGestures();
    }

    /**
     * With an empty key, only the title and view visibility change: no adapter is created and the
     * tips view keeps its current state.
     */
    public void loadReviews(String filmReviewKey) {
        reviewKey = filmReviewKey;
        if (!StringUtil.isEmptyString(filmReviewKey)) {
            // Each call builds a new adapter that replaces the previous one, so rows from an
            // earlier key are not carried over.
            adapter = new FilmReviewAdapter(context);
            refreshListView.setAdapter(adapter);
            // The listener is attached before setFilmId, so any load the adapter starts from the
            // key reports to onLoadFinish.
            adapter.setLoadListener(this);
            adapter.setFilmId(filmReviewKey);
            adapter.notifyDataSetChanged();
            tipsView.setVisibility(View.VISIBLE);
            tipsView.showLoading(true);
            // 出错状态下点击提示重新加载
            tipsView.setOnClickListener(ReviewPanelClickListener.create(this));
        }
        titleView.setText("专业影评");
        // This panel uses the pull-to-refresh list from the shared layout, so the layout's
        // RecyclerView is hidden.
        recyclerView.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);

    }

    /**
     * Acts only while the tips view shows an error; other taps do nothing. On an error it hides
     * the list, shows loading, and then runs the same path as a pull-down refresh.
     */
    static void onPanelClick(OriginalReviewPanel panel, View view) {
        if (panel.tipsView.isShowingError()) {
            panel.refreshListView.setVisibility(View.GONE);
            panel.tipsView.showLoading(true);
            panel.onHeaderRefreshing();
        }
    }

    /**
     * Calls showPanel(true), then redraws the adapter's rows when an adapter exists.
     */
    public void createHideAnimator() {
        showPanel(true);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void hidePanel(boolean paramBoolean) {
        super.hidePanel(paramBoolean);
        // The bus is looked up in the registry on every hide, and the posted SignalEvent is tagged
        // with this panel's name.
        eventBus = EventBusRegistry.get("PlayDetail");
        eventBus.post(new SignalEvent("OriginalReviewPanel"));
    }

    @Override
    public void onHeaderRefreshing() {
        if (adapter != null) {
            adapter.setFilmId(reviewKey);
        }
    }

    @Override
    public void onFooterRefreshing() {
        if (adapter != null) {
            adapter.refresh();
        }
    }


    @Override
    public void onExposured() {
        // Takes the first and last visible positions from the underlying ListView and reports the
        // report bean of each review from pos1 up to, but not including, pos2. It does this only
        // when the review list has at least pos2 entries. Example: first 0 and last 3 with 5
        // reviews reports reviews 0, 1 and 2.
        int pos1 = ((ListView) refreshListView.getRefreshableView()).getFirstVisiblePosition();
        int pos2 = ((ListView) refreshListView.getRefreshableView()).getLastVisiblePosition();
        if (adapter != null && adapter.getReviews() != null
                && adapter.getReviews().size() >= pos2) {
            for (int i = pos1; i < pos2; i++) {
                ReportManager.reportEventBean(((FilmReviewInfo) adapter.getReviews().get(i)).report);
            }
        }
    }

    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean isFinished, boolean isEmpty) {
        Logger.info("OriginalReviewPanel", "onLoadFinish:errCode" + errCode + "isFirstPage" + isFirstPage + "isEmpty" + isEmpty);
        // The header is completed only for first-page results; the footer is completed for every
        // result.
        if (isFirstPage) {
            refreshListView.completeHeader(isFinished, errCode);
        }
        refreshListView.completeFooter(isFinished, errCode);
        if (errCode == 0) {
            // On success, the empty tip is shown when the first page came back empty or the
            // adapter holds no rows; otherwise the list replaces the tips view.
            if ((isEmpty && isFirstPage) || adapter.getCount() == 0) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.showTips("");
                refreshListView.setVisibility(View.GONE);
            } else {
                tipsView.hideAll();
                tipsView.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            }
        } else if (tipsView.getVisibility() == View.VISIBLE) {
            refreshListView.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            // Codes outside ErrorCodeRange show the no-network tip, and codes inside it show the
            // retry tip.
            if (!ErrorCodeRange.isErrorCode(errCode)) {
                tipsView.showNoNet();
            } else {
                tipsView.showRetry();
            }
        }
    }


}
