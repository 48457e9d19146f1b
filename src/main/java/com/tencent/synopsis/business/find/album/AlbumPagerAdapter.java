/*
 * Drives a ViewPager of album pages. One model loads the album list, and each item becomes a page
 * view built up front and kept in a list parallel to the items. onLoadFinish routes replies from
 * the album model, the like model and attention models, while the click listeners in this package
 * call back into the adapter for actions, likes and attention. Holders subscribe to like and
 * attention events by key and redraw from the managers' state. onPageSelected stops the previous
 * page's player before moving the single shared player view into the selected page.
 */
package com.tencent.synopsis.business.find.album;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.business.personal.request.LikeOptionModel;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfoConverter;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.view.DetailShareView;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.like.event.LikeEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommonIntroItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAWatchPointPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.main.channel.SingleChannelListModel;
import com.tencent.synopsis.onaview.ONAViewTools.ItemHolder;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;
import com.badoo.mobile.util.WeakHandler;

import java.util.ArrayList;

/**
 * 专辑详页Adapter
 *
 */

public class AlbumPagerAdapter extends PagerAdapter implements ProtocolRequest.LoadListener {
    private static final String TAG = "AlbumsPageAdapter";
    /**
     * Package-visible so the click listeners and the tag adapter can open actions and inflate
     * views with it.
     */
    Context context;
    private SingleChannelListModel albumModel;
    /**
     * items and views are parallel: views.get(i) is the page built from items.get(i), and getCount
     * reads views.
     */
    private ArrayList<ItemHolder> items = new ArrayList<>();
    private ArrayList<View> views = new ArrayList<>();
    /**
     * currentPosition is the selected page; lastPosition is the page that last received the
     * player, -1 until the first selection.
     */
    private int currentPosition = 0;
    private int lastPosition = -1;
    private WeakHandler videoController;
    private SynopsisCallbacks.LoadFinishCallback loadListener;
    /**
     * Set by setPlayerFullScreen and read by playCurrent to resize the previous page's player
     * container.
     */
    boolean isFullScreen = false;

    /**
     * 点赞model
     */
    LikeOptionModel likeModel;
    private AttentionModel attentionModel;
    private PlayDetailVideoPlayerView playerView;

    /**
     * animateLike plays the like scale animation only while this is 0.
     */
    int likeAnimState;

    public AlbumPagerAdapter(Context context, PlayDetailVideoPlayerView playerView, WeakHandler videoController) {
        this.context = context;
        // The album model and the like model both report to this adapter; onLoadFinish tells them
        // apart by comparing the request.
        albumModel = new SingleChannelListModel(62604);
        albumModel.setLoadListener(this);
        this.playerView = playerView;
        this.videoController = videoController;
        likeModel = new LikeOptionModel();
        likeModel.setLoadListener(this);
    }


