/*
 * Shows a comment list and its title for a detail page. setData (reached from onObjectEvent with
 * scene 3) and bindCommentBean (with a caller-given scene) each drop the previous CommentAdapter,
 * build a new one from a commentKey, attach it to the RecyclerView and start loading. This view is
 * passed to the adapter as its load listener, and onPanelStateChanged turns each load result into
 * list, empty-tips or hidden states, updates commentCount from the adapter's cursor and reports to
 * the optional LoadListener. Scene 6 uses a white "评论" title with a count subtitle.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentAdapter;
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoComment;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.CommonTipsView;

public class DetailVideoCommentView extends DetailBaseView implements CommentTextUtils.PanelStateListener, ViewCallback {

    @BindView(R.id.comment_recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.comment_tips)
    public CommonTipsView tipsView;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    private Context context;
    private LoadListener loadListener;
    private CommentAdapter commentAdapter;
    /**
     * Count text shown in the scene-6 subtitle; it is "0" until a non-empty load and is reset to
     * "0" on an empty first page.
     */
    private String commentCount = "0";
    /**
     * Scene of the last bind; 6 selects the community styling in the title and tips.
     */
    private int sceneType = 3;

    public DetailVideoCommentView(Context context) {
        super(context);
        initView(context);
    }

    public DetailVideoCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        super.onPrepare();
        LayoutInflater.from(context).inflate(R.layout.view_ona_comment, this);
        this.context = context;
        ButterKnife.bind(this);
        setupTips();
    }

    private void setupTips() {
        // Converts 15dp to pixels for the tips view's horizontal padding.
        int padding = AppUtils.dpToPx(SYNApplication.getAppContext(), 15.0F);
        tipsView.setTipsPadding(padding, 0);
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public void onObjectEvent(Object object) {
        setData(object, 3);
    }

    /**
     * Ignores null or other types, and expects data.commentItem to be non-null.
     */
    public void setData(Object object, int scene) {
        if (object == null || !(object instanceof ONADetailVideoComment)) {
            return;
        }
        sceneType = scene;
        ONADetailVideoComment data = (ONADetailVideoComment) object;

        Logger.info("ONADetailVideoCommentView", "SetData- >ONADetailVideoComment" + data);
        // Unregistering the old adapter first keeps its pending callbacks from acting on this view
        // after the swap.
        if (commentAdapter != null) {
            commentAdapter.unregisterListeners();
        }

        commentAdapter = new CommentAdapter(context, recyclerView, data.commentItem.commentKey, scene);
        commentAdapter.setLoadListener(this);
        tvTitle.setText(data.title);

        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(context);
        commentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(commentLayoutManager);
        recyclerView.setAdapter(commentAdapter);
        // Turns off the list's nested scrolling, so it does not take scroll gestures from a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        loadComments();
    }

    public void bindCommentBean(CommentSubmitData data, int scene) {
        if (data == null) {
            return;
        }
        sceneType = scene;

        Logger.info("ONADetailVideoCommentView", "SetData- >CommentBean" + data);
        if (commentAdapter != null) {
            commentAdapter.unregisterListeners();
        }
        if (scene == 6) {
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvTitle.setText("评论");
            tvTitle.setTypeface(null, Typeface.NORMAL);
            tvTitle.setVisibility(View.VISIBLE);
            // commentCount still holds the previous load's value here, so the subtitle only shows
            // once an earlier load found comments.
            if (!commentCount.equals("0")) {
                tvSubtitle.setVisibility(View.VISIBLE);
                tvSubtitle.setText("(" + commentCount + "条)");
            }
        } else {
            tvTitle.setText(data.topic);
            tvSubtitle.setVisibility(View.GONE);
        }

        commentAdapter = new CommentAdapter(context, recyclerView, data.commentItem.commentKey, scene);
        commentAdapter.setLoadListener(this);

        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(context);
        commentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(commentLayoutManager);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        loadComments();
    }

    public void loadComments() {
        if (commentAdapter != null) {
            commentAdapter.loadData();
        }
    }

    /**
     * Retries the right request: the next page when the first page already loaded, otherwise the
     * first page again.
     */
    public void reloadComments() {
        if (commentAdapter != null) {
            if (commentAdapter.firstPageLoaded) {
                commentAdapter.loadMore();
            } else {
                commentAdapter.loadData();
            }
        }
    }

    public void cancelComments() {
        if (commentAdapter != null) {
            commentAdapter.unregisterListeners();
        }
    }

    public String getCommentCount() {
        return commentCount;
    }

    @Override
    public void onPanelStateChanged(int errorCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
        Logger.info("ONADetailVideoCommentView", "errCode = " + errorCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
        if (errorCode == 0) {
            if (isFirstPage && isEmpty) {
                recyclerView.setVisibility(View.GONE);
                commentCount = "0";
                if (sceneType == 6) {
                    tvSubtitle.setVisibility(View.GONE);
                    tipsView.showCommunityEmptyTips("还没有评论哦，写两句成为沙发主");
                } else {
                    tipsView.showEmptyTips("还没有评论哦，写两句成为沙发主");
                }
                setVisibility(View.VISIBLE);

                if (loadListener != null) {
                    // Reports no next page and isEmpty false even though the page was empty, so
                    // the listener gets a fixed result here.
                    loadListener.onLoadResult(errorCode, false, false);
                }
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tipsView.showLoading(false);
                tipsView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
                // The adapter's cursor becomes the count, so a cursor of "12" shows "(12条)" in
                // scene 6.
                commentCount = commentAdapter.getCursor();
                if (sceneType == 6) {
                    if (!commentCount.equals("0")) {
                        tvSubtitle.setVisibility(View.VISIBLE);
                        tvSubtitle.setText("(" + commentCount + "条)");
                    }
                }
                if (loadListener != null) {
                    loadListener.onLoadResult(errorCode, isHaveNextPage, isEmpty);
                }
            }
        } else {
            if (isFirstPage) {
                tipsView.showLoading(false);
                recyclerView.setVisibility(View.GONE);
                setVisibility(View.GONE);
            }
            if (loadListener != null) {
                // Reports a next page on failure, presumably so the listener still offers a retry.
                loadListener.onLoadResult(errorCode, true, false);
            }
        }
    }

    @Override
    public void onPanelClosed() {

    }

    /**
     * Lets the host react to each load result after this view has updated itself.
     */
    public interface LoadListener {
        void onLoadResult(int errorCode, boolean isHaveNextPage, boolean isEmpty);
    }
}
