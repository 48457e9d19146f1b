/*
 * Builds the text of a comment row as one styled string, with clickable spans on the names. The
 * string is the commenter's name, an optional "回复" with the reply target's name, a colon, and then
 * the content. setReplyText supplies default colors, and ReplyLinkMovementMethod makes the spans
 * clickable while passing other taps to the row. The nested interfaces are callbacks for the panel
 * and input views.
 */
package com.tencent.synopsis.business.comment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.component.protocol.bean.synopsis.AuthorUserInfo;
import com.tencent.synopsis.util.AppUtils;

/**
 * 评论文本工具类
 */
public class CommentTextUtils {

    public static void setReplyText(
	TextView textView,
	final AuthorUserInfo info,
	final AuthorUserInfo replyToInfo,
	final String content
    ) {
	setReplyTextWithColors(textView, info, replyToInfo, content, "#576B95", "#646464", false);
    }

    /**
     * spaceColon must not be null, since it is unboxed. Example: info "A", replyToInfo "B" and
     * spaceColon false give A, then 回复, then B, then ":" and the content. A and B each get their
     * own span, using the names as wrapLtr returns them.
     */
    public static void setReplyTextWithColors(
	TextView textView,
	final AuthorUserInfo info,
	final AuthorUserInfo replyToInfo,
	final String content,
	final String authorColor,
	final String textColor,
	final Boolean spaceColon
    ) {
	SpannableStringBuilder spannable = new SpannableStringBuilder();

	// The name is built in a StringBuilder so the author suffix can join it before it becomes one
	// span. info and info.user must be non-null.
	StringBuilder sb = new StringBuilder(AppUtils.wrapLtr(info.user.name));
	textView.setTextColor(Color.parseColor(textColor));
	// 如果是作者
	if (info.isAuthor) {
	    sb.append(SYNApplication.getAppContext().getResources().getString(R.string.reply_author));
	}
	AuthorSpan authorSpan = new AuthorSpan(info, authorColor);
	spannable.append(sb);
	// EXCLUSIVE_EXCLUSIVE keeps text appended at the span's end, such as "回复" or the colon, out of
	// the author's link.
	spannable.setSpan(authorSpan, 0, spannable.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

	if (replyToInfo != null) {
	    sb = new StringBuilder(AppUtils.wrapLtr(replyToInfo.user.name));
	    if (replyToInfo.isAuthor) {
		sb.append(SYNApplication.getAppContext().getResources().getString(R.string.reply_author));
	    }
	    ReplyTargetSpan replyTargetSpan = new ReplyTargetSpan(replyToInfo, authorColor);

	    spannable.append("回复");
	    // startIndex is taken after "回复", so only the target's name gets the reply span and the
	    // word itself does not.
	    int startIndex = spannable.toString().length();
	    spannable.append(sb);
	    // With spaceColon true, ": " is added before the span is set. It therefore falls inside
	    // the reply span and is drawn in the link color.
	    if (spaceColon) {
		spannable.append(": ");
	    }
	    spannable.setSpan(replyTargetSpan, startIndex, spannable.toString().length(),
		    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	if (!spaceColon) {
	    spannable.append(":");
	}

	spannable.append(AppUtils.wrapLtr(content));
	// Without a LinkMovementMethod, the TextView does not deliver taps to its ClickableSpans.
	textView.setMovementMethod(ReplyLinkMovementMethod.getInstance());
	textView.setText(spannable);
    }

    public static class ReplyLinkMovementMethod extends LinkMovementMethod {

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
	    boolean result = super.onTouchEvent(widget, buffer, event);
	    // A touch that hit no span returns false. On ACTION_UP it is turned into a click on the
	    // parent ViewGroup, so tapping plain text acts like tapping the row.
	    if (!result && (event.getAction() == MotionEvent.ACTION_UP)) {
		ViewParent parent = widget.getParent();
		if (parent instanceof ViewGroup) {
		    return ((ViewGroup) parent).performClick();
		}
	    }
	    return result;
	}

	/**
	 * INSTANCE is created when getInstance first loads this holder class, and that one instance is
	 * shared by every TextView.
	 */
	private static class MethodHolder {

	    private static ReplyLinkMovementMethod INSTANCE = new ReplyLinkMovementMethod();
	}

	private ReplyLinkMovementMethod() {
	}

	public static ReplyLinkMovementMethod getInstance() {
	    return MethodHolder.INSTANCE;
	}
    }

    public interface PanelStateListener {

	void onPanelStateChanged(int visibility, boolean hasAnswers, boolean hasFeeds, boolean hasResult);

	void onPanelClosed();

	/** The list is about to scroll to a comment just added at its top. */
	default void onScrollToTop() {
	}
    }

    public interface InputViewListener {

	void onInputViewShow(CommentSubmitData inputData);

	void onInputViewHide();
    }

    public interface ConfirmListener {

	void onConfirm();
    }

}