    public void setLoadListener(SynopsisCallbacks.LoadFinishCallback loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 获取当前选中位置
     */
    public int getCurrentPosition() {
        return currentPosition;
    }


    /**
     * Sets the key before loading; the result arrives in onLoadFinish, which rebuilds or extends
     * the pages.
     */
    public void loadData(String iDataKey) {
        albumModel.setDataKey(iDataKey);
        albumModel.load();
    }

    /**
     * 重新加载
     */
    public void clearData() {
        // Asks the model for a fresh load; nothing is cleared until the first-page reply in
        // onLoadFinish replaces both lists.
        albumModel.loadRefresh();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are built once in onLoadFinish, so this only attaches the prebuilt view;
        // destroyItem detaches it but keeps it in views for reuse.
        View rootView = views.get(position);
        container.addView(rootView);
        return rootView;
    }

    public View getViewAt(int position) {
        return views.get(position);
    }

    /**
     * Inflates the page layout and caches its child views in an AlbumViewHolder. The holder is
     * stored as the root's tag, which playCurrent, stopLastPlayer, setPlayerFullScreen and
     * animateLike read back. The method then binds the item's data.
     */
    public View createItemView(ItemHolder iItem) {
        final View rootView = View.inflate(context, R.layout.find_album_adapter_item, null);

        AlbumViewHolder holder = new AlbumViewHolder();
        holder.cpLayout = (RelativeLayout) rootView.findViewById(R.id.rl_cp);
        holder.cpImage = (TXImageView) rootView.findViewById(R.id.iv_cp_image);
        holder.cpName = (TextView) rootView.findViewById(R.id.tv_cp_name);
        holder.attentIcon = (ImageView) rootView.findViewById(R.id.iv_attent);

        holder.loveIcon = (ImageView) rootView.findViewById(R.id.iv_love);
        holder.loveCount = (TextView) rootView.findViewById(R.id.tv_love);

        holder.shareView = (DetailShareView) rootView.findViewById(R.id.share_view);
        holder.watchScroll = (ScrollView) rootView.findViewById(R.id.sv_watch_layout);
        holder.topMask = (FrameLayout) rootView.findViewById(R.id.fl_top_mask);
        holder.bottomMask = (FrameLayout) rootView.findViewById(R.id.fl_bottom_mask);

        // setOnScrollChangeListener exists only from API 23, so on older devices scrolling never
        // toggles the top mask.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.watchScroll.setOnScrollChangeListener(new TitleScrollListener(this, holder));
        }

        holder.posterImage = (TXImageView) rootView.findViewById(R.id.tiv_poster_image);
        holder.playbackLayout = (RelativeLayout) rootView.findViewById(R.id.rl_playback);
        holder.watchPosterImage = (TXImageView) rootView.findViewById(R.id.tiv_watch_poster_image);
        holder.watchPosterTitle = (TextView) rootView.findViewById(R.id.tv_watch_poster_title);
        holder.watchPosterScore = (TextView) rootView.findViewById(R.id.mtv_watch_poster_score);
        holder.watchPosterCategory = (MarkLabelView) rootView.findViewById(R.id.mlv_watch_poster_category);
        holder.watchPosterSub = (TextView) rootView.findViewById(R.id.tv_watch_poster_sub);
        holder.watchPosterSubLayout = (LinearLayout) rootView.findViewById(R.id.ll_watch_poster_sub);
        holder.watchPosterTags = (TagFlowLayout) rootView.findViewById(R.id.mlv_watch_poster_label);
        holder.watchPosterIntro = (TextView) rootView.findViewById(R.id.tv_watch_poster_intro);
        holder.playerContainer = (FrameLayout) rootView.findViewById(R.id.fl_Player);
        holder.seeMore = (TextView)rootView.findViewById(R.id.tv_see_more);
        rootView.setTag(holder);
        // Binding runs after every holder field is set, because bindView and the listeners it
        // creates read them.
        bindView(holder, iItem);
        return rootView;
    }

