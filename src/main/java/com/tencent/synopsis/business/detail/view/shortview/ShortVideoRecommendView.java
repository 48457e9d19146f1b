/*
 * Shows a horizontal row of recommended videos and reports the posters the user has seen. setData
 * stores the list in cidInfos and wires up a new RecommendAdapter, a one-time spacing decoration
 * and a RecommendScrollListener. The adapter and the decoration read cidInfos directly.
 * reportVisibleItems sends each on-screen item's poster to ReportManager, both on attach and
 * whenever scrolling settles.
 */
package com.tencent.synopsis.business.detail.view.shortview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.RecommendList;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ShortVideoRecommendView extends RelativeLayout {
    private Context context;
    @BindView(R.id.tv_recommend_title)
    TextView tvRecommendTitle;
    @BindView(R.id.tv_look_more)
    TextView tvLookMore;
    @BindView(R.id.iv_look_more)
    ImageView ivLookMore;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.ll_recommend_tag)
    LinearLayout llRecommendTag;
    @BindView(R.id.video_recyclerview)
    RecyclerView videoRecyclerview;

    private RecommendAdapter adapter;
    private RecommendSpaceDecoration spaceDecoration;
    /**
     * Read directly by the adapter, the decoration and reportVisibleItems. It is null until
     * setData runs and is replaced on each call.
     */
    ArrayList<CidInfo> cidInfos;

    public ShortVideoRecommendView(Context context) {
        super(context);
        init(context);
    }

    public ShortVideoRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        //设置Viewgroup
        LayoutInflater.from(context).inflate(R.layout.view_ona_recommend, this);
        this.context = context;
        ButterKnife.bind(this);
        tvLookMore.setVisibility(GONE);
        ivLookMore.setVisibility(GONE);
        idFlowlayout.setVisibility(GONE);
        llRecommendTag.setVisibility(GONE);
    }

    public void setData(RecommendList recommendList) {
        Logger.info("ShortVideoRecommendView", "SetData- >recommendList" + recommendList);
        cidInfos = recommendList.recommendInfos;
        adapter = new RecommendAdapter();
        tvRecommendTitle.setText("你可能还喜欢");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoRecyclerview.setLayoutManager(linearLayoutManager);
        // The decoration is added only once, so repeated setData calls do not stack extra offsets
        // on every item.
        if (spaceDecoration == null) {
            spaceDecoration = new RecommendSpaceDecoration(AppUtils.dpToPx(context, 7));
            videoRecyclerview.addItemDecoration(spaceDecoration);
        }
        videoRecyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        videoRecyclerview.setNestedScrollingEnabled(false);
        bindScrollListener();
    }

    /**
     * Gives the first poster a 14dp left edge and the last poster a 14dp right edge. The inner
     * sides get spacing, and top and bottom stay 0.
     */
    public class RecommendSpaceDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public RecommendSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = 0;
            outRect.top = 0;
            // Example with three items and spacing of 7dp (left/right): position 0 gets 14/7,
            // position 1 gets 7/7, position 2 gets 7/14. Neighbours are therefore 14dp apart.
            int pos = parent.getChildAdapterPosition(view);
            // With a single item, position 0 matches here first, so its right edge gets spacing
            // rather than 14dp.
            if (pos == 0) {
                outRect.left = AppUtils.dpToPx(context, 14);
                outRect.right = spacing;
            } else if (!ListUtil.isEmpty(cidInfos) && pos == cidInfos.size() - 1) {
                outRect.right = AppUtils.dpToPx(context, 14);
                outRect.left = spacing;
            } else {
                // Also reached when the adapter position is unknown (NO_POSITION, -1).
                outRect.left = spacing;
                outRect.right = spacing;
            }
        }
    }

    class RecommendAdapter extends RecyclerView.Adapter {

        public RecommendAdapter() {
        }

        public RecommendViewHolder newHolder(ViewGroup parent, int viewType) {
            return new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_short_video_recommend_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null or empty cidInfos gives zero rows, so bindHolder never indexes into a missing
            // list.
            return ListUtil.isEmpty(cidInfos) ? 0 : cidInfos.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return this.newHolder(parent, viewType);
        }

        public void bindHolder(RecommendViewHolder holder, int position) {
            final CidInfo cidInfo = cidInfos.get(position);
            holder.posterImage.loadImage(cidInfo.commonInfo.image, R.drawable.vertical_bg);
            holder.titleView.setText(cidInfo.commonInfo.title);
            holder.scoreView.setText(cidInfo.score);
            // A new listener on each bind captures this row's CidInfo, so a recycled holder clicks
            // through to its current item.
            holder.rootLayout.setOnClickListener(RecommendItemClickListener.create(this, cidInfo));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            this.bindHolder((RecommendViewHolder) holder, position);
        }
    }

    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        TXImageView posterImage;
        TextView titleView;
        TextView scoreView;
        LinearLayout rootLayout;

        private RecommendViewHolder(View itemView) {
            super(itemView);
            posterImage = (TXImageView) itemView.findViewById(R.id.tiv_poster_image); //竖版海报
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            scoreView = (TextView) itemView.findViewById(R.id.tv_score);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }

    private void bindScrollListener() {
        videoRecyclerview.setOnScrollListener(new RecommendScrollListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reports on attach too, so posters already on screen count without a scroll. Before
        // setData there is no layout manager, and this returns at once.
        reportVisibleItems(videoRecyclerview);
    }

    /**
     * Reports the poster of every item from the first to the last visible position, inclusive. An
     * item that is still visible on a later call is reported again.
     */
    void reportVisibleItems(RecyclerView recyclerView) {
        // Returns for a null view or for any layout manager that is not linear, including none set
        // yet.
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        // A position is -1 when no item is laid out, as with an empty list.
        if ((first < 0) || (end < 0)) {
            return;
        }
        // Example: first 2 and end 4 report positions 2, 3 and 4.
        for (int index = first; index <= end; index++) {
            ReportManager.reportPoster(cidInfos.get(index).commonInfo.poster);
        }
    }
}
