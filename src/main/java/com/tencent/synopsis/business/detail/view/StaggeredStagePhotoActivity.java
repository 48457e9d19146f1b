/*
 * Shows a video's stills in a two-column, pull-to-refresh staggered grid, with a full-screen
 * gallery overlay. The intent supplies the data key and the total count. The adapter loads pages
 * and reports back through onDataLoaded, which updates the refresh header and footer and the tips
 * view, and feeds all loaded stills to the gallery. Tapping a still opens the gallery at that
 * still, and paging near the end of the gallery asks the adapter for more.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.adapter.StaggeredStillAdapter;
import com.tencent.synopsis.business.detail.model.VideoImage;
import com.tencent.synopsis.util.ErrorCodeUtil;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.DataLoadListener;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullRefreshListener;

import java.util.List;

/**
 * 剧照瀑布流页展示
 */

public class StaggeredStagePhotoActivity extends BaseActivity implements OnGalleryListener, OnStillClickListener, DataLoadListener, PullRefreshListener {
	private PhotoPreviewGalleryView mGalleryView;
	private CommonTitleBar mTitleBar;
	private PullToRefreshRecyclerView mRecyclerView;
	StaggeredStillAdapter mAdapter;
	CommonTipsView mTipsView;
	private ONARecyclerView mContentRecylerView;
	String mRequestDataKey;
	private int mTotalNum;
	/**
	 * True until the first onDataLoaded. A failure on that first result triggers a single
	 * automatic reload.
	 */
	private boolean mFirstLoad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_staggered_stage_photo);

		Intent intent = getIntent();
		mRequestDataKey = intent.getStringExtra("request_data_key");
		// Defaults to 0 when the extra is absent.
		mTotalNum = intent.getIntExtra("stills_num", 0);
		mFirstLoad = true;

		mTipsView = (CommonTipsView) findViewById(R.id.stage_photo_tips_view);
		mTipsView.setOnClickListener(new StagePhotoTipsClickListener(this));

		mTitleBar = (CommonTitleBar) findViewById(R.id.titlebar);
		mTitleBar.setTitle(getResources().getString(R.string.photo_still_title));
		mTitleBar.setBackClickListener(new StagePhotoBackClickListener(this));

		mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.stagger_still_recycler_view);
		mRecyclerView.setupRefreshView();

		mGalleryView = (PhotoPreviewGalleryView) findViewById(R.id.photo_preview_gallery_view);
		mGalleryView.setGalleryListener(this);
		mGalleryView.setTotalNum(mTotalNum);

		mContentRecylerView = (ONARecyclerView) mRecyclerView.getRefreshableView();
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		mContentRecylerView.setLayoutManager(layoutManager);
		mAdapter = new StaggeredStillAdapter(this, mContentRecylerView, this);
		mAdapter.setOnStillClickListener(this);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setOnRefreshListener(this);
		// Starts the first page; results come back through onDataLoaded.
		mAdapter.loadData(mRequestDataKey);
	}

	@Override public final String getPageName() {
		return "StaggeredStagePhotoActivity";
	}

	@Override
	public final void onDataLoaded(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
		// Only first-page results end the header refresh, while every result ends the footer load.
		if (isFirstPage) {
			mRecyclerView.onHeaderRefreshComplete(isHaveNextPage, errCode);
		}
		mRecyclerView.onFooterLoadComplete(isHaveNextPage, errCode);

		if (errCode == 0) {
			if (isEmpty) {
				mRecyclerView.setVisibility(View.GONE);
				mTipsView.showEmpty("");
			} else {
				mRecyclerView.setVisibility(View.VISIBLE);
				mTipsView.showLoading(false);
			}

			// Pushes the whole loaded list to the gallery after every successful page, so gallery
			// positions match the grid.
			List<VideoImage> videoImages = mAdapter.getStills();
			mGalleryView.setImages(videoImages);

		} else {
			// Example: the first load fails and is reloaded; if that reload fails with isFirstPage
			// set, the error tips appear. A later first-page failure separates parse errors from
			// network errors, and a failure on a later page shows only a toast.
			if (mFirstLoad) {
				mAdapter.loadData(mRequestDataKey);
			} else if (isFirstPage) {
				if (!ErrorCodeUtil.isParseError(errCode)) {
					mTipsView.showError(getString(R.string.error_info_network_no));
				} else {
					mTipsView.showError(getString(R.string.error_info_json_parse));
				}
			} else {
				SYNApplication.getAppContext();
				ToastUtil.showRes(R.string.refresh_no_net);
			}
		}

		// Cleared after every result, so the automatic reload happens at most once.
		mFirstLoad = false;
	}

	@Override public final void onIdle() {
	}

	@Override
	public final void loadMoreStills() {
		mAdapter.loadMore();
	}

	/**
	 * 展示gallery
	 * @param image
	 */
	@Override public final void showGallery(VideoImage image) {
		// Finds the still by equal imageUrl. For URLs [a, b, c], tapping b opens index 1; with no
		// match, the gallery opens at index 0.
		if (image != null) {
			List<VideoImage> stills = mAdapter.getStills();
			int index = 0;
			if (stills != null) {
				for (int i = 0; i < stills.size(); i++) {
					if (stills.get(i).imageUrl.equals(image.imageUrl)) {
						index = i;
						break;
					}
				}
			}

			mGalleryView.showImageAt(index);
			mGalleryView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onClose() {
		mGalleryView.setVisibility(View.GONE);
	}

	/**
	 * Example: with 20 stills the threshold is 15, so selecting positions 15 to 19 each call
	 * loadMore. With 5 or fewer stills it never triggers.
	 */
	@Override public final void onPageSelected(int position) {
		List<VideoImage> stills = mAdapter.getStills();
		if ( stills != null && stills.size() > 5) {
			int threshold = stills.size() - 5;
			if ( position >= threshold) {
				mAdapter.loadMore();
			}
		}
	}
}