    private void bindView(AlbumViewHolder holder, ItemHolder iItem) {
        // Only ONAWatchPointPoster items are bound; any other struct leaves the inflated layout
        // with its default content.
        if (iItem.struct != null && iItem.struct instanceof ONAWatchPointPoster) {
            ONAWatchPointPoster watchPointPoster = (ONAWatchPointPoster) iItem.struct;
            if (watchPointPoster.providerInfo != null) {
                //设置CP标题
                if (TextUtils.isEmpty(watchPointPoster.providerInfo.faceImageURL)) {
                    Logger.debug(TAG, "imageUrl -- null");
                }
                // An empty face URL is only logged; loadImage still runs with it and the circle_bg
                // resource.
                holder.cpImage.loadImage(watchPointPoster.providerInfo.faceImageURL, R.drawable.circle_bg);
                ONAViewUtil.setTextOrHide(holder.cpName, watchPointPoster.providerInfo.name);
                // The avatar and the name both open the provider's action.
                bindAction(holder.cpImage, watchPointPoster.providerInfo.action);
                bindAction(holder.cpName, watchPointPoster.providerInfo.action);
            }

            if (watchPointPoster.vidPoster != null) {
                ONAViewUtil.setImage(holder.posterImage, watchPointPoster.vidPoster.imageUrl);

            }
            //设置全屏播放
            if (watchPointPoster.appFullVideo != null) {
                Action action = watchPointPoster.appFullVideo;
                // Shown only when the action has a non-empty URL. The listener is attached either
                // way, and ActionReportClickListener ignores an empty URL.
                holder.playbackLayout.setVisibility(action != null && !TextUtils.isEmpty(action.url) ? View.VISIBLE : View.GONE);
                holder.playbackLayout.setOnClickListener(new ActionReportClickListener(this, action));
            } else {
                holder.playbackLayout.setVisibility(View.GONE);
            }

            //设置点赞
            if (watchPointPoster.likeItem != null) {
                // The item is passed through LikeManager.updateLikeItem, and the returned item is
                // stored back in the struct before binding, so later rebinds of this struct start
                // from it.
                watchPointPoster.likeItem = LikeManager.getInstance().updateLikeItem(watchPointPoster.likeItem);
                holder.bindLike(watchPointPoster.likeItem);
                holder.loveIcon.setOnClickListener(new LikeClickListener(this, holder));
            }
            //设置介绍
            if (watchPointPoster.xcidIntro != null) {
                bindIntro(holder, watchPointPoster.xcidIntro);
            }
            // 设置关注
            if (watchPointPoster.providerInfo != null
                    && watchPointPoster.providerInfo.attentionItem != null) {
                // Same pattern for attention, through AttentionManager.
                watchPointPoster.providerInfo.attentionItem = AttentionManager.getInstance().updateLikeItem(watchPointPoster.providerInfo.attentionItem);
                holder.bindAttention(watchPointPoster.providerInfo.attentionItem);
                holder.attentIcon.setOnClickListener(AttentionClickListener.create(this, holder));

            }

            //设置分享
            if (watchPointPoster.shareItem != null) {
                // The share request combines the share item's data key with the poster's vid.
                holder.shareView.setReqInfo(
                        new ShareReqInfo(ShareReqInfo.ShareScence.ALBUM_SHARE
                                , watchPointPoster.shareItem.dataKey
                                , watchPointPoster.vid));

            }
        }
    }

    /**
     * 关注按钮点击
     */
    static void onAttentionClick(AlbumPagerAdapter adapter, AlbumViewHolder holder, View view) {
        // The clicked view is not used; the holder's bound attention item decides the request.
        adapter.requestAttention(holder.attentionItem);
    }

    private void bindAction(View view, Action action) {
        view.setOnClickListener(new ActionClickListener(this, action));
    }

    /**
     * Fills the intro block: score, indented intro text, categories, a one-line tag row, the
     * preview poster and the see-more action.
     */
    private void bindIntro(AlbumViewHolder holder, CommonIntroItem xcidIntro) {
        ONAViewUtil.setScoreText(holder.watchPosterScore, xcidIntro.score);
        if (holder.watchPosterIntro != null) {
            ONAViewUtil.setIndentedText(holder.watchPosterIntro, xcidIntro.intro);
        }
        ONAViewUtil.setMarkLabels(holder.watchPosterCategory, xcidIntro.categories);
        // Only the first label's content is checked. For example, tags ["", "Drama"] hide the
        // whole row, while an empty list hides it too.
        if (ListUtil.isEmpty(xcidIntro.tags)
                || (!ListUtil.isEmpty(xcidIntro.tags) && StringUtil.isEmptyString(xcidIntro.tags.get(0).content))) {
            holder.watchPosterTags.setVisibility(View.GONE);
        } else {
            final ArrayList<MarkLabel> labels = xcidIntro.tags;
            holder.watchPosterTags.setMaxLines(1);
            holder.watchPosterTags.setAdapter(new MarkLabelTagAdapter(this, labels, holder));
            holder.watchPosterTags.setVisibility(View.VISIBLE);
        }

        // Without a poster, the preview image, title and subtitle views keep their inflated
        // defaults.
        if (xcidIntro.poster != null) {
            Poster poster = xcidIntro.poster;
            ONAViewUtil.setVerticalImage(holder.watchPosterImage, poster.imageUrl);
            ONAViewUtil.setTextOrHide(holder.watchPosterTitle, poster.title);
            // The subtitle and its wrapping layout are shown or hidden together.
            if (!StringUtil.isEmptyString(poster.subTitle)) {
                ONAViewUtil.setTextOrHide(holder.watchPosterSub, poster.subTitle);
                holder.watchPosterSub.setVisibility(View.VISIBLE);
                holder.watchPosterSubLayout.setVisibility(View.VISIBLE);
            } else {
                holder.watchPosterSubLayout.setVisibility(View.GONE);
                holder.watchPosterSub.setVisibility(View.GONE);

            }
        }
        // Bound even when xcidIntro.action is null, in which case ActionClickListener passes null
        // on to ActionManager.
        bindAction(holder.seeMore, xcidIntro.action);
    }


