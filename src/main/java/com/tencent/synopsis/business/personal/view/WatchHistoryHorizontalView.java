/*
 * Horizontal strip of watch history under a fixed history title and icon. Callers push
 * VideoWatchInfo items into a WatchHorizonAdapter, and the adapter's load callback decides whether
 * the list is shown. Item clicks look up the entry by position and run its action. All three
 * constructors share initView, so the adapter and its spacing decoration exist as soon as the view
 * does.
 */
package com.tencent.synopsis.business.personal.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.personal.adapter.SpacingItemDecoration;
import com.tencent.synopsis.business.personal.adapter.WatchHorizonAdapter;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoWatchInfo;

import java.util.List;

public class WatchHistoryHorizontalView extends LinearLayout implements WatchHorizonAdapter.LoadCallback {
    private String TAG = "dev.WatchHistoryHorizontalView";
    private Context mContext;
    private View mRootView;
    private RecyclerView mRecyclerView;
    private WatchHorizonAdapter mAdapter;
    private ImageView mIconView;
    private TextView mTitleView;
    public WatchHistoryHorizontalView(Context context) {
        super(context);
        initView(context);

    }

    public WatchHistoryHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public WatchHistoryHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context){
        mContext = context;
        // With this as root, inflate attaches the layout and returns this view itself, so
        // mRootView and the root click listener refer to the whole strip.
        mRootView = LayoutInflater.from(context).inflate(R.layout.personnal_hlist_view, this);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.hlistview);
        mIconView = (ImageView) mRootView.findViewById(R.id.iv_title);
        mTitleView = (TextView) mRootView.findViewById(R.id.common_bar_tv_title);
        mTitleView.setText(R.string.title_history);
        mIconView.setImageDrawable(getResources().getDrawable(R.drawable.me_history));

        mAdapter = new WatchHorizonAdapter(mContext);
        mAdapter.setCallback(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new SpacingItemDecoration(mContext, mAdapter));

    }
    /**
     * Only forwards the items to the adapter; in this class, list visibility changes only inside
     * onDataLoaded.
     */
    public  void  setHistory(List<VideoWatchInfo> history) {
        if (mAdapter != null) {
            mAdapter.setItems(history);
        }
    }
    public void clearHistory() {
        if (mAdapter != null) {
            mAdapter.recycle();
        }
    }
    /**
     * Runs the item's action with the clicked view's context only when the whole chain down to the
     * action is non-null; any other item is ignored.
     */
    public void onItemClick(View view, int position) {
        VideoWatchInfo da = (VideoWatchInfo) mAdapter.getItem(position);
        if (da != null && da.vidInfo != null && da.vidInfo.commonInfo != null && da.vidInfo.commonInfo.action != null) {
            ActionManager.doAction2(da.vidInfo.commonInfo.action, view.getContext());
        }

    }

    @Override
    public void onDataLoaded(int errCode, boolean isLoadFromCache, boolean isLoadMore, boolean isNeedLoadMore) {
        Logger.info(TAG, "onLoadFinish:errCode" + errCode);
        if (errCode == 0) {
            if (mAdapter.getItemCount() == 0) {
                mRecyclerView.setVisibility(GONE);

            } else {
                mRecyclerView.setVisibility(VISIBLE);

            }
            mAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(GONE);
        }
    }
    public WatchHistoryHorizontalView setRootClickListener(OnClickListener listener) {
        mRootView.setOnClickListener(listener);
        return this;
    }
}
