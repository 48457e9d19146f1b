/*
 * Deprecated detail-page module that shows a titled vertical list of recommended videos, an
 * optional row of tag labels, and a "look more" text and icon. setData copies the video list and
 * the row cap into fields and then installs a new RecommendAdapter. That inner adapter reads these
 * outer fields and, while counting rows, also shows or hides the look-more views. Tag views come
 * from RecommendTagAdapter, and tag clicks go to RecommendTagClickListener. Both look-more views
 * post the same panel event and report. onObjectEvent and onComponentEvent take no action.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.view.VideoItemView;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONARecommendList;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDataList;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

@Deprecated
public class ONARecommendView extends DetailBaseView implements ViewCallback {

    @BindView(R.id.tv_recommend_title)
    TextView tvTitle;
    @BindView(R.id.video_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_look_more)
    TextView tvMore;
    @BindView(R.id.iv_look_more)
    ImageView ivMore;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.ll_recommend_tag)
    LinearLayout llTag;

    /**
     * Saved in init and read by the adapter and by the package's tag adapter and tag listener for
     * inflating views and opening URLs.
     */
    Context context;
    /**
     * Upper bound on the rows shown, copied from ONARecommendList in setData. getItemCount
     * compares it with the list size.
     */
    public int maxOutShowSize;

    private RecommendAdapter adapter;

    /**
     * Starts as an empty VideoDataList, and each accepted setData call replaces it with the
     * caller's object.
     */
    public VideoDataList videoDataList = new VideoDataList();

    public ONARecommendView(Context context) {
        super(context);
        init(context);
    }

    public ONARecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.onPrepare();
        LayoutInflater.from(context).inflate(R.layout.view_ona_recommend, this);
        this.context = context;
        ButterKnife.bind(this);
    }

    /**
     * Checks the type but does nothing with it. This view is filled only through setData.
     */
    @Override
    public void onObjectEvent(Object obj) {
        if (obj != null && obj instanceof ONARecommendList) {
        }
    }

    /**
     * Returns with nothing changed unless obj is a non-null ONARecommendList and data is non-null.
     * Each accepted call builds a new LinearLayoutManager and RecommendAdapter, replacing any
     * earlier ones, and resets the tag and look-more listeners.
     */
    public void setData(Object obj, VideoDataList data) {
        if (obj == null || !(obj instanceof ONARecommendList) || data == null) {
            return;
        }
        this.videoDataList = data;
        this.maxOutShowSize = ((ONARecommendList) obj).maxOutShowSize;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RecommendAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        this.tvTitle.setText(((ONARecommendList) obj).moduleTitle);
        // Allows at most one tag to be selected at a time in the flow layout.
        this.tagFlowLayout.setMaxSelectCount(1);
        // Turns off nested scrolling for the RecyclerView, so it does not take part in nested
        // scrolling with a scrolling parent.
        this.recyclerView.setNestedScrollingEnabled(false);
        ArrayList<MarkLabel> list = ((ONARecommendList) obj).markLabels;
        // The tag section is shown only for a non-null, non-empty label list; otherwise llTag is
        // GONE. The listener and the tag adapter receive the same list, so click positions match
        // the tags shown.
        if (list != null && list.size() > 0) {
            this.llTag.setVisibility(VISIBLE);
            this.tagFlowLayout.setOnTagClickListener(new RecommendTagClickListener(this, list));
            this.tagFlowLayout.setAdapter(new RecommendTagAdapter(this, ((ONARecommendList) obj).markLabels));
        } else {
            this.llTag.setVisibility(GONE);
        }

        // showMoreReport is passed along as-is, possibly null. The text and the icon get separate
        // listeners, but both post the same panel event and send the same report.
        ReportEvent reportEvent = ((ONARecommendList) obj).showMoreReport;
        tvMore.setOnClickListener(new RecommendMoreClickListener(this, reportEvent));
        ivMore.setOnClickListener(new RecommendIconClickListener(this, reportEvent));
    }

    /**
     * Inner adapter with no data of its own. It reads videoDataList, maxOutShowSize and context
     * from the enclosing view on every call, so replacing those fields changes what it shows after
     * the next refresh.
     */
    private class RecommendAdapter extends RecyclerView.Adapter<RecommendViewHolder> {
        public RecommendAdapter(Context context) {

        }

        @Override
        public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every holder wraps a new VideoItemView made with the outer context. The view type is
            // not used, so all rows look alike.
            return new RecommendViewHolder(new VideoItemView(context));
        }

        @Override
        public void onBindViewHolder(RecommendViewHolder holder, int position) {
            // Safe indexing relies on getItemCount never returning more than videoInfoList.size().
            holder.videoItemView.bindVideoInfo(videoDataList.videoInfoList.get(position));
        }

        @Override
        public int getItemCount() {
            // Also sets the look-more visibility as a side effect. Example with maxOutShowSize 3:
            // a list of 5 gives 3 > 5 false, so the look-more views are visible and the count is
            // 3. A list of 2 gives 3 > 2 true, so they are hidden and the count is 2. A list of 3
            // shows them with a count of 3. An empty or null list gives 0 and leaves visibility
            // unchanged.
            int count = 0;
            if (!ListUtil.isEmpty(videoDataList.videoInfoList)) {
                if (maxOutShowSize > videoDataList.videoInfoList.size()) {
                    tvMore.setVisibility(GONE);
                    ivMore.setVisibility(GONE);
                    count = videoDataList.videoInfoList.size();
                } else {
                    tvMore.setVisibility(VISIBLE);
                    ivMore.setVisibility(VISIBLE);
                    count = maxOutShowSize;
                }
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the item id, so ids follow row order and not the video.
            return position;
        }
    }

    /**
     * The constructor casts itemView to VideoItemView, so only a VideoItemView may be passed in.
     */
    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        VideoItemView videoItemView;

        private RecommendViewHolder(View itemView) {
            super(itemView);
            videoItemView = (VideoItemView) itemView;
        }
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener actionClickListener) {

    }
}