    /**
     * Stops the previous page's player, attaches the shared player to the new page and starts
     * playback, then records the page in lastPosition. Reselecting the current page is ignored
     * except for page 0, so the first onPageSelected(0) starts playback even though
     * currentPosition is already 0. For example, with currentPosition 2, onPageSelected(2) does
     * nothing, while onPageSelected(0) always replays.
     */
    public void onPageSelected(int position) {
        Logger.info(TAG, "onPageSelected position=" + position);
        if (position != currentPosition || position == 0) {
            stopLastPlayer();
            currentPosition = position;
            playCurrent(true);
            // Set after playCurrent, so that in full screen playCurrent still sees the previous
            // page in lastPosition.
            lastPosition = position;
        }

    }

    /**
     * Each click creates a new AttentionModel and replaces the field, and onLoadFinish accepts
     * replies from any AttentionModel. State 0 sends option 1; any other state sends 2.
     */
    private void requestAttention(LikeItem likeItem) {
        attentionModel = new AttentionModel();
        attentionModel.setLoadListener(this);
        ArrayList<LikeItem> likeItems = new ArrayList<>();
        likeItems.add(likeItem);
        if (likeItem.likeState == 0) {
            attentionModel.updateLikeOption(likeItems, (byte) 1);
        } else {
            attentionModel.updateLikeOption(likeItems, (byte) 2);
        }
    }

    /**
     * 根据xcid从列表中查找位置
     */
    public int findPositionByXcid(String iVid) {
        int size = items.size();
        for (int i = 0; i < size; i ++) {
            ItemHolder itemHolder = items.get(i);
            if (itemHolder.struct != null && itemHolder.struct instanceof ONAWatchPointPoster) {
                ONAWatchPointPoster watchPointPoster = (ONAWatchPointPoster) itemHolder.struct;
                if (watchPointPoster.xcidIntro != null && watchPointPoster.xcidIntro.id.equals(iVid)) {
                    return i;
                }
            }
        }
        return 0;
    }
    /**
     * 停止最近使用的播放器实例
     */
    public void stopLastPlayer() {
        Logger.info(TAG, "stopAndRemoveLast lastPositon=" + lastPosition);

        // Does nothing before the first selection (lastPosition -1) or when a reload left fewer
        // pages than lastPosition.
        if (lastPosition != -1 && lastPosition >= 0 && lastPosition < getCount()) {
            final View lastRoot = views.get(lastPosition);
            AlbumViewHolder lastHolder = (AlbumViewHolder) lastRoot.getTag();
            // Shows the poster again where the player was and stops the shared player. It then
            // removes the player from the old container so playCurrent can add it elsewhere, since
            // a View can have only one parent.
            lastHolder.posterImage.setVisibility(View.VISIBLE);
            if (playerView != null && playerView.getPlayerHelper() != null) {
                Logger.info(TAG, "playerView != null"
                        + "playerView.getVideoController() != null");
                playerView.getPlayerHelper().stopAndRelease();
            }
            lastHolder.playerContainer.removeAllViews();
        }

    }

