/*
 * Shows a two-column staggered grid of still images, fetched by a key from the launching intent,
 * with a full-screen gallery laid over it for previewing. The adapter loads pages and reports back
 * through onLoadFinish, which updates the tips view and hands the loaded list to the gallery.
 * Tapping a grid item opens the gallery at that image. Paging toward the end of the gallery asks
 * the adapter to reload. A failed first load is retried once automatically.
 */
package com.tencent.synopsis.business.detail.activity;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.adapter.StaggeredImageAdapter;
import com.tencent.synopsis.business.detail.model.VideoImage;
import com.tencent.synopsis.business.detail.view.PhotoPreviewGalleryView;
import com.tencent.synopsis.business.detail.view.StaggeredItemView;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

import java.util.List;

/**
 * 瀑布流剧照页
 */

public class StaggeredStagePhotoActivity extends BaseActivity implements
        PhotoPreviewGalleryView.OnImageActionListener,
        StaggeredItemView.OnViewClickListener,
        SynopsisCallbacks.LoadFinishCallback,
        PullToRefreshBase.RefreshListener {

    /**
     * Intent extra keys. The first carries the key passed to the adapter's image request, the
     * second the total still count given to the gallery.
     */
    public static final String KEY_REQUEST_DATA_KEY = "request_data_key";
    public static final String KEY_REQUEST_STILLS_NUM = "stills_num";

    /**
     * Column count for the staggered grid layout manager.
     */
    public static final int COLUMNS = 2;

    private CommonTitleBar mTitleBar;
    private PullToRefreshRecyclerView mRecyclerView;
    private ONARecyclerView mContentRecylerView;
    CommonTipsView mTipsView;
    private PhotoPreviewGalleryView mGalleryView;

    String mRequestDataKey;
    private int mTotalNum;
    StaggeredImageAdapter mAdapter;

    @Override
    public String getActivityName() {
        return "";
    }

    /**
     * True until the first onLoadFinish call. It decides whether a failure is retried silently or
     * shown to the user.
     */
    private boolean mFirstLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staggered_stage_photo);
        mRequestDataKey = getIntent().getStringExtra(KEY_REQUEST_DATA_KEY);
        // Defaults to 0 when the extra is absent, and the gallery is given that total.
        mTotalNum = getIntent().getIntExtra(KEY_REQUEST_STILLS_NUM, 0);
        mFirstLoad = true;
        initViews();
    }

    private void initViews() {
        mTipsView = (CommonTipsView) findViewById(R.id.stage_photo_tips_view);
        mTipsView.setOnClickListener(new StaggeredRetryClickListener(this));
        mTitleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        mTitleBar.setTitle(getResources().getString(R.string.photo_still_title));
        mTitleBar.setBackClickListener(new StaggeredCloseClickListener(this));
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.stagger_still_recycler_view);
        mRecyclerView.setPullEnabled(true);
        mGalleryView = (PhotoPreviewGalleryView) findViewById(R.id.photo_preview_gallery_view);
        mGalleryView.setListener(this);
        mGalleryView.setTotalCount(mTotalNum);

        // The grid layout is set on the inner ONARecyclerView, not on the pull-to-refresh wrapper.
        mContentRecylerView = (ONARecyclerView) mRecyclerView.getRefreshableView();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(COLUMNS, StaggeredGridLayoutManager.VERTICAL);
        mContentRecylerView.setStaggeredLayout(layoutManager);
        mAdapter = new StaggeredImageAdapter(this, mContentRecylerView, this);
        mAdapter.setLoadListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnRefreshListener(this);
        // start req data
        mAdapter.loadImages(mRequestDataKey);
    }

    @Override
    public void onLoadFinish(int type, boolean success, boolean hasNextPage, boolean isEmptyData) {
        if (success) {
            mRecyclerView.completeHeader(hasNextPage, type);
        }
        mRecyclerView.completeFooter(hasNextPage, type);
        if (type == 0) {
            if (isEmptyData) {
                mRecyclerView.setVisibility(View.GONE);
                mTipsView.showTips("");
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mTipsView.showLoading(false);
            }
            // init gallery view
            mGalleryView.setImages(mAdapter.getImages());
        } else {
            // On the first callback a failure triggers one immediate reload. mFirstLoad is cleared
            // at the end of this method, so a second failure falls through to the error branch.
            if (mFirstLoad) {
                mAdapter.loadImages(mRequestDataKey);
            } else {
                if (success) {
                    // Codes outside ErrorCodeRange are shown as a network error, and codes inside
                    // it as a parse error.
                    if (!ErrorCodeRange.isErrorCode(type)) {
                        mTipsView.showErrorMessage(getString(R.string.error_info_network_no));
                    } else {
                        mTipsView.showErrorMessage(getString(R.string.error_info_json_parse));
                    }
                } else {
                    // When success is false, the failure is reported only as a toast and the
                    // current grid stays in place.
                    ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.refresh_no_net);
                }
            }
        }
        mFirstLoad = false;
    }

    @Override
    public void onHeaderRefreshing() {
        // do nothing
    }

    @Override
    public void onFooterRefreshing() {
        // Pulling at the footer asks the adapter to reload, which is how further pages are
        // requested.
        mAdapter.reload();
    }

    @Override
    public void onViewClick(VideoImage image) {
        if (image != null) {
            List<VideoImage> images = mAdapter.getImages();
            // Images are matched by imageUrl. If nothing matches or the list is null, the gallery
            // opens at index 0.
            int index = 0;
            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).imageUrl.equals(image.imageUrl)) {
                        index = i;
                        break;
                    }
                }
            }
            // select this page
            mGalleryView.setCurrentIndex(index);
            // show
            mGalleryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickImage() {
        mGalleryView.setVisibility(View.GONE);
    }

    @Override
    public void onSelectImage(int position) {
        final List<VideoImage> images = mAdapter.getImages();
        // Example: with 20 images loaded, selecting position 15 (20 - 5) or later triggers reload.
        // Lists of five or fewer images never trigger it.
        if (images != null && images.size() > 5 && position >= images.size() - 5) {
            // paging if necessary
            mAdapter.reload();
        }
    }
}
