/*
 * Slide-up panel that shows one feed item's details in a pull-to-refresh list. The title bar
 * switches from a detail title to a comment title with a count once the list is scrolled past
 * about 40dp. setFeedItem builds a new ImmersionFeedAdapter for each item, makes the comment bar
 * post a CommentActionEvent on the "PlayDetail" bus, and attaches a scroll listener. Hiding the
 * panel tells the OnDismissListener. updateTitle reads the adapter, so setFeedItem must run first.
 */
package com.tencent.synopsis.business.immersion.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.comment.event.CommentActionEvent;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.business.detail.view.base.DetailBasePanelView;
import com.tencent.synopsis.business.player.adapter.ImmersionFeedAdapter;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

public class ImmersionDetailView extends DetailBasePanelView
        implements PullToRefreshBase.RefreshListener {


    protected PullToRefreshRecyclerView refreshRecyclerView;
    /**
     * Notified after every hidePanel call.
     */
    OnDismissListener listener;
    protected Context context;
    ImmersionFeedAdapter adapter;
    TextView groupTitle;
    /**
     * Replaced by the writer passed to setFeedItem.
     */
    CommentSubmitData commentManager = new CommentSubmitData();
    /**
     * The title-switch distance in pixels, set in init from 40dp.
     */
    private int threshold;

    public ImmersionDetailView(Context context) {
        super(context);
        init(context);
    }

    public ImmersionDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @BindView(R.id.rl_detail_comment)
    RelativeLayout rlDetailComment;
    @BindView(R.id.sub_title)
    TextView subTitle;

    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_immersion_detail, this);
        ButterKnife.bind(this);
        threshold = DisplayUtils.intDpToPx(context, 40);
        // anchorView and contentView are fields inherited from the base panel. A tap on the anchor
        // area hides the panel.
        anchorView = findViewById(R.id.layout_hide_float);
        refreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recycle_view);
        contentView = findViewById(R.id.title_bar);
        groupTitle = (TextView) findViewById(R.id.group_title);
        refreshRecyclerView.setVisibility(VISIBLE);
        refreshRecyclerView.setOnRefreshListener(this);
        CommonTipsView tipsView = (CommonTipsView) findViewById(R.id.tip_view);
        tipsView.setVisibility(GONE);
        anchorView.setOnClickListener(v -> hidePanel(false));
    }

    /**
     * Scrolls the list to position 1 when shouldRefresh is true, otherwise to position 0, both
     * with zero offset. Nothing happens before an adapter exists.
     */
    public void updateRefreshState(Boolean shouldRefresh) {
        if (refreshRecyclerView != null & adapter != null) {
            if (shouldRefresh) {
                refreshRecyclerView.scrollToOffset(1, 0);
            } else {
                refreshRecyclerView.scrollToOffset(0, 0);
            }
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    /**
     * The previous adapter, if any, gets onResume before a new adapter built for this item
     * replaces it.
     */
    public void setFeedItem(ImmersionFeedItem item, CommentSubmitData commentWriter) {
        if (adapter != null) {
            adapter.onResume();
        }
        this.adapter = new ImmersionFeedAdapter(context,
                (ONARecyclerView) refreshRecyclerView.getRefreshableView(), item);
        refreshRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        groupTitle.setText("详情");
        commentManager = commentWriter;
        // The lambda captures commentWriter itself, not the field, so a later change of
        // commentManager does not affect this bar.
        rlDetailComment.setOnClickListener(v -> EventBusRegistry.get("PlayDetail")
                .post(new CommentActionEvent("PlayerBottomDetailView", commentWriter)));
        setScrollListener();
    }

    @Override
    public void onHeaderRefreshing() {

    }

    @Override
    public void onFooterRefreshing() {
        if (adapter != null) {
            adapter.onPause();
        }
    }

    private void setScrollListener() {
        refreshRecyclerView.addScrollListener(new ImmersionDetailScrollListener(this));
    }

    /**
     * 是否过了特定的滑动距离
     *
     * @return：* 是否过了 threshold
     */

    private boolean isScrolledPastThreshold() {
        // Once the first item after the list headers is off screen the threshold counts as
        // passed. Otherwise the scrolled distance is the negated top of the first visible child.
        // For example, a top of -50px gives 50, which passes a 40px threshold.
        ONARecyclerView refreshableView = (ONARecyclerView) refreshRecyclerView.getRefreshableView();
        LinearLayoutManager layoutManager = (LinearLayoutManager) refreshableView.getLayoutManager();

        int pos = layoutManager.findFirstVisibleItemPosition();
        if (pos > refreshableView.getHeaderCount()) {
            return true;
        }
        View firstVisibleChildView = layoutManager.findViewByPosition(pos);
        Logger.verbose("PlayerBottomDetailView",
                " firstVisibleChildView.getTop()" + firstVisibleChildView.getTop());
        int itemHeight = -firstVisibleChildView.getTop();
        if (itemHeight > threshold) {
            return true;
        }

        return false;
    }

    /**
     * Switches to the comment title with the adapter's count text when the list has items and is
     * past the threshold. Otherwise it shows the detail title and hides the subtitle.
     */
    final void updateTitle() {
        if (adapter.getItemCount() > 0 && isScrolledPastThreshold()) {
            groupTitle.setText("评论");
            subTitle.setText(adapter.getCommentCountText());
            subTitle.setVisibility(View.VISIBLE);
        } else {
            groupTitle.setText("详情");
            subTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initGestures() {
        super.initGestures();
    }

    @Override
    public void hidePanel(boolean detectSwipeVelocity) {
        super.hidePanel(false);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Only resumes the adapter, if one exists.
     */
    public void createHideAnimator() {
        if (adapter != null) {
            adapter.onResume();
        }
    }


    public interface OnDismissListener {

        void onDismiss();
    }
}
