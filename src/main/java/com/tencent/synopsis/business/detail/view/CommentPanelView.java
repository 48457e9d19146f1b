/*
 * A slide-up panel for writing and publishing a comment on a video. bindComment supplies the
 * comment target and a listener. showPanel focuses the edit box, opens the soft keyboard and, 300
 * ms later, attaches a layout listener that closes the panel once the keyboard is gone; hidePanel
 * undoes each of these steps. publishComment sends the text through ProtocolManager using a new
 * PublishCommentModel. onLoadFinish then shows the result in the tips bar and, on success, posts a
 * CommentEvent on the "Comment" event bus and closes the panel after one second.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.AccountHelper;
import com.tencent.common.util.DisplayUtil;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.RequestIdFactory;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.event.CommentEvent;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.business.detail.model.PublishCommentModel;
import com.tencent.synopsis.business.detail.view.base.DetailBasePanelView;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoComment;
import com.tencent.synopsis.component.protocol.bean.synopsis.PublishCommentRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.UserInfo;
import com.tencent.synopsis.component.protocol.model.BaseModel;
import com.tencent.synopsis.component.protocol.model.LoadListener;
import com.tencent.synopsis.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CommentPanelView extends DetailBasePanelView implements LoadListener {
    /**
     * Built in initView. It is attached to rlRoot's ViewTreeObserver by addLayoutListener and
     * detached in hidePanel.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /*
     * UI Components
     */
    @BindView(R.id.btn_publish) Button btnPublish;
    @BindView(R.id.rl_tips) RelativeLayout rlTips;
    @BindView(R.id.iv_tips) ImageView ivTips;
    @BindView(R.id.tv_tips) TextView tvTips;
    @BindView(R.id.iv_close) ImageView ivClose;
    @BindView(R.id.edit_comment) EditText etComment;
    @BindView(R.id.rl_comment_panel_root) RelativeLayout rlRoot;

    protected Context context;
    ONADetailVideoComment videoComment;
    CommentPanelListener callback;
    PublishCommentModel publishModel;
    InputMethodManager inputMethodManager;
    /**
     * Static, so every panel instance shares one handler. hidePanel's
     * removeCallbacksAndMessages(null) therefore cancels delayed tasks posted by any instance.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected EventBus eventBus;
    /**
     * Set only by the two-argument constructor; panels inflated from XML keep the empty string.
     */
    private String commentSource = "";
    /**
     * Posted with a delay from showKeyboard so the keyboard-closed check starts only after the
     * keyboard has had time to push the root up. A layout pass before that would see no push and
     * hide the panel at once.
     */
    private final Runnable addLayoutListener = () -> rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    public CommentPanelView(Context context, String source) {
        super(context);
        initView(context);
        commentSource = source;
    }
    public CommentPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    /**
     * ButterKnife.bind must follow inflate, because it looks up the bound fields in the inflated
     * layout, and every listener below uses those fields.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_comment_panel, this);
        ButterKnife.bind(this);

        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);

        etComment.addTextChangedListener(new CommentTextWatcher(this));
        ivClose.setOnClickListener(v -> hidePanel());
        btnPublish.setOnClickListener(v -> publishComment());
        // Any layout change of the edit box while not in portrait closes the panel, so the panel
        // only stays open in portrait.
        etComment.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                hidePanel();
            }
        });
        rlRoot.setOnClickListener(v -> hidePanel());
        // Example: a 1920 px root view and a 1900 px rlRoot differ by 20 px, which is at most 200
        // dp, so the panel hides. With the keyboard open, rlRoot might shrink to 1100 px, an 820
        // px gap that exceeds 200 dp (600 px at density 3), so the panel stays open.
        layoutListener = () -> {
            // the soft keyboard has been closed when the root is no longer pushed up by more than 200dp
            if (rlRoot.getRootView().getHeight() - rlRoot.getHeight() <= DisplayUtil.dip2px(this.context, 200)) {
                hidePanel();
            }
        };
    }

    /**
     * Requires a bound comment with a commentItem. Whitespace-only text counts as empty, but
     * non-empty text is sent untrimmed. The request carries the item's commentKey and a fresh id
     * from RequestIdFactory. The tips bar switches to its sending state, and the outcome arrives
     * later in onLoadFinish.
     */
    private void publishComment() {
        if (videoComment != null && videoComment.commentItem != null) {
            if (StringUtil.isEmptyString(etComment.getText().toString().trim())) {
                ToastUtil.show("评论内容为空");
            } else {
                // A new model for each publish. It is registered as this panel's listener here and
                // unregistered in onLoadFinish.
                publishModel = new PublishCommentModel();
                publishModel.addLoadListener(this);
                PublishCommentModel model = publishModel;
                String commentKey = videoComment.commentItem.commentKey;
                String content = etComment.getText().toString();
                PublishCommentRequest request = new PublishCommentRequest(commentKey, content);
                int requestId = RequestIdFactory.nextId();
                ProtocolManager.getInstance().sendRequest(requestId, 62609, request, model);
                rlTips.setVisibility(View.VISIBLE);
                tvTips.setText("正在发送");
                ivTips.setBackgroundResource(R.drawable.comment_publishing);
            }
        } else {
            // Reached when bindComment has not supplied a comment, or the comment has no
            // commentItem.
            ToastUtil.show("获取评论失败，请稍后重试");
        }
    }

    /**
     * Notifies the callback only after the keyboard request has been posted; a null callback is
     * skipped.
     */
    final public void showPanel() {
        onShow(false);
        showKeyboard();
        if (callback != null) {
            callback.onPanelShown();
        }
    }

    /**
     * First cancels pending delayed hides and tip dismissals, and the not-yet-run attach of the
     * layout listener, so none of them fires after the panel is gone. It then closes the keyboard
     * and detaches the layout listener. It also runs from inside that listener, which removes
     * itself here.
     */
    final public void hidePanel() {
        mainHandler.removeCallbacksAndMessages(null);
        etComment.removeCallbacks(addLayoutListener);
        inputMethodManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        // Below API 16 only the older removeGlobalOnLayoutListener name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            rlRoot.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        onHide(true);

        rlTips.setVisibility(GONE);
        setVisibility(GONE);
        if (callback != null) {
            callback.onPanelHidden();
        }
    }

    /**
     * A null videoComment is accepted; publishComment then shows the failure toast. The hint
     * changes only when publishCommentTip is non-null, so an earlier hint otherwise stays.
     */
    public final void bindComment(ONADetailVideoComment videoComment, CommentPanelListener callback) {
        this.videoComment = videoComment;
        if (videoComment != null) {
            if (videoComment.publishCommentTip != null) {
                etComment.setHint(videoComment.publishCommentTip);
            }
        }
        this.callback = callback;
    }

    public final void clearInput() {
        etComment.setText("");
    }

    /**
     * Posting lets focus and showSoftInput run after the edit box has been laid out. The
     * keyboard-closed listener is attached 300 ms later through addLayoutListener.
     */
    public final void showKeyboard() {
        etComment.post(() -> {
            etComment.setFocusable(true);
            etComment.setFocusableInTouchMode(true);
            etComment.requestFocus();
            inputMethodManager.showSoftInput(etComment, 0);
        });
        etComment.postDelayed(addLayoutListener, 300);
    }

    /**
     * errCode is the request result and the finished model's retCode the server result; both must be 0 for
     * success.
     */
    @Override public void onLoadFinish(BaseModel b, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
        Logger.i("CommentPanelView", "errCode = " + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
        // Only PublishCommentModel results are handled. The listener is removed first, so each
        // model reports to this panel once.
        if (b instanceof PublishCommentModel) {
            PublishCommentModel model = (PublishCommentModel) b;
            model.removeLoadListener(this);

            if (errCode == 0) {
                if (model.retCode == 0) {
                    String commentId = model.commentId;
                    LikeItem commentLikeItem = model.likeItem;

                    rlTips.setVisibility(View.VISIBLE);
                    tvTips.setText("评论成功");
                    ivTips.setBackgroundResource(R.drawable.comment_publish_success);
                    // Closes the panel one second after success. An earlier hidePanel cancels this
                    // through mainHandler.
                    mainHandler.postDelayed(() -> hidePanel(), 1000);

                    // Looked up on every success. If no bus is registered, no event is posted, but
                    // the input is still cleared.
                    eventBus = EventBusRegistry.get("Comment");
                    if (eventBus != null) {
                        Comment comment = new Comment();
                        comment.commentID = commentId;
                        // Read before the edit box is cleared below; reversing the order would
                        // post an empty comment.
                        comment.content = etComment.getText().toString();
                        comment.isOwner = true;
                        comment.commentLikeItem = commentLikeItem;
                        // Milliseconds divided by 1000, i.e. seconds since the epoch.
                        comment.time = System.currentTimeMillis()/1000;
                        UserInfo userInfo = new UserInfo();
                        userInfo.name = AccountHelper.getInstance().getNickname();
                        userInfo.faceImageURL = AccountHelper.getInstance().getFaceImageUrl();
                        comment.user = userInfo;

                        // Listeners receive the source tag, the new comment and the commentKey
                        // that identifies which comment list it belongs to.
                        eventBus.post(new CommentEvent("CommentPanelView", comment, videoComment.commentItem.commentKey));
                    }

                    etComment.setText("");
                } else {
                    // The request succeeded but the server reported a failure, so the server's
                    // errMsg is shown.
                    showTip(model.errMsg);
                }
            } else {
                // The request itself failed, and the code is appended. For example, errCode -1
                // shows "发表失败-1".
                showTip("发表失败" + errCode);
            }
        }
    }

    /**
     * Shows the failure icon and hides only the tips bar after one second. The panel stays open
     * and the text is kept, so the user can publish again.
     */
    private void showTip(String text) {
        rlTips.setVisibility(View.VISIBLE);
        tvTips.setText(text);
        ivTips.setBackgroundResource(R.drawable.comment_publish_fail);
        mainHandler.postDelayed(() -> rlTips.setVisibility(GONE), 1000);
    }
}
