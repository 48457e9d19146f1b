/*
 * Shows a titled list of comments and reports each load result to a CommentViewListener.
 * bindComment builds a CommentAdapter from the item's comment key and attaches it to a vertical
 * RecyclerView, then starts loading. The adapter answers through onLoadFinish, which chooses
 * between the list, an empty-state tip and hiding the whole view. On a successful load with data
 * it also copies the adapter's comment key into this view. toggleLoading and reload do nothing
 * until bindComment has created an adapter.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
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
import com.tencent.synopsis.business.detail.adapter.CommentAdapter;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.component.action.FilterListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoComment;
import com.tencent.synopsis.onaview.base.BindableView;
import com.tencent.synopsis.util.DensityUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.DataLoadListener;

public class ONADetailVideoCommentView extends DetailBaseView implements BindableView, DataLoadListener {

    private Context context;

    @BindView(R.id.comment_recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.comment_tips)
    public CommonTipsView tipsView;

    private CommentAdapter commentAdapter;
    private CommentViewListener listener;
    /**
     * Stays "0" until a successful load that has data replaces it with the adapter's key.
     * getCommentKey returns whatever was stored last.
     */
    private String commentKey = "0";

    public ONADetailVideoCommentView(Context context) {
        super(context);
        init(context);
    }

    public ONADetailVideoCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * inflate must run before ButterKnife.bind, because the bound ids are looked up among the
     * inflated children. tipsView is used on the next line, so binding must already be done by
     * then; the 15dp margin is converted to pixels for the app's screen density.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ona_comment, this);
        this.context = context;
        ButterKnife.bind(this);
        tipsView.setMargin(DensityUtil.dp2px(SYNApplication.getAppContext(), 15.0F), 0);
    }

    @Override
    public final void handleEvent(FilterListener filter) {
    }

    public final void setListener(CommentViewListener listener) {
        this.listener = listener;
    }

    @Override
    public final void bindData(Object itemHolder) {
        //ignore
    }

    /**
     * Each accepted call creates a new adapter, so rebinding starts loading from the first page
     * again. A null item, or any other type, leaves the current adapter and list untouched. Nested
     * scrolling is switched off so the list does not take part in nested scrolling with its
     * parent.
     */
    public final void bindComment(Object itemHolder, int dirType) {
        if (itemHolder != null && itemHolder instanceof ONADetailVideoComment) {
            ONADetailVideoComment onaDetailVideoComment = (ONADetailVideoComment) itemHolder;
            commentAdapter = new CommentAdapter(context, onaDetailVideoComment.commentItem.commentKey, dirType);
            commentAdapter.setLoadListener(this);
            tvTitle.setText(onaDetailVideoComment.title);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(commentAdapter);
            recyclerView.setNestedScrollingEnabled(false);
            if (commentAdapter != null) {
                commentAdapter.load();
            }
        }
    }

    /**
     * Driven by the adapter's loading flag: a load in progress is stopped, otherwise a load is
     * started.
     */
    public final void toggleLoading() {
        if (commentAdapter != null) {
            if (commentAdapter.loading) {
                commentAdapter.stop();
            } else {
                commentAdapter.load();
            }
        }
    }

    public final void reload() {
        if (commentAdapter != null)
            commentAdapter.refresh();
    }

    public final String getCommentKey() {
        return commentKey;
    }

    @Override
    public final void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
        Logger.debug("ONADetailVideoCommentView", "errCode = " + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
        if (errCode == 0) {
            // An empty result counts as empty only on the first page. A later empty page falls
            // into the data branch, so the rows already shown stay visible.
            if (isFirstPage && isEmpty) {
                //返回成功且数据为空
                recyclerView.setVisibility(View.GONE);
                tipsView.showMessage("还没有评论哦，写两句成为沙发主");
                setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onCommentLoaded(errCode, false, false);
                }
            } else {
                //有数据
                recyclerView.setVisibility(View.VISIBLE);
                tipsView.setLoading(false);
                tipsView.setVisibility(View.GONE);//隐藏
                setVisibility(VISIBLE);
                // The key is refreshed only on this branch, so an empty first page or a failure
                // keeps the previous value.
                commentKey = commentAdapter.getCommentKey();
                if (listener != null) {
                    listener.onCommentLoaded(errCode, isHaveNextPage, isEmpty);
                }
            }
        } else {
            // A failure on the first page hides the whole view. A failure on a later page leaves
            // the rows already loaded on screen.
            if (isFirstPage) {
                //错误  首次就隐藏视图
                tipsView.setLoading(false);
                recyclerView.setVisibility(View.GONE);
                setVisibility(GONE);
            }
            if (listener != null) {
                listener.onCommentLoaded(errCode, true, false);
            }
        }
    }
}
