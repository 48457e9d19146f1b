/*
 * Shows the like, comment and share counts under a feed item and handles taps on them. bind stores
 * the feed, derives vid, shows the bar only when reviewingStatus is 0, binds the three items from
 * the feed, and subscribes this view to the item's like and share keys. A tap on the like icon
 * sends a request through likeModel. onLoadFinish writes the reply into the feed's like item and
 * publishes it through LikeManager, while onLikeEvent and onShareItemEvent redraw from stored
 * data. onLoadFinish and the delayed share rebind dereference feedsData, so bind must run before a
 * like reply or share event arrives.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.os.Looper;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.personal.request.LikeOptionModel;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.ShareManager;
import com.tencent.synopsis.component.like.event.LikeEventSubscriber;
import com.tencent.synopsis.component.like.event.ShareItemSubscriber;
import com.tencent.synopsis.component.sync.ShareItemSyncData;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedsOperationView
    extends ConstraintLayout
    implements LikeEventSubscriber.LikeEventListener, ShareItemSubscriber.ShareItemListener, ProtocolRequest.LoadListener {

    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView  tvCollect;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;

    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_comment)
    TextView  tvComment;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_share)
    TextView  tvShare;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;

    Context context;

    LikeOptionModel likeModel;

    ShareItem shareItem;



    /**
     * Indexed by bindLike: index 0 for likeState 0 and index 1 for any other state, so likeState
     * 2, for example, shows the liked icon.
     */
    private int[] likeIcons = {
        R.drawable.feeds_unlike_icon,
        R.drawable.feeds_like_icon,
    };
    private ONAFeedsFalls feedsData;
    ShareReqInfo  shareReqInfo;
    private WeakHandler handler;

    private boolean        showLikeToast = false;
    private LikeEventSubscriber   likeManager;
    private ShareItemSubscriber shareManager;
    private String vid = "";
    /**
     * The like state captured at tap time, before the request is sent; by the time onLoadFinish
     * compares it with 0, the feed already holds the new state.
     */
    int likeState;

    public FeedsOperationView(Context context) {
        super(context);
        initView(context);
    }

    public FeedsOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_feeds_more, this);
        ButterKnife.bind(this);
        likeModel = new LikeOptionModel();
        // Registers this view so that likeModel's replies arrive in onLoadFinish.
        likeModel.addLoadListener(this);
        likeManager = new LikeEventSubscriber();
        shareManager = new ShareItemSubscriber();
        // Bound to the main looper, so the delayed share rebind posted in onShareItemEvent runs on
        // the UI thread.
        handler = new WeakHandler(Looper.getMainLooper());
    }

    public void bind(ONAFeedsFalls feedsData) {
        this.feedsData = feedsData;
        updateVid();
        // A feed under review (any reviewingStatus other than 0) hides the whole bar, yet its
        // items are still bound below.
        setVisibility(feedsData.reviewingStatus == 0 ? View.VISIBLE : View.GONE);
        if (feedsData.feedsItem != null) {
            bindComment(feedsData.feedsItem.commentItem);
            // Kept in a field because onShareItemEvent later rebinds from it.
            shareItem = feedsData.feedsItem.shareItem;
            bindShare(shareItem);
            bindLike(feedsData.feedsItem.likeItem);
            if (feedsData.feedsItem.likeItem != null) {
                // Registers this view as the listener for the item's likeKey, and below for the
                // share item's dataKey.
                likeManager.subscribe(feedsData.feedsItem.likeItem.likeKey, this);
            }
            if (feedsData.feedsItem.shareItem != null) {
                shareManager.subscribe(feedsData.feedsItem.shareItem.dataKey, this);
            }
        }
    }

    /**
     * Reads vid from the poster action URL, but only when its route is "immersion". In every other
     * case vid is empty. A URL without a vid parameter sets it to null.
     */
    private void updateVid() {
        vid = "";
        if (feedsData.labelPoster == null
                || feedsData.labelPoster.poster == null
                || feedsData.labelPoster.poster.action == null) {
            return;
        }

        String url = feedsData.labelPoster.poster.action.url;

        String route = ActionManager.extractRoute(url);
        if (route != null && route.equals("immersion")) {
            HashMap<String, String> queryParams = ActionManager.parseQuery(url);
            if (queryParams != null) {
                vid = queryParams.get("vid");
            }
        }
    }

    private void bindComment(CommentItem commentItem) {
        // A null number skips binding entirely and leaves the previous text and click listeners in
        // place. An empty number hides the count but still sets the listeners.
        if (commentItem == null || commentItem.number == null) {
            return;
        }
        if (TextUtils.isEmpty(commentItem.number)) {
            tvComment.setText("");
            tvComment.setVisibility(GONE);
        } else {
            tvComment.setText(commentItem.number);
            tvComment.setVisibility(VISIBLE);
        }
        // Both the count and the icon run the comment item's action.
        tvComment.setOnClickListener(v -> ActionManager.doAction(commentItem.action, context));
        ivComment.setOnClickListener(v -> ActionManager.doAction(commentItem.action, context));
    }

    private void bindShare(ShareItem shareItem) {
        if (shareItem == null || shareItem.number == null) {
            return;
        }
        // The shareItem parameter shadows the field. This assignment replaces the local variable
        // and the feed's item with the ShareManager copy, but leaves the field unchanged.
        shareItem = feedsData.feedsItem.shareItem = ShareManager.getInstance().updateShareItem(shareItem);
        if (TextUtils.isEmpty(shareItem.number)) {
            tvShare.setText("");
            tvShare.setVisibility(GONE);
        } else {
            tvShare.setText(shareItem.number);
            tvShare.setVisibility(VISIBLE);
        }
        // Built with vid, so updateVid must run before bindShare. feedID is added only when the
        // feed has a feeds item.
        shareReqInfo = new ShareReqInfo(ShareReqInfo.ShareScence.RECOMMEND_FEEDS_SHARE, shareItem, vid);
        if (feedsData != null && feedsData.feedsItem != null) {
            shareReqInfo.feedID = feedsData.feedsItem.feedsId;
        }
        tvShare.setOnClickListener(v -> showSharePanel(shareReqInfo));
        ivShare.setOnClickListener(v -> showSharePanel(shareReqInfo));
    }

    private void bindLike(LikeItem likeItem) {
        if (likeItem == null) {
            return;
        }

        // The LikeManager copy is stored into the feed, where onLoadFinish and onLikeEvent read
        // it. The icon, count and click handler below are set from that copy.
        final LikeItem synced = feedsData.feedsItem.likeItem = LikeManager.getInstance().updateLikeItem(likeItem);

        int iconId = synced.likeState == 0 ? 0 : 1;
        ivCollect.setImageResource(likeIcons[iconId]);
        if (TextUtils.isEmpty(synced.number)) {
            tvCollect.setText("");
            tvCollect.setVisibility(GONE);
        } else {
            tvCollect.setText(synced.number);
            tvCollect.setVisibility(VISIBLE);
        }
        ivCollect.setOnClickListener(v -> {
            likeState = synced.likeState;
            ArrayList<LikeItem> likeItems = new ArrayList<>();
            // The request carries only this one item; onLoadFinish later reads the first item of
            // likeModel's result.
            likeItems.add(synced);
            // 1 = like, 2 = cancel like
            likeModel.updateLike(likeItems, synced.likeState == 0 ? (byte) 1 : (byte) 2);
        });
    }

    void showSharePanel(ShareReqInfo shareReqInfo) {
        // Mutates the passed request info, so every opening of the panel marks it as coming from
        // the share button.
        shareReqInfo.panelSource = ShareReqInfo.SharePanleSource.SHARE_BUTTON;
        new BottomShareDialog.ShareDialogBuilder(context)
                .setShowOther(false)
                .setShareReqInfo(shareReqInfo)
                .build()
                .show();
    }

    @Override
    public void onLikeEvent(LikeItemRecord event) {
        if (feedsData != null && feedsData.feedsItem != null) {
            // Redraws from the feed's stored like item, which bindLike then replaces again with
            // the LikeManager copy.
            bindLike(feedsData.feedsItem.likeItem);
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest model, int errCode, boolean iscache, boolean hasNext) {
        Logger.info("FeedsOperationView", "model--" + model + " && errCode--" + errCode);

        // Replies from other requests, or replies with a non-zero error code, only reset
        // showLikeToast.
        if (!(model instanceof LikeOptionModel) || errCode != 0) {
            showLikeToast = false;
            return;
        }
        if (StringUtil.isEmptyCollection(likeModel.getLikeItems())) {
            return;
        }

        // Only the first returned item is used. Its state and count are copied into the feed's
        // existing like item rather than replacing it, and that item is then published under its
        // likeKey.
        LikeItem likeEntity = likeModel.getLikeItems().get(0);
        feedsData.feedsItem.likeItem.likeState = likeEntity.likeState;
        feedsData.feedsItem.likeItem.number = likeEntity.number;
        LikeManager.getInstance().dispatch(feedsData.feedsItem.likeItem.likeKey,
                new LikeItemRecord(feedsData.feedsItem.likeItem));


        // likeState holds the state from before the tap, so the scale animation plays only when
        // the tap was a like (state 0 becoming liked), not when cancelling.
        if(likeState == 0){
            ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.like_scale);
            ivCollect.startAnimation(scaleAnimation);
        }
        if (showLikeToast) {
            Toast.makeText(context, getResources().getString(feedsData.feedsItem.likeItem.likeState == 0 ? R.string.feeds_like_fail : R.string.feeds_like_success),
                    Toast.LENGTH_SHORT).show();
        }
        showLikeToast = false;

    }

    @Override
    public void onShareItemEvent(ShareItemSyncData syncData) {
        if (syncData != null && !TextUtils.isEmpty(syncData.number) && shareItem != null) {
            // Rebinds from the shareItem field after 400 ms. This happens only when the event
            // carries a non-empty count and this view has been bound to a share item.
            handler.postDelayed(() -> bindShare(shareItem), 400L);
        }
    }
}