    /**
     * 加载选中位置播放视频
     *
     */
    public void playCurrent(boolean isNeedPlay) {
        Logger.info(TAG, "playCurrent currentPosition=" + currentPosition + "isNew=" + isNeedPlay);

        // currentPosition must index an existing page here; there is no range check.
        final View rootView = views.get(currentPosition);
        AlbumViewHolder holder = (AlbumViewHolder) rootView.getTag();
        // The poster is hidden because the player now covers its place.
        holder.posterImage.setVisibility(View.GONE);
        int videoHeight = (int)context.getResources().getDimension(R.dimen.detail_small_player_video_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        // If the player is already in this container it is removed first, since addView would
        // throw for a view that already has a parent.
        if (holder.playerContainer.findViewWithTag("playerView") != null) {
            holder.playerContainer.removeAllViews();
        }
        // Added at the small-player height; setPlayerFullScreen later resizes the container rather
        // than this view.
        holder.playerContainer.addView(playerView, params);
        playerView.setTag("playerView");
        // true starts new playback from the item's vid, but only when the vid is non-empty and
        // vidPoster is set. false only resumes whatever the shared player already holds.
        if (isNeedPlay) {
            final ItemHolder itemHolder = items.get(currentPosition);
            if (itemHolder.struct != null && itemHolder.struct instanceof ONAWatchPointPoster) {
                ONAWatchPointPoster currentWatchPointPoster = (ONAWatchPointPoster) itemHolder.struct;
                if (!TextUtils.isEmpty(currentWatchPointPoster.vid) && currentWatchPointPoster.vidPoster != null) {
                    Logger.info(TAG, "playCurrent currentWatchPointPoster.vid=" + currentWatchPointPoster.vid);
                    playerView.play(XVideoInfoConverter.fromWatchPointPoster(currentWatchPointPoster), PlayerInfo.PlayerScene.ALBUM, "");
                }
            }

        } else {
            if(playerView != null) {
                playerView.getPlayerHelper().resume();
            }
        }

        // In full screen, the previous page's container is set back to the small height and offset
        // below the CP title, so that page is not left at full size. The current page keeps its
        // layout and only has its bottom mask shown.
        if(isFullScreen) {
            Logger.info(TAG, "playCurrent isFullScreen=" + isFullScreen);
            final View lastView = views.get(lastPosition);
            AlbumViewHolder lastHolder = (AlbumViewHolder) lastView.getTag();
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)lastHolder.playerContainer
                    .getLayoutParams();
            holder.bottomMask.setVisibility(View.VISIBLE);
            params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params1.height = (int)context.getResources().getDimension(R.dimen.detail_small_player_video_height);
            params1.topMargin = (int)context.getResources().getDimension(R.dimen.album_cp_title_height);
            lastHolder.playerContainer.setLayoutParams(params1);

        }
    }

    /**
     * 设置是否全屏
     */
    public boolean setPlayerFullScreen(boolean isFullScreen) {
        // Resizes the current page's player container. It returns false, leaving isFullScreen
        // unchanged, when there are no pages or currentPosition is out of range.
        Logger.info(TAG, "setPlayerViewFullScreen isFullScreen=" + isFullScreen);
        if (views.size() > 0 && currentPosition < views.size()) {
            this.isFullScreen = isFullScreen;
            final View rootView = views.get(currentPosition);
            AlbumViewHolder holder = (AlbumViewHolder) rootView.getTag();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.playerContainer
                    .getLayoutParams();
            // Full screen: the container fills the page with no top margin, and the bottom mask,
            // top mask and see-more are hidden. Otherwise the container returns to the small
            // height below a margin equal to the CP title height, and the top mask is left to
            // TitleScrollListener.
            if (isFullScreen) {
                holder.topMask.setVisibility(View.GONE);
                holder.bottomMask.setVisibility(View.GONE);
                holder.seeMore.setVisibility(View.GONE);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.topMargin = 0;

            } else {
                holder.bottomMask.setVisibility(View.VISIBLE);
                holder.seeMore.setVisibility(View.VISIBLE);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = (int)context.getResources().getDimension(R.dimen.detail_small_player_video_height);
                params.topMargin = (int)context.getResources().getDimension(R.dimen.album_cp_title_height);;
            }
            // The player's own params fill the container in both modes, so only the container's
            // size decides the player's size.
            ViewGroup.LayoutParams fullScreenLp = playerView.getLayoutParams();
            fullScreenLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            fullScreenLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.playerContainer.setLayoutParams(params);
            return true;

        } else {
            Logger.error(TAG, "setPlayerViewFullScreen param is error");
            return false;
        }
    }


