/*
 * Shows a feed item's comment preview: a vertical RecyclerView of comments plus a comment-count
 * label. bindComments hides the whole view when the list is empty. Otherwise it hands the list to
 * CommentAdapter and shows the count only when CommentItem carries a non-empty number. Each row is
 * filled by CommentViewHolder, which puts the author name first as a clickable span and sets a
 * click handler on the whole text.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentItem;
import com.tencent.synopsis.view.EllipsizeSpannableTextView;

import java.util.ArrayList;
import java.util.List;

public class FeedsCommentView extends ConstraintLayout {

    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.rlv_comment)
    RecyclerView rlvComment;

    private CommentAdapter adapter;
    Context context;

    public FeedsCommentView(Context context) {
        super(context);
        initView(context);
    }

    public FeedsCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.feeds_comment_view, this);
        ButterKnife.bind(this);

        // Created once per view and reused across binds; only the list it holds is replaced.
        adapter = new CommentAdapter(context);
        LinearLayoutManager layoutManager = new FeedsCommentLayoutManager(this, context, LinearLayoutManager.VERTICAL, false);
        rlvComment.setLayoutManager(layoutManager);
        rlvComment.setAdapter(adapter);
    }

    public void bindComments(ArrayList<Comment> comments, CommentItem commentItem) {
        if (StringUtil.isEmptyCollection(comments)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        adapter.setComments(comments);
        if (commentItem != null && !TextUtils.isEmpty(commentItem.number)) {
            // The number is a string and is inserted unchanged into the feeds_comment_num format;
            // tapping the label runs commentItem.action.
            tvCommentNum.setText(String.format(getResources().getString(R.string.feeds_comment_num), commentItem.number));
            tvCommentNum.setVisibility(VISIBLE);
            tvCommentNum.setOnClickListener(v -> ActionManager.doAction(commentItem.action, context));
        } else {
            tvCommentNum.setText("");
            tvCommentNum.setVisibility(GONE);
        }
    }

    private class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {
        private Context context;
        private List<Comment> comments;

        CommentAdapter(Context context) {
            this.context = context;
            comments = new ArrayList<>();
        }

        /**
         * Keeps the caller's list object rather than a copy. Null or empty input is ignored and
         * the old rows stay, but bindComments has already hidden the view in that case.
         */
        void setComments(final ArrayList<Comment> newComments) {
            if (StringUtil.isEmptyCollection(newComments)) {
                return;
            }
            comments = newComments;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.tv_feeds_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
            // Positions past the end of the list are left unbound.
            if (position < comments.size()) {
                holder.bind(comments.get(position), context);
            }
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    }

    static long lastTime = 0;

    class CommentViewHolder extends RecyclerView.ViewHolder {
        EllipsizeSpannableTextView tvComment;

        CommentViewHolder(View view) {
            super(view);
            tvComment = view.findViewById(R.id.tv_comment);
        }

        /**
         * Builds the text as name, two spaces, then content. For example, author Ann and content
         * Nice give "Ann:  Nice", with the clickable span on characters 0 to 6, covering "Ann:  "
         * only.
         */
        void bind(Comment comment, Context context) {
            if (comment == null) {
                return;
            }
            // Taps outside the author span go to the listener CommentClickHandler creates for this
            // comment.
            tvComment.setOnClickListener(CommentClickHandler.create(comment, context));
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            if (comment.authorUser != null && comment.authorUser.user != null) {
                spannable.append(comment.authorUser.user.name).append(":  ");
                spannable.setSpan(new FeedsCommentClickableSpan(this, comment, context), 0, spannable.length()
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The movement method is set only when an author span was added.
                tvComment.setMovementMethod(EllipsizeSpannableTextView.SpanLinkMovementMethod.getInstance());
            }
            spannable.append(comment.content);
            tvComment.setTextWithEllipsis(2, spannable);
        }
    }
}
