/*
 * Shows the comment count, the like count and the like state for one VideoInfo on a detail page,
 * and handles taps on like, comment and share. bindData or a VideoPlayEvent stores the VideoInfo
 * and calls applyVideoInfo. That method subscribes to like changes by key, fills the counters from
 * the item and then starts two requests: a like query and a comment-list refresh. Both replies
 * come back through onLoadFinish, which updates the views. A like tap sends an update request
 * along the same path, and the server's LikeItem is then dispatched to LikeManager.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.model.CommentListModel;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.business.personal.request.LikeOptionModel;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.event.FEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoInteraction;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ONAViewUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Properties;

@Deprecated
public class ONADetailVideoInteractionView extends DetailBaseView
        implements FEventSubscriber.FEventListener, ProtocolRequest.LoadListener, ViewCallback {
    /**
     * Compared by reference with the top activity in onChangeVideoInfo, so only the view in the
     * foreground activity takes a new video.
     */
    private Context context;
    /**
     * doLike, onLoadFinish and onFEvent dereference this directly, so it must be set before any of
     * them can run. showShare, refreshLike and refreshComment check it for null first.
     */
    private VideoInfo videoInfo;
    /**
     * Called by the comment-area click handler that setCommentListener installs; when it is null,
     * a tap only sends the report.
     */
    CommentTextUtils.ConfirmListener commentListener;
    /**
     * Kept so that onConfigurationChanged can dismiss the dialog if it is still showing.
     */
    private BottomShareDialog shareDialog;
    /**
     * The like request whose reply is accepted. onLoadFinish ignores replies from any other
     * LikeOptionModel and clears this field once its own reply arrives.
     */
    private LikeOptionModel likeModel;
    private FEventSubscriber likeHelper;
    private boolean likeInFlight = true;
    /**
     * Set when a like is sent from the unliked state, so the scale animation plays once, the next
     * time updateLikeView draws the liked state, and is then cleared.
     */
    private boolean pendingLikeAnim = false;
    /**
     * Read in onLoadFinish; its commentCount becomes the displayed comment number.
     */
    private CommentListModel commentModel;

    public ONADetailVideoInteractionView(Context context) {
        super(context);
        initView(context);
    }

    public ONADetailVideoInteractionView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    private void initView(Context context){
        super.onPrepare();
        inflate(context, R.layout.view_ona_detail_interaction,this);
        this.context = context;
        // Binding must come after inflate, because the annotated views are looked up among the
        // newly inflated children.
        ButterKnife.bind(this);

        rlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLike();
                return;
            }
        });
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
                return;
            }
        });

        // Created once per view. applyVideoInfo subscribes through it and onDetachedFromWindow
        // unsubscribes.
        likeHelper = new FEventSubscriber();

    }

    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_comment_num)
    TextView tvComment;
    @BindView(R.id.tv_like_num)
    TextView tvLike;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;


    /**
     * Toggles the like state. It first refreshes the item from LikeManager, then sends an update
     * with operation 1 when likeState is 0 and operation 2 otherwise. Example: likeState 0 sends 1
     * and arms the animation, so if the reply comes back liked, the icon scales once. The reply is
     * handled in onLoadFinish.
     */
    final void doLike(){
        if(videoInfo.likeItem != null){
            videoInfo.likeItem = LikeManager.getInstance().updateLikeItem(videoInfo.likeItem);
            likeInFlight = false;
            // A fresh model replaces any earlier one, so a reply to an older tap no longer matches
            // likeModel and is discarded in onLoadFinish.
            likeModel = new LikeOptionModel();
            likeModel.addLoadListener(this);
            ArrayList<LikeItem> likeItems = new ArrayList<LikeItem>();
            likeItems.add(videoInfo.likeItem);
            if(videoInfo.likeItem.likeState == 0){
                likeModel.updateLike(likeItems, (byte) 1);
                pendingLikeAnim = true;
            } else {
                likeModel.updateLike(likeItems, (byte) 2);
            }
        }
    }

    /**
     * The comment-area click handler is installed here rather than in initView, so comment taps do
     * nothing until a listener has been set. Each tap also reports a click event with
     * clickSceneType 103.
     */
    public void setCommentListener(CommentTextUtils.ConfirmListener listener){
        this.commentListener = listener;
        rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(commentListener != null){
                    commentListener.onConfirm();
                }
                //评论点击上报
                Properties props = new Properties();
                props.put("clickSceneType",103);
                ReportManager.reportEvent("client_universal_click_report",props);
                return;
            }
        });

    }

    /**
     * Opens the bottom share dialog on the top activity, using the current video's share item and
     * vid. Nothing happens when videoInfo or the top activity is null.
     */
    final void showShare(){
        if(videoInfo != null && SYNApplication.getTopActivity() != null) {
            shareDialog = new BottomShareDialog.ShareDialogBuilder(SYNApplication.getTopActivity())
                    .setShareReqInfo
                            (new ShareReqInfo(ShareReqInfo.ShareScence.DETAIL_SHARE, videoInfo.shareItem,
                                    videoInfo.vid))
                    .setShowAttention(true)
                    .setShowOther(true)
                    .setShowAttention(true)
                    .build();
            shareDialog.show();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A share dialog still visible when the configuration changes, for example on rotation, is
        // dismissed. The reference is kept, so later changes check it again.
        if(null!=shareDialog){
            if(shareDialog.isShowing()){
                shareDialog.dismiss();
            }
        }
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public void onObjectEvent(Object obj) {
        if(obj!=null&&obj instanceof ONADetailVideoInteraction) {

        }
    }

    /**
     * Only the model's type is checked; the displayed data comes entirely from videoInfo.
     */
    public void bindData(Object model, VideoInfo videoInfo) {
        if(model!=null&&model instanceof ONADetailVideoInteraction){
            this.videoInfo = videoInfo;
            applyVideoInfo(videoInfo);
        }
    }

    /**
     * Subscribes before anything else, so videoInfo.likeItem and videoInfo.commentItem must both
     * be non-null. A comment number that is empty or "0" shows the fixed label instead. Example:
     * "12" displays 12, while "0" displays the label.
     */
    private void applyVideoInfo(VideoInfo videoInfo) {
        likeHelper.subscribe(videoInfo.likeItem.likeKey, this);
        if(tvComment != null){
            if (StringUtil.isEmptyString(videoInfo.commentItem.number) || videoInfo.commentItem.number.equals("0")) {
                tvComment.setText("评论");
            }else{
                tvComment.setText(videoInfo.commentItem.number);
            }
        }
        if(tvLike != null){
            // The LikeManager copy replaces the bound item before drawing; the server query in
            // refreshLike then corrects it when its reply arrives.
            videoInfo.likeItem = LikeManager.getInstance().updateLikeItem(videoInfo.likeItem);
            updateLikeView(videoInfo.likeItem);
            refreshLike();
        }
        refreshComment();
    }

    /**
     * Queries the current like state for the single item. Its reply arrives as a LikeOptionModel,
     * so onLoadFinish handles it exactly like the reply to an update.
     */
    private void refreshLike() {
        if(videoInfo!=null&&videoInfo.likeItem!=null){
            likeModel = new LikeOptionModel();
            likeModel.addLoadListener(this);
            //调like查询接口
            ArrayList<LikeItem> likeItems = new ArrayList<LikeItem>();
            likeItems.add(videoInfo.likeItem);
            likeModel.like(likeItems);
            likeInFlight = true;
        }
    }

    /**
     * Starts a comment-list load only when a comment key is present; the count is applied in
     * onLoadFinish.
     */
    private void refreshComment() {
        if(videoInfo!=null&&videoInfo.commentItem!=null&&!StringUtil.isEmptyString(videoInfo.commentItem.commentKey)){
            commentModel = new CommentListModel(videoInfo.commentItem.commentKey,0);
            commentModel.addLoadListener(this);
            commentModel.refresh();
        }
    }

    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent event){
        if(event!=null&&event.getVideoInfo()!=null){
            // Reference comparison: only the view whose own context is the top activity takes the
            // new video, so detail pages further back keep the one they show.
            if(context == SYNApplication.getTopActivity()){
                this.videoInfo = event.getVideoInfo();
                applyVideoInfo(videoInfo);
            }
        }
    }



    /**
     * State 0 draws the unliked icon with dark text. Any other state draws the liked icon in red
     * and plays a pending animation once. The count is rewritten through setLikeText in both
     * cases.
     */
    private void updateLikeView(LikeItem item) {
        if (item.likeState == 0) {
            ivLike.setImageDrawable(getResources().getDrawable(R.drawable.detail_like));
            tvLike.setTextColor(getResources().getColor(R.color.video_interaction_title_Black));
        } else {
            ivLike.setImageDrawable(getResources().getDrawable(R.drawable.detail_liked));
            tvLike.setTextColor(getResources().getColor(R.color.like_red));
                    if (pendingLikeAnim) {
                        ScaleAnimation anim = (ScaleAnimation) AnimationUtils.loadAnimation(
                                SYNApplication.getAppContext(),
                                R.anim.like_scale);
                        ivLike.startAnimation(anim);
                        pendingLikeAnim = false;
                    }
                }
        setLikeText(tvLike, item.number);
    }

    /**
     * Branches on the request type. For likes, only a successful reply to the current likeModel is
     * applied. The item whose likeKey matches the bound one replaces videoInfo.likeItem, is drawn
     * and is dispatched through LikeManager as a LikeItemRecord. An empty item list returns early.
     * Otherwise the listener is removed, and likeModel is cleared only when it is the model that
     * answered.
     */
    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean fromCache, boolean hasNext) {

        if(request instanceof LikeOptionModel){
            LikeOptionModel model = (LikeOptionModel) request;
            if(errCode==0 && model == likeModel) {
                if(model.likeItems == null || model.likeItems.isEmpty()) {
                    return;
                }
                for (LikeItem item : model.likeItems) {
                    // Items in the reply whose keys do not match the bound video's like item are
                    // skipped.
                    if (item.likeKey.equals(videoInfo.likeItem.likeKey)) {
                        videoInfo.likeItem = item;
                        //更新like状态
                        updateLikeView(item);
                        LikeItemRecord record = new LikeItemRecord(item);
                        LikeManager.getInstance().dispatch(videoInfo.likeItem.likeKey,record);
                    }
                }
            }
            model.removeLoadListener(this);
            if(model == likeModel) {
                likeModel = null;
            }
        } else if (request instanceof CommentListModel) {
            // When the comment model is missing or the load failed, the fixed label is shown
            // instead of a count.
            if(commentModel != null && errCode == 0) {
                videoInfo.commentItem.number = commentModel.commentCount;
                if(tvComment != null){
                    if (StringUtil.isEmptyString(videoInfo.commentItem.number) || videoInfo.commentItem.number.equals("0")) {
                        tvComment.setText("评论");
                    }else{
                        tvComment.setText(videoInfo.commentItem.number);
                    }
                }
            }else{
                tvComment.setText("评论");
            }
        }
    }

    /**
     * Passes the fixed like label to ONAViewUtil.setCappedNum as the default text for the count.
     */
    private void setLikeText(TextView numView, String number) {
        String defText = "点赞";
        ONAViewUtil.setCappedNum(numView, number, defText);
        return;
    }

    /**
     * Listener callback for the subscribed like key. It re-reads the bound item from LikeManager
     * and redraws it.
     */
    @Override
    public void onFEvent(LikeItemRecord record) {
        videoInfo.likeItem = LikeManager.getInstance().updateLikeItem(videoInfo.likeItem);
        updateLikeView(videoInfo.likeItem);
    }

    /**
     * Unsubscribes so that like events no longer reach this view after it leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        likeHelper.unsubscribe();
    }

}
