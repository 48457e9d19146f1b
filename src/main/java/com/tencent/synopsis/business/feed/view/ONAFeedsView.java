/*
 * Renders one feed card for an ONAFeedsFlow item. bindData first resets every text and image, so a
 * recycled card never shows stale content. It then fills in the poster, titles, sort label, share
 * request, like state and an optional recommendation debug label. Share, more, like and debug
 * clicks go to listener objects that receive this view. Like updates arrive two ways: onLoadFinish
 * takes the LikeRequest result, stores it and posts a LikeStateEvent through LikeManager, while
 * onLikeChanged, called as a DataEventListener for a registered likeKey, re-reads the LikeItem
 * from LikeManager and redraws the icon, colour and count.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtil;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.event.LikeStateEvent;
import com.tencent.synopsis.business.personal.model.LikeRequest;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.bean.ShareReqInfo.SharePanleSource;
import com.tencent.synopsis.business.share.bean.ShareReqInfo.ShareScence;
import com.tencent.synopsis.business.share.view.SharePanelBuilder;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.action.ActionRouter;
import com.tencent.synopsis.component.cache.LikeManager;
import com.tencent.synopsis.component.cache.observer.DataEventListener;
import com.tencent.synopsis.component.cache.observer.LikeLoader;
import com.tencent.synopsis.component.protocol.base.LoadResult;
import com.tencent.synopsis.component.protocol.base.ProtocolCallback;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFlow;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoCommonInfo;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.onaview.base.ONAView;
import com.tencent.synopsis.util.LikeTextFormatter;
import com.tencent.synopsis.view.MQFontTextView;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频投放 View
 */
public class ONAFeedsView extends RelativeLayout implements DataEventListener, ProtocolCallback, ONAView {
    @BindView(R.id.feed_topic_textView)
    TextView tvTopic;
    @BindView(R.id.feed_prefix)
    TextView tvPrefix;
    @BindView(R.id.feed_image)
    TXImageView tivImage;
    @BindView(R.id.feed_duration)
    MQFontTextView tvDuration;
    @BindView(R.id.feed_provider_name)
    TextView tvProviderName;
    @BindView(R.id.feed_provider_image)
    TXImageView tivProviderImage;
    @BindView(R.id.feed_top_layout)
    RelativeLayout rlFeedTop;
    @BindView(R.id.feed_poster_image)
    TXImageView tivPosterImage;
    @BindView(R.id.feed_poster_title)
    TextView tvPosterTitle;
    @BindView(R.id.feed_hot_labelView)
    MarkLabelView mlHotLabel;
    @BindView(R.id.feed_sort)
    TextView tvSort;
    @BindView(R.id.feed_layout)
    CardView rrlFeedLayout;
    @BindView(R.id.feed_more)
    ImageView ivMore;
	@BindView(R.id.feed_bg_image)
	FrameLayout flBgImage;
	@BindView(R.id.feed_collect)
	ImageView ivCollect;
	@BindView(R.id.feed_forward)
	ImageView ivForward;
	@BindView(R.id.ll_provider)
	LinearLayout llProvider;
	@BindView(R.id.feed_poster_title_layout)
	RelativeLayout feedPosterTitleLayout;
	@BindView(R.id.tx_like_num)
	TextView tvLikeNum;
    @BindView(R.id.tv_rec_debug_info)
    TextView tvRecDebugInfo;

    /**
     * bindData reads this flag. When true, it builds a CP_SHARE request and skips poster exposure
     * reporting. setCpShare must therefore be called before bindData to affect the item being
     * bound.
     */
    private Boolean cpShare = false;
	//分享数据
	private ShareReqInfo shareInfo;
	/**
	 * Its callback is this view, so like results come back through onLoadFinish, which reads
	 * likeHelper.likeItems.
	 */
	LikeRequest likeHelper;
	/**
	 * bindData registers this view here under the item's likeKey so that it receives
	 * onLikeChanged.
	 */
	private LikeLoader likeManager;
	/**
	 * Holds the last item that was an ONAFeedsFlow. A bind with any other type returns early and
	 * leaves this value unchanged.
	 */
	private ONAFeedsFlow feedFlow;
    Context context;
	/**
	 * Both arrays are indexed by LikeItem.likeState, so likeState must be 0 or 1. A state of 0
	 * gives the default icon in grey; 1 gives the selected icon in red.
	 */
	private int[] likeIcons = new int[] {R.drawable.home_ic_love_default, R.drawable.home_ic_love_selected};
	private int[] likeColors = new int[] {R.color.like_grey, R.color.like_red};
	// 动画执行状态，(0: 没有动画播放， 1： 动画正在执行)
	int animationState =0;

	// 弹出分享面板
	static void showSharePanel(ONAFeedsView view, ShareReqInfo info, boolean firstOption, boolean secondOption) {
		// The method writes into info, so info must not be null. The secondary flag is negated
		// before it reaches the builder, so callers pass the opposite of the value the builder
		// receives.
		info.panelSource = SharePanleSource.SHARE_BUTTON;
		new SharePanelBuilder(view.context).setShareInfo(info).setPrimaryOption(firstOption)
				.setSecondaryOption(!secondOption).create().show();
	}


