/*
 * Hosts a pull-to-refresh list driven by EPInfoDetailAdapter, with a tips view that covers the
 * list while data loads or after a failed load. showTips gives the adapter a data key, shows the
 * loading tips, hides the list and passes this view to the adapter as its load and header-tag
 * callback. The adapter reports results through onLoadFinish, which closes the header or footer
 * and switches between list and tips. Pull gestures call back into onHeaderRefreshing and
 * onFooterRefreshing, which ask the adapter to reload or fetch more reviews. Header-tag changes
 * are copied into the title text.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.adapter.EPInfoDetailAdapter;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

@Deprecated
class EPInfoDetailView extends DetailBaseView implements EPInfoDetailAdapter.HeaderTagListener,
        SynopsisCallbacks.LoadFinishCallback,
        PullToRefreshBase.RefreshListener {

    @BindView(R.id.text_header_title)
    TextView textViewHeader;

    @BindView(R.id.video_info_detail_listview)
    PullToRefreshRecyclerView detailListView;

    // 无网络的视图
    @BindView(R.id.tip_view)
    CommonTipsView tipsView;

    @BindView(R.id.tips_close)
    ImageButton tipsCloseButton;

    // 数据适配器
    EPInfoDetailAdapter listAdapter;

    public EPInfoDetailView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Runs after super so the inflated layout attaches to this view, and ButterKnife.bind
        // inside it needs that inflation done first.
        initView(context, attributeSet);
    }

    // 初始化视图
    private void initView(Context context, AttributeSet attributeSet) {
        // 使用 预定义布局
        LayoutInflater.from(context)
                .inflate(R.layout.layout_video_info_detail, this);
        // 绑定控件
        ButterKnife.bind(this);
        // 初始化数据
        listAdapter = new EPInfoDetailAdapter(context,
                (ONARecyclerView) detailListView.getRefreshableView());

        // 设置监听回调
        detailListView.setAdapter(listAdapter);
        // Header pulls reach onHeaderRefreshing and footer pulls reach onFooterRefreshing through
        // this registration.
        detailListView.setOnRefreshListener(this);
        ((ONARecyclerView) detailListView.getRefreshableView()).setHasFixedSize(true);
        ((ONARecyclerView) detailListView.getRefreshableView()).setNestedScrollingEnabled(false);
        // 设置提示栏点击事件
        tipsView.setOnClickListener(new EPInfoTipsClickListener(this));

        // The 70dp error padding is converted to pixels before it is passed; the second argument
        // stays 0.
        tipsView.setErrorPadding(AppUtils.dpToPx(SYNApplication.getAppContext(), 70.0F), 0);
        tipsCloseButton.setOnClickListener(new EPInfoEventClickListener(this));
    }

    /**
     * Only clears the adapter's film reviews; it starts no new load.
     */
    public void refresh() {
        if (listAdapter != null) {
            listAdapter.clearFilmReviews();
        }
    }

    /**
     * Does nothing unless both the adapter and the list exist. The data key is set before
     * createLoadViewHolder, so the adapter already has it when this view is passed in.
     */
    public void showTips(String dataKey) {
        if ((listAdapter != null) && (detailListView != null)) {
            listAdapter.setDataKey(dataKey);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.showLoading(true);
            detailListView.setVisibility(View.GONE);
            listAdapter.createLoadViewHolder(this);
            listAdapter.setHeaderTagListener(this);
        }
    }

    /**
     * A code of 0 means success. reset marks a header or first-page load; more and the code are
     * forwarded so the header and footer can finish their animations.
     */
    @Override
    public void onLoadFinish(int code, boolean reset, boolean more, boolean ended) {
        Logger.info("VideoInfoDetailView", "onLoadFinish,errCode:" + code);
        if (reset) {
            // The header is completed only on reset loads, while the footer is completed on every
            // result.
            detailListView.completeHeader(more, code);
        }
        detailListView.completeFooter(more, code);

        if (code == 0) {
            if (reset) {
                // 是否启动切页面服务器回包为空
                if (ended) {
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.showTips("");
                } else {
                    detailListView.setPullEnabled(true);
                    detailListView.setVisibility(View.VISIBLE);
                    tipsView.showLoading(false);
                    tipsView.setVisibility(View.GONE);
                }
            }
        } else {
            // 如果网络请求失败,取消页面服务加载动画
            tipsView.showLoading(false);
            // A failed reset load hides the list behind the tips. A failed load-more leaves the
            // list as it is and only shows a toast.
            if (reset) {
                detailListView.setVisibility(View.GONE);
                tipsView.setVisibility(View.VISIBLE);
                // Codes that ErrorCodeRange does not classify as error codes show the no-network
                // tips; classified codes show a retry prompt.
                if (!ErrorCodeRange.isErrorCode(code)) {
                    tipsView.showNoNet();
                } else {
                    tipsView.showRetry();
                }
            } else {
                ToastUtil.showLongToastRes(SYNApplication.getAppContext(),
                        R.string.refresh_no_net);
            }
        }
    }

    @Override
    public void onHeaderRefreshing() {
        if (listAdapter != null) {
            // A header pull asks the adapter to reload from the start.
            listAdapter.reload();
        }
    }

    @Override
    public void onFooterRefreshing() {
        if (listAdapter != null) {
            // A footer pull asks the adapter for more reviews.
            listAdapter.refreshReviews();
        }
    }

    @Override
    public void onHeaderTagChanged(String headerTag) {
        // Null-guarded so a tag that arrives before or after binding does not throw.
        if (textViewHeader != null) {
            textViewHeader.setText(headerTag);
        }
    }
}
