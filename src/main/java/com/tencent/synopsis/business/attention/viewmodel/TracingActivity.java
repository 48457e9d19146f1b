/*
 * Screen showing a pull-to-refresh list loaded through an OperationChannelDataModel for a fixed
 * channel. onCreate binds the views, then initViews builds the adapter and model once and starts
 * the first load behind a loading tip. The model reports back through onLoadFinish: success copies
 * the model's list into mUIdatas, which the inner adapter reads for counts, view types and bound
 * items, while failure shows a no-network tip with retry, or a toast if rows are already shown.
 * Pull-down reloads, pull-up asks for the next page, and onDestroy unregisters from the model.
 */
package com.tencent.synopsis.business.attention.viewmodel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.operation.model.OperationChannelDataModel;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.business.personal.util.BadgeManager;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher;
import com.tencent.synopsis.view.onarecyclerview.base.ONABaseRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的追剧Activity
 */
public class TracingActivity extends BaseActivity implements ProtocolRequest.LoadListener, PullToRefreshBase.RefreshListener {
    /**
     * Channel query handed to the data model together with the numeric id in setupRecyclerView.
     */
    private static final String TRACING_CHANNEL = "channel=binge_watching";
    private static final String TAG = "TracingActivity";
    /**
     * Inflated the first time a load reports no next page, then reused for later loads.
     */
    private View footerView;

    @BindView(R.id.cyc_tracing_list_content)
    PullToRefreshRecyclerView mLvTracingRecyclerView;
    @BindView(R.id.common_tips)
    CommonTipsView mCommonTipsView;
    @BindView(R.id.ctb_title)
    CommonTitleBar ctbTitle;
    @BindView(R.id.ctl_bg)
    ConstraintLayout ctlBg;

