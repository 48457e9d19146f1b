/*
 * Displays one favorited item as a card: a poster with title, highlighted subtitle and play-count
 * label, plus comment, share and like controls. A host delivers data through onObjectEvent, which
 * clears the views and then binds the poster, comment, share and like sections in that order.
 * Tapping like sends a request through likeModel. onLoadFinish copies the returned state into
 * origin.likeItem and hands it to LikeManager, and onLikeEvent re-binds the like section from
 * origin.
 */
package com.tencent.synopsis.business.personal.onaview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.personal.request.LikeOptionModel;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.like.event.LikeEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.HightLightedText;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFavorOrigin;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class ONAFavorOriginView extends ConstraintLayout implements LikeEventSubscriber.LikeEventListener,
        ProtocolRequest.LoadListener,ViewCallback {

    /**
     * Kept for launching actions, building the share dialog and loading the like animation.
     */
    private Context context;
    //collection
    @BindView(R.id.tv_movie_title)
    TextView tvMovieTitle;
    @BindView(R.id.tv_poster_category)
    TextView tvPosterCategory;
    @BindView(R.id.tiv_poster)
    TXImageView tivPoster;
    @BindView(R.id.tv_play_count)
    TextView tvPlayCount;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;


    /**
     * The last bound data; the like flow keeps reading and updating its likeItem after the card is
     * bound.
     */
    private ONAFavorOrigin origin;

    //collection
    ShareReqInfo shareInfo;
    /**
     * Sends like updates; its results arrive in onLoadFinish because init registers this view as
     * its load listener.
     */
    LikeOptionModel likeModel;
    /**
     * Holds the like state captured at click time, before the request is sent; onLoadFinish plays
     * the scale animation only when this was 0.
     */
    int pendingLikeState;
    private LikeEventSubscriber likeEventBus;
    /**
     * Indexed by likeState: 0 selects the unlike icon and 1 the like icon.
     */
    private int[] likeIcons = new int[]{R.drawable.feeds_unlike_icon,
            R.drawable.feeds_like_icon};

    //attention
    private AttentionModel attentionHelper;
    private DetailEventSubscriber reportHelper;


    /**
     * Video id taken from the poster action's vid query value; it is reset to empty on every bind
     * and passed into the share info.
     */
    private String videoId="";
    private boolean requesting =false;

    public ONAFavorOriginView(Context context) {
        super(context);
        init(context);
    }

    public ONAFavorOriginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout into this view and binds the annotated fields, so the views exist before
     * any bind call; both request models report back to this view.
     */
    private void init(Context context) {

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ona_favor_origin_view, this);
        ButterKnife.bind(this);

        //collection
        likeModel = new LikeOptionModel();
        likeModel.setLoadListener(this);
        likeEventBus = new LikeEventSubscriber();

        //attention
        attentionHelper = new AttentionModel();
        attentionHelper.setLoadListener(this);
        reportHelper = new DetailEventSubscriber();
    }

    /**
     * Clears texts, the poster image and the click listeners so a reused card shows nothing from
     * earlier data, including stale share info and video id.
     */
    private void resetViews(){
        tvMovieTitle.setText("");
        tvPosterCategory.setText("");
        tivPoster.loadImage("", R.drawable.feeds_place_holder);
        tivPoster.setOnClickListener(null);
        tvPlayCount.setText("");
        tvComment.setText("");
        tvComment.setOnClickListener(null);
        ivComment.setOnClickListener(null);
        tvShare.setText("");
        tvShare.setOnClickListener(null);
        ivShare.setOnClickListener(null);
        tvCollect.setText("");
        ivCollect.setOnClickListener(null);
        shareInfo = null;
        videoId = "";
    }
    @Override
    public void onComponentEvent(OnViewActionClickListener cb) {
    }

    @Override
    public void onObjectEvent(Object obj) {
        // The reset runs before the type check, so null or an object of another type leaves the
        // card blank.
        resetViews();
        if (obj != null && obj instanceof ONAFavorOrigin) {
            this.origin = (ONAFavorOrigin) obj;

            // The poster must bind before share, because bindShare builds the share info with the
            // videoId that bindPoster parses.
            bindPoster(origin.poster,origin.hightLightedSubtitle);
            bindComment(origin.commentItem);
            bindShare(origin.shareItem);
            bindLike(origin.likeItem);

            if (origin.likeItem != null) {
                // Subscribing by likeKey lets a like change dispatched for the same key re-bind
                // this card through onLikeEvent.
                likeEventBus.subscribe(origin.likeItem.likeKey, this);
            }
        }
    }

    private void bindPoster(final Poster poster,HightLightedText text){
        if(poster!=null){
            tvMovieTitle.setText(poster.title);
            tvPosterCategory.setText(ONAViewUtil.buildHighlightText(text,R.color.my_history_origin_tag_hight,R.color.my_history_origin_tag_normal));
            tvPlayCount.setText(origin.leftBottomLabel);
            tivPoster.loadImage(poster.imageUrl,R.drawable.feeds_place_holder);
            tivPoster.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    openAction(poster.action);
                }
            });

            // For example, an action url whose route is detail and whose query contains vid sets
            // videoId to that value. Any other route leaves it empty, and a detail url without a
            // vid key makes it null.
            String url = poster.action.url;
            String route = ActionManager.extractRoute(url);
            if(route!=null&&route.equals("detail")){
                HashMap<String, String> query = ActionManager.parseQuery(url);
                if(query!=null){
                    videoId = query.get("vid");
                }
            }
        }
    }

    private void bindComment(final CommentItem item) {
        if (item != null) {
            // A null count leaves the comment text and listeners in their cleared state.
            if(item.number==null)
                return;
            // An empty or "0" count shows the generic comment label instead of a number; a count
            // of "12" is shown as 12.
            if(TextUtils.isEmpty(item.number)||item.number.equals("0"))
                tvComment.setText(getResources().getString(R.string.feeds_comment));
            else
                tvComment.setText(item.number);
            tvComment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAction(item.action);
                }
            });

            ivComment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAction(item.action);
                }
            });
        }
    }

    private void bindShare(ShareItem item) {
        if (item != null) {
            // A null count leaves shareInfo null and the share controls without listeners.
            if(item.number==null)
                return;
            if(TextUtils.isEmpty(item.number)||item.number.equals("0"))
                tvShare.setText(getResources().getString(R.string.feeds_share));
            else
                tvShare.setText(item.number);

            // Built once per bind; both share controls open the panel with this same object.
            shareInfo = new ShareReqInfo(ShareReqInfo.ShareScence.RECOMMEND_FEEDS_SHARE, item, videoId);

            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSharePanel(shareInfo);
                }
            });
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSharePanel(shareInfo);
                }
            });
        }
    }

    private void bindLike(final LikeItem item) {

        if (item != null) {
            // The item returned by LikeManager is stored on origin, which is what onLikeEvent and
            // onLoadFinish later read and update.
            origin.likeItem = LikeManager.getInstance().updateLikeItem(item);
            // The icon and text come from the passed item, not from the instance LikeManager
            // returned.
            ivCollect.setImageResource(likeIcons[item.likeState]);
            if(TextUtils.isEmpty(item.number)||item.number.equals("0"))
                tvCollect.setText(getResources().getString(R.string.feeds_like));
            else
                tvCollect.setText(item.number);
            ivCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the state before the request. The request asks for likeState + 1, so
                    // a state of 0 asks for 1.
                    pendingLikeState = item.likeState;
                    ArrayList<LikeItem> list = new ArrayList<>();
                    list.add(item);
                    likeModel.updateLike(list, (byte) (item.likeState + 1));
                }
            });
        }
    }

    private void openAction(Action action){
        ActionManager.doAction2(action,context);
    }

    private void showSharePanel(ShareReqInfo shareReqInfo) {

        // Marks the shared request object as coming from the share button before the dialog is
        // built with it.
        shareReqInfo.panelSource = ShareReqInfo.SharePanleSource.SHARE_BUTTON;

        BottomShareDialog shareDialog = new BottomShareDialog.ShareDialogBuilder(context)
                .setShareReqInfo(shareReqInfo)
                .build();
        shareDialog.show();
    }


    @Override
    public void onLikeEvent(LikeItemRecord event) {
        // Re-binds from origin.likeItem, which onLoadFinish updates before dispatching, so the
        // icon and count follow the latest returned state.
        if (origin != null) {
            if (origin != null) {
                bindLike(origin.likeItem);
            }
        }

    }


    @Override
    public void onLoadFinish(ProtocolRequest model, int errCode, boolean isFirstPage, boolean hasNext) {
        Logger.info("ONAFavorOriginView","model--"+model+" && errCode--"+errCode);
        // Both likeModel and attentionHelper report here. Only a successful like request updates
        // the card; any other result is only logged.
        if (model instanceof LikeOptionModel
                &&errCode == 0){
            // An empty result list returns without touching the card.
            if (StringUtil.isEmptyCollection(likeModel.getLikeItems()))
                return;
            // Only the first returned item is used, since a click sends a single-item list.
            origin.likeItem.likeState = likeModel.getLikeItems().get(0).likeState;
            origin.likeItem.number = likeModel.getLikeItems().get(0).number;
            // Hands the updated item to LikeManager under its likeKey, the same key this card
            // subscribed with in onObjectEvent.
            LikeManager.getInstance().dispatch(origin.likeItem.likeKey, new LikeItemRecord(origin.likeItem));
            // The animation plays only when the state before the click was 0. For example, 0 asks
            // for 1 and animates, while a click from 1 does not animate.
            if (pendingLikeState == 0) {
                ScaleAnimation likeAnim = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.like_scale);
                ivCollect.startAnimation(likeAnim);
            }
        }
        requesting = false;
    }
}