    /**
     * Both constructors store the context before calling initView, which needs it for inflating
     * and measuring.
     */
    public ONAFeedsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ONAFeedsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_ona_feeds, this);
        // This call must come after inflate, because the bound ids only exist in the view tree
        // once the layout is inflated.
        ButterKnife.bind(this);
        // The sizes are derived from the screen width. For example, a 1080 px wide screen gives
        // padding (int)(1080*0.04)=43 px on each side and a main image (int)(1080*0.52)=561 px
        // tall.
        int width = DisplayUtil.getScreenWidth(context);
        int padding = (int) (width * 0.04);
        setPadding(padding, 0, padding, 0);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * 0.52));
        tivImage.setLayoutParams(params);
	    // The background frame is two topic lines tall plus the topic's top and bottom padding.
	    // For example, a 40 px line height with 10 px padding on each side gives 100 px.
	    flBgImage.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			    tvTopic.getLineHeight() * 2 + tvTopic.getPaddingTop() + tvTopic.getPaddingBottom()));

	    // Both objects are created once per view, before any bindData can use them.
	    likeHelper = new LikeRequest();
	    likeHelper.setCallback(this);
	    likeManager = new LikeLoader();


    }

	//CP 分享
	public final void setCpShare(Boolean cpShare){
		// Only takes effect at the next bindData.
		this.cpShare = cpShare;

	}

    private ActionEvent reporter;

    /**
     * Must be set before bindData, which passes the reporter to the hot label and to the poster
     * click binding.
     */
    @Override
    public final void setReporter(ActionEvent reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void bindData(Object itemData) {
	    // The view is blanked before the type check, so an item of the wrong type or one missing
	    // fields still leaves no content from the previous item.
	    tvTopic.setText("");
	    tvPrefix.setText("");
	    tvDuration.setText("");
		tvLikeNum.setText("");
		tvPosterTitle.setText("");
		tvProviderName.setText("");
        tvRecDebugInfo.setText("");
		tvSort.setText("");
	    tivPosterImage.updateImageView("", R.drawable.square_bg);
	    tivProviderImage.updateImageView("", R.drawable.circle_bg);
	    tivImage.updateImageView("", R.drawable.hengtu_large_default);
	    mlHotLabel.setLabelUrl("");

        // Non-feed items stop here with the card blank. The feedFlow and listeners from an earlier
        // bind are kept.
        if (!(itemData instanceof ONAFeedsFlow)) {
            return;
        }

        feedFlow = (ONAFeedsFlow) itemData;
        LikeTextFormatter.setText(tvPrefix, feedFlow.titlePrefix);
	    mlHotLabel.bindLabel(feedFlow.hotImageUrl, reporter);

        // Only the poster, titles, sort label and exposure report depend on videoInfo. Without it
        // those views stay at their reset values.
        if (feedFlow.videoInfo != null) {
            VideoCommonInfo videoInfo = feedFlow.videoInfo;
            //设置文本
	        LikeTextFormatter.setText(tvPosterTitle, videoInfo.title);
            tivPosterImage.updateImageView(videoInfo.image, R.drawable.square_bg);

	        if (videoInfo.poster != null) {
		        Poster p = videoInfo.poster;
		        LikeTextFormatter.setTitle(p.title, tvPrefix, tvTopic);
		        tivImage.updateImageView(p.imageUrl, R.drawable.hengtu_large_default);
                //上报
	            LikeTextFormatter.bindClickAction(reporter, p.action, rrlFeedLayout, p);
            }

	        ProviderInfo providerInfo = videoInfo.providerInfo;
	        // The provider row is hidden on every bind that has video info.
	        llProvider.setVisibility(GONE);
	        // 设置 sortType
	        LikeTextFormatter.setLabel(tvSort, videoInfo.videoSort, "", R.color.item_text_transparent);
	        //上报
	        if (!cpShare) {
		        ReportApi.reportPosterExposure(videoInfo.poster);
	        }
        }

	    //设置分享callback和分享数据模型
	    String actionUrl = null;
	    // A URL exists only when both videoInfo and poster are present. poster.action is
	    // dereferenced without a check, so a poster must carry an action.
	    if (feedFlow.videoInfo != null && feedFlow.videoInfo.poster != null) {
		    actionUrl = feedFlow.videoInfo.poster.action.url;
	    }
	    // vid stays empty unless parseFunction returns "detail". If parseParams then returns
	    // {vid=abc}, vid becomes "abc". A map without that key sets vid to null.
	    String funcode = actionUrl == null ? null : ActionRouter.parseFunction(actionUrl);
	    String vid = "";
	    if (funcode != null && funcode.equals("detail")) {
		    HashMap<String, String> params = ActionRouter.parseParams(actionUrl);
		    if (params != null) {
			    vid = params.get("vid");
		    }
	    }

	    // Reset on every bind so a previous item's request is never reused. CP mode needs only
	    // shareItem. Otherwise the provider's attentionItem must also exist, or shareInfo stays
	    // null.
	    shareInfo = null;
	    if (feedFlow.shareItem != null && cpShare) {
		    shareInfo = new ShareReqInfo(ShareScence.CP_SHARE, feedFlow.shareItem.dataKey, vid);
	    } else if (feedFlow.shareItem != null) {
		    if (feedFlow.videoInfo != null && feedFlow.videoInfo.providerInfo != null
				    && feedFlow.videoInfo.providerInfo.attentionItem != null) {
			    shareInfo = new ShareReqInfo(ShareScence.RECOMMEND_FEEDS_SHARE,
					    feedFlow.shareItem.dataKey,vid,
					    feedFlow.videoInfo.providerInfo.attentionItem);
		    }
	    }

	    //注册分享和点赞事件的监听
	    if (feedFlow.shareItem != null) {
		    // The more and forward buttons receive this view and the request built above. When the
		    // item has no shareItem, the listeners from an earlier bind stay attached.
		    final ShareReqInfo info = shareInfo;
		    ivMore.setOnClickListener(new MoreClickListener(this,info));
		    ivForward.setOnClickListener(new ForwardClickListener(this,info));
	    }

	    // like data initialize
	    if (feedFlow.likeItem != null) {
            //获取like数据
		    feedFlow.likeItem = LikeManager.getInstance().getLikeItem(feedFlow.likeItem);
		    //设置like State
		    updateLikeState(feedFlow.likeItem);
		    // The item returned by LikeManager replaces the feed's own copy before drawing, so the
		    // card starts from the manager's state. Later changes for the same key reach
		    // onLikeChanged.
		    likeManager.register(feedFlow.likeItem.likeKey,this);

	    }

        // 视频推荐调试信息
        if (PreferenceUtil.getBoolean("IS_REC_OPEN", false)) {
            // The debug label is shown only while the IS_REC_OPEN preference is true. Its click
            // listener is attached only when video info exists.
            tvRecDebugInfo.setVisibility(VISIBLE);
            tvRecDebugInfo.setText(getResources().getString(R.string.rec_debug));
            if (feedFlow.videoInfo != null) {
                final String recDetail = feedFlow.recDetail;
                final Map<String, String> recDebugInfo = feedFlow.videoInfo.recDebugInfo;
                tvRecDebugInfo.setOnClickListener(new RecDebugClickListener(this,recDebugInfo, recDetail));
            }
        } else {
            tvRecDebugInfo.setVisibility(GONE);
        }

        Logger.debug("ONAFeedsView", feedFlow.toString());
    }


	/**
	 * The click listener is re-created with the given item on every call, so a tap always acts on
	 * the latest LikeItem rather than the one from the first bind.
	 */
	private void updateLikeState(LikeItem likeItem) {
		ivCollect.setImageResource(likeIcons[likeItem.likeState]);
		tvLikeNum.setTextColor(getResources().getColor(likeColors[likeItem.likeState]));

		//点赞个数展示
		LikeTextFormatter.setCount(tvLikeNum, likeItem.number);

		//点赞点击事件
		ivCollect.setOnClickListener(new LikeClickListener(this,likeItem));
	}


	/**
	 * 设置点赞动画
	 */
	private void playLikeAnimation(boolean isLikeOn) {
		// 每次动画开始时，先检查动画播放状态，防止动画播放覆盖
		if (isLikeOn && animationState == 0) {
			// A false argument never starts an animation. The cast requires like_scale to define a
			// scale animation.
			ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.like_scale);
			ivCollect.startAnimation(animation);
		}
	}

	@Override
	public final void onLikeChanged(LikeStateEvent event) {
		// Events can arrive before any feed is bound, or for an item without like data. Both cases
		// are ignored.
		if (feedFlow == null || feedFlow.likeItem == null) {
			return;
		}

		// The state is re-read from LikeManager instead of being taken from the event, so the card
		// always shows the manager's copy for this item.
		LikeItem likeItem = LikeManager.getInstance().getLikeItem(feedFlow.likeItem);

		feedFlow.likeItem = likeItem;
		updateLikeState(likeItem);
	}
	@Override
	public void onLoadFinish(LoadResult loadResult, int errCode, boolean isSucceed, boolean hasNextPage) {
		// Success needs errCode 0 and at least one returned item. Only the first item is used.
		if (errCode == 0 && !likeHelper.likeItems.isEmpty()) {
			LikeItem likeItem = likeHelper.likeItems.get(0);
			// The result is stored only when its likeKey matches the bound item, because the view
			// may have been rebound since the request. The event is posted either way, keyed by
			// the returned likeKey.
			if (feedFlow != null && feedFlow.likeItem != null && likeItem.likeKey.equals(feedFlow.likeItem.likeKey)) {
				feedFlow.likeItem = likeItem;
			}
			// 发送点赞状态变更事件
			LikeStateEvent event = new LikeStateEvent(likeItem);
			LikeManager.getInstance().postEvent(likeItem.likeKey, event);
			playLikeAnimation(true);
		} else {
			playLikeAnimation(false);
		}
	}
}