    public void animateLike(boolean iIsLike) {
        // Only a successful like animates, and it animates the icon of the page selected now,
        // which is not necessarily the page that was clicked. false draws nothing.
        if(iIsLike) {
            final View rootView = views.get(currentPosition);
            AlbumViewHolder holder = (AlbumViewHolder) rootView.getTag();
            if (likeAnimState == 0) {
                ScaleAnimation lAnim = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.like_scale);
                holder.loveIcon.startAnimation(lAnim);
            }

        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in views, so instantiateItem can attach it again.
        container.removeView((View) object);
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
        Logger.info(TAG, "onLoadFinish errCode ="
                + errCode + " isFirstPage = " + isFirstPage + " isHaveNextPage = " + isHaveNextPage);
        // Replies are routed by source: the album model, the like model, or any AttentionModel.
        if (request.equals(albumModel)) {

            if (errCode == 0) {
                boolean isEmpty = false;
                // isEmpty reflects the model's whole item list. A first page always notifies the
                // pager; a later page notifies it only when the list is non-empty.
                if (albumModel.getItemList().size() <= 0) {
                    isEmpty = true;
                }
                // A first page replaces both lists. Later pages append albumModel.getItems() to
                // both, keeping them the same length; a load past the last page adds nothing.
                if (isFirstPage) {
                    items.clear();
                    views.clear();
                    items.addAll(albumModel.getItemList());
                    int size = items.size();
                    for (int i = 0; i < size; i ++) {
                        views.add(createItemView(items.get(i)));
                    }
                    notifyDataSetChanged();
                } else if (albumModel.getItemHolders().size() > items.size()) {
                    items.addAll(albumModel.getItems());
                    int size = albumModel.getItems().size();
                    for (int i = 0; i < size; i ++)  {
                        views.add(createItemView((ItemHolder) albumModel.getItems().get(i)));
                    }
                    if (!isEmpty) {
                        notifyDataSetChanged();
                    }
                }

                // On success the listener receives the computed isEmpty; on failure it is always
                // told the list is not empty.
                if (loadListener != null) {
                    loadListener.onLoadFinish(errCode, isFirstPage, isHaveNextPage, isEmpty);
                }
            } else {
                Logger.error(TAG, "onLoadFinish errorInfo =" + albumModel.getErrorInfo());
                if (loadListener != null) {
                    loadListener.onLoadFinish(errCode, isFirstPage, isHaveNextPage, false);
                }
            }
        } else if(request.equals(likeModel)) {
            if (errCode == 0) {
                // The animation plays first. The first returned item is then dispatched under its
                // likeKey, the same key holders subscribe to in bindLike.
                animateLike(true);
                if(likeModel.likeItems.size() > 0) {
                    LikeManager.getInstance().dispatch(likeModel.likeItems.get(0).likeKey, new LikeItemRecord(likeModel.likeItems.get(0)));
                }

            }else {
                animateLike(false);
            }
        }else if(request instanceof  AttentionModel) {
            AttentionModel repliedModel = (AttentionModel) request;
            if (errCode == 0
                    && repliedModel.likeItems.size() > 0) {
                // Same for attention, under the key that bindAttention subscribes to.
                AttentionManager.getInstance().dispatch(repliedModel.likeItems.get(0).likeKey, new LikeItemState((repliedModel.likeItems.get(0))));
            }
            // Each reply detaches this adapter from its own model. The field is cleared only if no
            // newer click has replaced it with another model.
            repliedModel.removeLoadListener(this);
            if (attentionModel == repliedModel) {
                attentionModel = null;
            }
        }
    }

    /**
     * Empties both parallel lists together so they stay aligned; the pager is not notified here.
     */
    public void clearItems() {
        if (views != null) {
            views.clear();
        }
        if (items != null) {
            items.clear();
        }

    }

