/*
 * Binds one message-center entry, either a CommentMessage or a LikeMessage, into a single layout:
 * avatar, name, time, message body, quoted source comment and source cover. ButterKnife injects
 * the child views through MessageView_ViewBinding. The host passes its action listener through
 * onComponentEvent, and onObjectEvent fills the views for the given object. Clicks split by role:
 * the avatar opens the user's action, and the row and reply button hand the reply to a
 * ReplyListener via ReplyClickListener. The source comment area goes through
 * ONAViewUtil.setClickListener, and NoOpClickListener makes deleted or rejected items inert.
 */
package com.tencent.synopsis.business.msgcenter.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentMessage;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentReply;
import com.tencent.synopsis.component.protocol.bean.synopsis.HightLightedItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.HightLightedText;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeMessage;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.DateTextUtils;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class MessageView extends RelativeLayout implements ViewCallback {

    @BindView(R.id.iv_user_avatar)
    TXImageView mIvUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_message_time)
    TextView mTvMessageTime;
    @BindView(R.id.btn_reply)
    Button mBtnReply;
    @BindView(R.id.tv_message_content)
    TextView mTvMessageContent;
    @BindView(R.id.rl_source_comment)
    RelativeLayout mRlSourceComment;
    @BindView(R.id.tv_source_comment_content)
    TextView mTvSourceCommentContent;
    @BindView(R.id.rl_source_cover)
    RelativeLayout mRlSourceCover;
    @BindView(R.id.iv_source_cover)
    TXImageView mIvSourceCover;
    @BindView(R.id.iv_play_icon)
    ImageButton mIvPlayIcon;
    @BindView(R.id.tv_source_title)
    TextView mTvSourceTitle;
    @BindView(R.id.tv_composer_label)
    TextView mTvComposerLabel;
    @BindView(R.id.v_veil_source_cover)
    View mViewVeilSourceCover;

    /**
     * Set by onComponentEvent and read during binding, when it is handed to
     * ONAViewUtil.setClickListener for the source comment area; a bind that happens before
     * onComponentEvent passes null.
     */
    private OnViewActionClickListener viewContext;

    /**
     * Joins the two strings and colors only the leading subString. For example, "Reply:" and "hi"
     * give "Reply:hi" with the color over indices 0 to 6. String.format renders a null argument as
     * the text null, so callers pass an empty string when the source field is missing.
     */
    public SpannableString buildColoredText(String subString, String originalString, int color) {
        SpannableString resultString = new SpannableString(String.format("%s%s", subString, originalString));
        resultString.setSpan(new ForegroundColorSpan(color), 0, subString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return resultString;
    }

    /**
     * Receives the reply of a comment message when its row or reply button is tapped.
     */
    public interface ReplyListener {
        public void onReply(CommentReply reply);
    }

    /**
     * ReplyClickListener reads this at click time, so a listener set after binding still gets
     * taps; while it is null, taps do nothing.
     */
    ReplyListener listener;

    public void setListener(ReplyListener listener) {
        this.listener = listener;
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_message_view, this, true);
        // Binding must follow the inflate call, because the required views are looked up among the
        // freshly inflated children.
        ButterKnife.bind(this);
        // setCompoundDrawables uses the drawable's existing bounds, so the icon is sized to 16 dp
        // square here before it is attached to the left of the reply button.
        Drawable leftDrawable = getResources().getDrawable(R.drawable.message_reply_icon);
        leftDrawable.setBounds(0, 0, DisplayUtils.dpToPxDefault(16.0F), DisplayUtils.dpToPxDefault(16.0F));
        mBtnReply.setCompoundDrawables(leftDrawable, null, null, null);

    }

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void onComponentEvent(OnViewActionClickListener onViewActionClickListener) {
        viewContext = onViewActionClickListener;
    }

    @Override
    public void onObjectEvent(Object obj) {
        mIvSourceCover.setLoadListener(new CoverLoadListener(this));
        // The like branch may hide the content line, so it is made visible again on each bind
        // before either branch runs.
        mTvMessageContent.setVisibility(View.VISIBLE);
        // Null, or any object of another type, changes nothing beyond the two resets above.
        if (obj != null && obj instanceof CommentMessage) {
            final CommentMessage commentMessage = (CommentMessage) obj;
            // Stays null when the message has no reply, so in the normal case below the row and
            // reply button get a null listener.
            OnClickListener listener =null;
            if (commentMessage.reply != null) {
                mTvMessageTime.setText(DateTextUtils.formatDate(commentMessage.reply.time));
                listener = ReplyClickListener.create(this,commentMessage);
                if (commentMessage.reply.user != null) {
                    mIvUserAvatar.setOnClickListener(AvatarClickListener.create(this,commentMessage));
                    mTvComposerLabel.setVisibility(commentMessage.reply.user.isAuthor? View.VISIBLE:View.GONE);
                    if (commentMessage.reply.user.user != null) {
                        mIvUserAvatar.loadImage(commentMessage.reply.user.user.faceImageURL, R.drawable.head_place_holder);
                        mTvUserName.setText(commentMessage.reply.user.user.name);
                    }
                }
            }
            OnClickListener noOp = NoOpClickListener.getInstance();
            // This first chain decides the reply text and click behavior. A deleted reply or a
            // check status of 2 shows a gray notice, hides the reply button and makes the row
            // inert with the shared no-op listener.
            if (commentMessage.isReplyDeleted) {
                mTvMessageContent.setText(buildColoredText(getResources().getString(R.string.msg_center_deleted_comment), "", getResources().getColor(R.color.msg_center_text_gray)));
                setOnClickListener(noOp);
                mBtnReply.setOnClickListener(noOp);
                mBtnReply.setVisibility(GONE);
            } else if (commentMessage.replyCheckStatus == 2) {//回复审核失败
                mTvMessageContent.setText(buildColoredText(getResources().getString(R.string.msg_center_status_reject), "", getResources().getColor(R.color.msg_center_text_gray)));
                setOnClickListener(noOp);
                mBtnReply.setOnClickListener(noOp);
                mBtnReply.setVisibility(GONE);
            } else {
                mTvMessageContent.setText(buildColoredText(getResources().getString(R.string.msg_center_reply_to_you), commentMessage.reply != null ? commentMessage.reply.content : "", getResources().getColor(R.color.msg_center_text_gray)));
                setOnClickListener(listener);
                mBtnReply.setOnClickListener(listener);
                mBtnReply.setVisibility(VISIBLE);
            }

            // Runs after the reply chain, so a deleted origin or a status of 2 overrides any reply
            // listener set above and hides the reply button again.
            if (commentMessage.isOriginDeleted) {// 原始评论被删除了
                mTvSourceCommentContent.setText(buildColoredText(getResources().getString(R.string.msg_center_origin_comment_deleted), "", getResources().getColor(R.color.msg_center_text_gray)));
                mBtnReply.setOnClickListener(noOp);
                mBtnReply.setVisibility(GONE);
                setOnClickListener(noOp);
            } else if (commentMessage.replyCheckStatus == 2) {
                mTvSourceCommentContent.setText(buildColoredText(getResources().getString(R.string.msg_center_origin_comment_status_reject), "", getResources().getColor(R.color.msg_center_text_gray)));
                mBtnReply.setOnClickListener(noOp);
                mBtnReply.setVisibility(GONE);
                setOnClickListener(noOp);
            } else {
                mTvSourceCommentContent.setText(buildColoredText(getResources().getString(R.string.msg_center_my_comment), commentMessage.poster != null ? commentMessage.poster.subTitle : "", getResources().getColor(R.color.msg_center_text_gray)));
            }

            if (commentMessage.poster != null) {
                mIvSourceCover.loadImage(commentMessage.poster.imageUrl, R.color.msg_center_default_bg);
                mTvSourceTitle.setText(commentMessage.poster.title);

                // Only the source comment area gets the poster action; the row keeps the reply
                // behavior chosen above.
                ONAViewUtil.setClickListener(viewContext,commentMessage.poster.action,mRlSourceComment,commentMessage);
            }

            mIvPlayIcon.setVisibility(commentMessage.hasPlayIcon ? View.VISIBLE : View.GONE);
        }else if(obj != null && obj instanceof LikeMessage){
            LikeMessage like = (LikeMessage)obj;
            if(like.user != null){
                // Like messages get an avatar listener only when a user is present.
                mIvUserAvatar.setOnClickListener(LikeClickListener.create(this,like));
                if(like.user.user != null){
                    mIvUserAvatar.loadImage(like.user.user.faceImageURL, R.drawable.head_place_holder);
                }
            }
            String likeHighlightedText = "";

            // Types 1, 4 and 3 each map to their own action text; any other type is logged and
            // leaves the action text empty.
            if (like.type == 1) {
                likeHighlightedText = getResources().getString(R.string.msg_center_like_you);
            } else if (like.type == 4) {
                likeHighlightedText = getResources().getString(R.string.msg_center_share_you_feed);
            } else if (like.type == 3) {
                likeHighlightedText = getResources().getString(R.string.msg_center_share_you_video);
            } else {
                Logger.error("MessageView","likeMessage.type =" + like.type);
            }
            //构建富文本
            HightLightedText hightLightedText = new HightLightedText();
            ArrayList<HightLightedItem> items = new ArrayList<>();
            HightLightedItem userItem = new HightLightedItem();
            // An empty name is used when the user or its profile is missing.
            userItem.text = (like.user != null && like.user.user != null) ? like.user.user.name : "";
            userItem.isHightLight = true;
            HightLightedItem likeItem = new HightLightedItem();
            likeItem.text = likeHighlightedText;
            likeItem.isHightLight = false;
            items .add(userItem);
            items.add(likeItem);
            hightLightedText.item = items;
            SpannableStringBuilder description = ONAViewUtil.buildHighlightText(hightLightedText, R.color.msg_center_praise_share_hight,R.color.msg_center_praise_share_normal);
            mTvUserName.setText(description);
            mTvMessageTime.setText(DateTextUtils.formatDate(like.time));
            //点赞无回复按钮.
            mBtnReply.setVisibility(GONE);
            // A hidden content line stays hidden only until the next bind makes it visible again
            // at the top of onObjectEvent.
            if(TextUtils.isEmpty(like.momentsComment)){// 转发/赞 时的留言为空时隐藏
                mTvMessageContent.setVisibility(View.GONE);
            }else {
                mTvMessageContent.setText(like.momentsComment);
            }
            mTvSourceCommentContent.setText(buildColoredText(getResources().getString(R.string.msg_center_my_comment), like.poster != null ? like.poster.subTitle : "", getResources().getColor(R.color.msg_center_text_gray)));

            if (like.poster != null) {
                mIvSourceCover.loadImage(like.poster.imageUrl, R.color.msg_center_default_bg);
                mTvSourceTitle.setText(like.poster.title);

                ONAViewUtil.setClickListener(viewContext,like.poster.action,mRlSourceComment,like);
            }

            mIvPlayIcon.setVisibility(like.hasPlayIcon? View.VISIBLE : View.GONE);
            if(like.user != null) {
                mTvComposerLabel.setVisibility(like.user.isAuthor ? View.VISIBLE : View.GONE);
            }
        }

    }
}