    private OperationChannelDataModel mGetOperationChannelDataModel;
    private TracingAdapter mTracingCyclerAdapter;
    /**
     * Rows the adapter shows; each successful load clears it and refills it from the model's list,
     * so adapter indexes always refer to this list.
     */
    private List<ONAViewTools.ItemHolder> mUIdatas = new ArrayList();
    private ONARecyclerView rlvTracing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracing);
        // Binding must follow setContentView so the @BindView fields resolve; the background calls
        // below already use them.
        ButterKnife.bind(this);
        ctbTitle.setBackgroundResource(R.color.white);
        ctlBg.setBackgroundResource(R.color.theme_color);

        initViews();
    }

    @Override
    public String getActivityName() {
        return "";
    }

    protected void initViews() {
        // The adapter null check makes setup and the first request run only once; a repeated call
        // does nothing.
        if (mTracingCyclerAdapter == null) {
            ctbTitle.setTitle("我的追剧");
            ctbTitle.setBackClickListener(TracingFinishClickListener.create(this));
            setupRecyclerView();
            // Tips view shows loading and the list stays hidden until the first onLoadFinish swaps
            // them.
            mCommonTipsView.setVisibility(View.VISIBLE);
            mLvTracingRecyclerView.setVisibility(View.GONE);
            mCommonTipsView.showLoading(true);
            requestData();
        }
    }

    private void setupRecyclerView() {
        // The pull-to-refresh wrapper's inner view is cast to ONARecyclerView, and the adapter is
        // attached to it.
        rlvTracing = (ONARecyclerView) mLvTracingRecyclerView.getRefreshableView();
        mTracingCyclerAdapter = new TracingAdapter(rlvTracing);
        rlvTracing.setOnaAdapter(mTracingCyclerAdapter);
        mLvTracingRecyclerView.setOnRefreshListener(this);
        // The model is created and this activity is registered as its listener only once;
        // onDestroy removes the registration.
        if (mGetOperationChannelDataModel == null) {
            mGetOperationChannelDataModel = new OperationChannelDataModel(TRACING_CHANNEL, 63988);
            mGetOperationChannelDataModel.addLoadListener(this);
        }
    }

    /**
     * Not private, so TracingRetryClickListener can trigger a reload; the outcome is reported to
     * onLoadFinish, which this activity registered for.
     */
    final void requestData() {
        mGetOperationChannelDataModel.loadData();
    }

    private void loadMoreData() {
        mGetOperationChannelDataModel.loadNextPage();
    }

    @Override
    public void onHeaderRefreshing() {
        requestData();
    }

    @Override
    public void onFooterRefreshing() {
        loadMoreData();
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int erroCode, boolean isFirstPage, boolean isHaveNextPage) {
        Logger.info(TAG, "erroCode = " + erroCode + " isFirstPage = " + isFirstPage + " isHaveNextPage = " + isHaveNextPage);
        // Error code 0 means success, and only then is the badge's dynamic tip cleared; any other
        // code goes to showLoadError.
        if (erroCode == 0) {
            BadgeManager.getInstance().clearDynamicTip();
            renderData(erroCode, isFirstPage, isHaveNextPage);
        } else {
            showLoadError(erroCode, isFirstPage, isHaveNextPage);
        }
    }

    /**
     * Does nothing if the model's list is null. Otherwise it ends the header refresh, replaces
     * mUIdatas with everything the model's list holds, shows either the empty tip or the list, and
     * then updates the end footer.
     */
    private void renderData(int erroCode, boolean isFirstPage, boolean isHaveNextPage) {
        if (mGetOperationChannelDataModel.getDataList() != null) {
            mLvTracingRecyclerView.completeHeader(isHaveNextPage, erroCode);
            mUIdatas.clear();
            mUIdatas.addAll(mGetOperationChannelDataModel.getDataList());
            Logger.error(TAG, "mUIdatas size = " + mUIdatas.size());
            // An empty result shows the empty-tracing message and removes the tips click listener,
            // so a retry listener left by an earlier error no longer fires.
            if (mUIdatas == null || mUIdatas.size() == 0) {
                mCommonTipsView.setVisibility(View.VISIBLE);
                mCommonTipsView.showLoading(false);
                mLvTracingRecyclerView.setVisibility(View.GONE);
                mCommonTipsView.showEmptyMessage(getResources().getString(R.string.attention_tracing_data_empty));
                mCommonTipsView.setOnClickListener(null);
            } else {
                // A non-empty result hides the tips, shows the list, tells the adapter the whole
                // data set changed, and ends the footer refresh.
                mCommonTipsView.showLoading(false);
                mCommonTipsView.setVisibility(View.GONE);
                mLvTracingRecyclerView.setVisibility(View.VISIBLE);
                mTracingCyclerAdapter.notifyDataSetChanged();
                mCommonTipsView.hideAll();
                mLvTracingRecyclerView.completeFooter(isHaveNextPage, erroCode);
            }
            // Without a next page, the end footer is created once with 10dp padding above and
            // below, gets the loading-end text, and is passed to the list's onHeaderRemoved.
            if (!isHaveNextPage && mUIdatas != null) {
                if (footerView == null) {
                    footerView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.channel_footer, null, false);
                    footerView.setPadding(0, AppUtils.dpToPx(SYNApplication.getAppContext(), 10f), 0, AppUtils.dpToPx(SYNApplication.getAppContext(), 10f));
                }
                ((TextView) footerView.findViewById(R.id.tv_loading_end)).setText(getString(R.string.loading_end));
                mLvTracingRecyclerView.onHeaderRemoved((footerView));
            } else {
                // When more pages remain, a previously created footer is passed to
                // onFooterRemoved; if none was ever created, nothing happens.
                if (footerView != null) {
                    mLvTracingRecyclerView.onFooterRemoved(footerView);
                }
            }
        }
    }

    /**
     * Ends both refresh states with the error code. With no rows yet, the list is replaced by a
     * no-network tip that retries on click; otherwise the rows stay visible and a short
     * load-failed toast appears.
     */
    private void showLoadError(int erroCode, boolean isFirstPage, boolean isHaveNextPage) {
        mLvTracingRecyclerView.completeFooter(true, erroCode);
        mLvTracingRecyclerView.completeHeader(true, erroCode);
        if (mUIdatas == null || mUIdatas.size() == 0) {
            mLvTracingRecyclerView.setVisibility(View.GONE);
            mCommonTipsView.setVisibility(View.VISIBLE);
            mCommonTipsView.showNoNet();
            mCommonTipsView.setOnClickListener(new TracingRetryClickListener(this));
        } else {
            mLvTracingRecyclerView.setVisibility(View.VISIBLE);
            ToastUtil.showToastResDuration(SYNApplication.getAppContext(), R.string.loading_fail, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model exists only after setupRecyclerView has run; unregistering stops later loads
        // from reporting to this activity.
        if (mGetOperationChannelDataModel != null) {
            mGetOperationChannelDataModel.removeLoadListener(this);
        }
    }

    /**
     * Holds a view built by ONAViewTools; binding passes the data to the view only if the view
     * implements ViewCallback, and leaves other views untouched.
     */
    private class TracingViewHolder extends RecyclerView.ViewHolder {
        private View contentView;

        public TracingViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
        }

        public void bindData(Object data) {
            if (contentView instanceof ViewCallback) {
                ((ViewCallback) contentView).onObjectEvent(data);
            }
        }
    }

    /**
     * Data-side adapter backed by the outer mUIdatas: count, view type and bound struct all read
     * the same index, so mUIdatas must be updated before notifyDataSetChanged.
     */
    private class TracingAdapter extends HeaderFooterAdapter {
        public TracingAdapter(@NonNull ONABaseRecyclerView mRecyclerView) {
            super(mRecyclerView);
        }

        /**
         * Builds the item view by passing ONAViewTools the view type reported by getDataItemType
         * for that row, together with this activity.
         */
        public TracingViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = (View) ONAViewTools.createViewByType(viewType, TracingActivity.this);
            return new TracingViewHolder(view);
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder holder, int index) {
            ((TracingViewHolder) holder).bindData(mUIdatas.get(index).struct);
        }

        @Override
        public int getDataCount() {
            return mUIdatas == null ? 0 : mUIdatas.size();
        }

        @Override
        public int getDataItemType(int index) {
            return mUIdatas.get(index).viewType;
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public AnimDispatcher.PositionRange createLoadViewHolder(AnimDispatcher.AnimItem animItem) {
            // No position range is supplied for load animations.
            return null;
        }
    }
}