    /**
     * viewholder
     */
    public static class AlbumViewHolder implements DetailEventSubscriber.DetailEventListener,
            LikeEventSubscriber.LikeEventListener {
        /**
         * CP 头布局
         */
        RelativeLayout cpLayout;
        TXImageView cpImage;
        TextView cpName;
        ImageView attentIcon;


        ImageView loveIcon;
        TextView loveCount;
        /**
         * 分享组件
         */
        DetailShareView shareView;

        ScrollView watchScroll;
        FrameLayout topMask;
        FrameLayout bottomMask;

        /**
         * 播放器layout
         */
        FrameLayout playerContainer;

        /**
         * poster image
         */
        TXImageView posterImage;

        /**
         * 全屏播放回看
         */
        RelativeLayout playbackLayout;
        /**
         * 视频预览
         */
        TXImageView watchPosterImage;
        TextView watchPosterTitle;
        TextView watchPosterScore;
        MarkLabelView watchPosterCategory;
        TextView watchPosterSub;
        LinearLayout watchPosterSubLayout;
        TagFlowLayout watchPosterTags;
        TextView watchPosterIntro;
        TextView seeMore;
        /**
         * 点赞数据
         */
        public LikeItem likeItem;
        /**
         * Set by bindAttention; requestAttention reads its likeState to choose the option.
         */
        public LikeItem attentionItem;
        /**
         * Both arrays are indexed by likeState, so refreshLike handles only states 0 and 1; for
         * example, state 1 gives home_ic_love_selected and like_red.
         */
        private int[] loveIcons = new int[]{R.drawable.home_ic_love_default, R.drawable.home_ic_love_selected};
        private int[] loveColors = new int[]{R.color.like_grey, R.color.like_red};
        /**
         * Each holder has its own subscribers, so each page listens for its own like and attention
         * keys.
         */
        private LikeEventSubscriber likeModel = new LikeEventSubscriber();
        private DetailEventSubscriber attentionModel = new DetailEventSubscriber();

        /**
         * Subscribes this holder to like events for the item's key and draws the current state.
         */
        public void bindLike(LikeItem iLikeItem) {
            Logger.info(TAG, "ivLoveBind, iLikeItem = " + iLikeItem.toString());
            likeItem = iLikeItem;
            likeModel.subscribe(likeItem.likeKey, this);
            refreshLike(likeItem);
        }

        public void bindAttention(LikeItem iAttentionItem) {
            Logger.info(TAG, "attentionBind, iAttentionItem = " + iAttentionItem.toString());
            attentionItem = iAttentionItem;
            attentionModel.subscribe(attentionItem.likeKey, this);
            refreshAttention(attentionItem);
        }

        @Override
        public void onLikeEvent(LikeItemRecord iLikeEvent) {
            Logger.info(TAG, "onLikeDataChanged, iLikeItem = " + iLikeEvent.toLikeItem().toString());
            // The event payload is only logged; the new state is read back from LikeManager for
            // the bound item.
            likeItem = LikeManager.getInstance().updateLikeItem(likeItem);
            refreshLike(likeItem);
        }

        private void refreshLike(LikeItem iItem) {
            loveIcon.setImageResource(loveIcons[iItem.likeState]);
            loveCount.setTextColor(SYNApplication.getAppContext().getResources().getColor(loveColors[iItem.likeState]));
            ONAViewUtil.setNumText(loveCount, iItem.number);
        }

        @Override
        public void onDetailEvent(LikeItemState iAttentionEvent) {
            Logger.info(TAG, "onAttentionDataChanged, iAttentionItem = " + iAttentionEvent.toLikeItem().toString());
            // The attention icon is set here when an event arrives, and by bindAttention from the
            // bound state.
            attentionItem = AttentionManager.getInstance().updateLikeItem(attentionItem);
            refreshAttention(attentionItem);
        }

        /**
         * Only state 0 shows cp_weiguanzhu; every other state shows cp_yiguanzhu.
         */
        private void refreshAttention(LikeItem iItem) {
            if (iItem.likeState == 0) {        //0表示取消关注
                attentIcon.setImageDrawable(SYNApplication.getAppContext().getResources().getDrawable(R.drawable.cp_weiguanzhu));

            } else {
                attentIcon.setImageDrawable(SYNApplication.getAppContext().getResources().getDrawable(R.drawable.cp_yiguanzhu));
            }
        }
    }
}
