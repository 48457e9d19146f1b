/*
 * Shows the user's tracing channel in a pull-to-refresh recycler view, loaded lazily once the
 * fragment is visible. onCreateView inflates and binds a fresh layout each time and clears the
 * adapter, which lets loadData attach a new adapter. loadData creates the ChannelDataModel once,
 * registers this fragment as its callback and starts the request. refresh and loadMore forward
 * pull gestures to the model. onLoadFinish copies the model's list into mUIdatas and chooses
 * between the list, an empty message, an error with retry, or a toast. The model outlives view
 * recreation, so its results land in whichever view is bound at the time.
 */
package com.tencent.synopsis.business.personal.attention;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.operation.model.ChannelDataModel;
import com.tencent.synopsis.business.personal.base.BaseLazyLoadFragment;
import com.tencent.synopsis.business.personal.manager.PersonalDataManager;
import com.tencent.synopsis.component.protocol.base.LoadResult;
import com.tencent.synopsis.component.protocol.base.ProtocolCallback;
import com.tencent.synopsis.onaview.ONAViewData;
import com.tencent.synopsis.util.DensityUtil;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONABaseRecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.RefreshLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注 追剧
 */
public class AttentionTracingFragment extends BaseLazyLoadFragment
        implements ProtocolCallback, RefreshLoadListener {

    private static final String TAG = "AttentionTracingFragmen";
    /**
     * Query string handed to the model to select the channel it fetches.
     */
    private static final String TRACING_CHANNEL = "channel=binge_watching"; //追剧
    /**
     * Rebuilt from the model on each successful result; whether it is empty decides between the
     * tips view and keeping the list on screen.
     */
    List<ONAViewData> mUIdatas = new ArrayList<>();
    /**
     * Created once per fragment rather than per view, with this fragment as its listener.
     */
    ChannelDataModel mGetOperationChannelDataModel;
    @BindView(R.id.cyc_tracing_list_content)
    PullToRefreshRecyclerView mLvTracingRecyclerView;
    @BindView(R.id.common_tips)
    CommonTipsView mCommonTipsView;
    /**
     * Reset to null in onCreateView, so each new view gets its own adapter.
     */
    private TracingListAdapter mTracingCyclerAdapter;
    private View footerView;
    private View mContentView;

    /**
     * Reissues the initial load without showing the loading state again; the retry listener that
     * calls it is installed only in onLoadFinish, after the model exists.
     */
    static void retryLoad(AttentionTracingFragment fragment) {
        fragment.mGetOperationChannelDataModel.loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Unlike the CP page, the layout is inflated anew on every call.
        mContentView = inflater.inflate(R.layout.fragment_my_attention_tracing_layout, container, false);
        ButterKnife.bind(this, mContentView);
        // Clearing the adapter lets loadData pass its guard and attach an adapter to the freshly
        // inflated recycler view.
        mTracingCyclerAdapter = null;
        loadData();
        return mContentView;
    }

    @Override
    protected final void loadData() {
        // A non-null adapter marks that loading already started, so the data is requested only
        // once per created view.
        if (!isVisible || mTracingCyclerAdapter != null) {
            return;
        }
        // The adapter is built on the inner recycler view inside the pull-to-refresh wrapper.
        mTracingCyclerAdapter = new TracingListAdapter(this, (ONABaseRecyclerView) mLvTracingRecyclerView.getContentView());
        mLvTracingRecyclerView.setAdapter(mTracingCyclerAdapter);
        mLvTracingRecyclerView.setRefreshLoadListener(this);
        //查询数据
        if (mGetOperationChannelDataModel == null) {
            // The existing model is reused across views, so it is created and given its listener
            // only once.
            mGetOperationChannelDataModel = new ChannelDataModel(TRACING_CHANNEL,
                    (byte) 0);
            mGetOperationChannelDataModel.setListener(this);
        }
        mCommonTipsView.setVisibility(View.VISIBLE);
        mLvTracingRecyclerView.setVisibility(View.GONE);
        mCommonTipsView.setLoading(true);
        mGetOperationChannelDataModel.loadData();
    }

    @Override
    protected final boolean isViewCreated() {
        return mContentView != null;
    }

    @Override
    public final void refresh() {
        // The refresh listener is set in loadData in the same call that ensures the model exists,
        // so the model is non-null by the time a gesture arrives.
        mGetOperationChannelDataModel.loadData();
    }

    @Override
    public final void loadMore() {
        mGetOperationChannelDataModel.loadMore();
    }

    /**
     * Example: success with 3 items and no next page ends refresh and load-more, fills mUIdatas
     * with 3 items, shows the list and adds the footer. A failure while 5 items are already shown
     * ends both indicators, keeps the list, and shows a toast.
     */
    @Override
    public void onLoadFinish(LoadResult loadResult, final int erroCode, final boolean isFirstPage,
                             final boolean isHaveNextPage) {
        Logger.debug(TAG, "erroCode = " + erroCode + " isFirstPage = " + isFirstPage + " isHaveNextPage = "
                + isHaveNextPage);
        if (erroCode == 0) {
            PersonalDataManager.getInstance().clearCache();
            List<ONAViewData> datas = mGetOperationChannelDataModel.getDataList();
            // A null data list skips every UI update, including ending the refresh indicator.
            if (datas != null) {
                mLvTracingRecyclerView.onRefreshComplete(isHaveNextPage, erroCode);
                // The list is replaced rather than appended to, so each result shows exactly the
                // model's current list.
                mUIdatas.clear();
                mUIdatas.addAll(mGetOperationChannelDataModel.getDataList());
                Logger.info(TAG, "mUIdatas size = " + mUIdatas.size());
                if (mUIdatas == null || mUIdatas.size() == 0) {
                    mCommonTipsView.setVisibility(View.VISIBLE);
                    mCommonTipsView.setLoading(false);
                    mLvTracingRecyclerView.setVisibility(View.GONE);
                    mCommonTipsView.showMessage(getResources().getString(R.string.attention_tracing_data_empty));
                    // The empty message is not retryable, so any retry listener left from an
                    // earlier error is removed.
                    mCommonTipsView.setOnClickListener(null);
                } else {
                    mCommonTipsView.setLoading(false);
                    mCommonTipsView.setVisibility(View.GONE);
                    mLvTracingRecyclerView.setVisibility(View.VISIBLE);

                    mTracingCyclerAdapter.notifyDataSetChanged();
                    mCommonTipsView.hideTips();

                    // Load-more completion is signalled here only when the list has items.
                    mLvTracingRecyclerView.onLoadMoreComplete(isHaveNextPage, erroCode);
                }
                // mUIdatas is initialised once and never reassigned, so in effect this checks only
                // that no next page remains.
                if (!isHaveNextPage && mUIdatas != null){
                    if (footerView == null){
                        footerView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.channel_footer, null, false);
                        // The footer gets 10dp of padding on top and at the bottom, converted to
                        // pixels.
                        footerView.setPadding (0, DensityUtil.dp2px(SYNApplication.getAppContext(), 10.0F), 0, DensityUtil.dp2px(SYNApplication.getAppContext(), 10.0F));
                    }
                    ((TextView)footerView.findViewById(R.id.tv_loading_end)).setText(getString(R.string.loading_end));
                    mLvTracingRecyclerView.addFooterView(footerView);
                } else if (footerView != null){
                    mLvTracingRecyclerView.removeFooterView(footerView);
                }
            }

        } else {
            // On failure both indicators end as if more pages remain, so the user can pull again.
            mLvTracingRecyclerView.onLoadMoreComplete(true, erroCode);
            mLvTracingRecyclerView.onRefreshComplete(true, erroCode);

            // With nothing on screen the error and a retry tap are shown; otherwise the old list
            // stays and only a toast reports the failure.
            if (mUIdatas == null || mUIdatas.size() == 0) {
                mLvTracingRecyclerView.setVisibility(View.GONE);
                mCommonTipsView.setVisibility(View.VISIBLE);
                mCommonTipsView.showLoadError();
                mCommonTipsView.setOnClickListener(new TracingRetryClickListener(this));
            } else {
                mLvTracingRecyclerView.setVisibility(View.VISIBLE);
                SYNApplication.getAppContext();
                ToastUtil.showToast(R.string.loading_fail);
            }
        }
    }

}
