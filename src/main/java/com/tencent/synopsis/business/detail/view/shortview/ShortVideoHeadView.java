/*
 * Header for a short-video detail page, with the title and an optional prefix, a look-all toggle,
 * a like button with its count, and share and comment buttons. Like state reaches updateLikeState
 * from three places: the VideoInfo given to setData, the reply to a LikeOptionModel request, and
 * LikeManager events delivered through FEventSubscriber. The constructor registers on the named
 * PlayDetail event bus. A VideoPlayEvent for a non-ORIGINAL scene rebinds the header while its
 * context is the top activity. unregister leaves the bus and detaches from any pending like
 * request.
 */
package com.tencent.synopsis.business.detail.view.shortview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.personal.request.LikeOptionModel;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.event.FEventSubscriber;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ONAViewUtil;

import java.util.ArrayList;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShortVideoHeadView extends RelativeLayout implements FEventSubscriber.FEventListener,
    ProtocolRequest.LoadListener {

  @BindView(R.id.rl_like)
  RelativeLayout rlLike;

  @BindView(R.id.iv_like)
  ImageView ivLike;

  @BindView(R.id.tv_like_num)
  TextView tvLike;

  @BindView(R.id.tv_title)
  TextView tvTitle;

  @BindView(R.id.rl_look_all)
  RelativeLayout rlLookAll;

  @BindView(R.id.iv_look_all)
  ImageView ivLookAll;

  @BindView(R.id.rl_share)
  RelativeLayout rlShare;

  @BindView(R.id.iv_share)
  ImageView ivShare;

  @BindView(R.id.tv_share)
  TextView tvShare;

  @BindView(R.id.rl_comment)
  RelativeLayout rlComment;

  @BindView(R.id.iv_comment)
  ImageView ivComment;

  @BindView(R.id.tv_comment_num)
  TextView tvCommentNum;

  @BindView(R.id.tv_prefix)
  TextView tvPrefix;
  /**
   * Current video. Every handler reads it, so setData must run before clicks or like events
   * arrive.
   */
  VideoInfo videoInfo;
  private LikeOptionModel likeRequest;
  private FEventSubscriber likeRegistry;
  protected EventBus eventBus;
  private CommentTextUtils.ConfirmListener commentListener;
  private BottomShareDialog shareDialog;

  /**
   * 为 true 时标题单行显示，可点击展开
   */
  private boolean titleExpanded = true;
  private boolean likeSubmitted = true;
  /**
   * Set only when operation 1 is sent. The next updateLikeState that sees a liked item plays the
   * scale animation once and clears it, whichever source triggered the update.
   */
  private boolean pendingLikeAnimation = false;
  private Context context;

  public ShortVideoHeadView(Context context) {
    super(context);
    LayoutInflater.from(context)
        .inflate(R.layout.layout_short_video_headview, this);
    ButterKnife.bind(this);
    this.context = context;
    likeRegistry = new FEventSubscriber();

    // Registering here means unregister must run when the view is discarded; every subscriber on
    // the same named bus receives the same VideoPlayEvent.
    eventBus = EventBusRegistry.get("PlayDetail");
    eventBus.register(this);

  }

  public void setData(VideoInfo videoInfo) {
    this.videoInfo = videoInfo;
    Logger.info("ShortVideoHeadView", "SetData- >videoInfo" + videoInfo);
    // likeItem and commonInfo must be non-null. The current item's record is sent to LikeManager
    // under its key before the button is drawn from it.
    likeRegistry.subscribe(videoInfo.likeItem.likeKey, this);
    LikeManager.getInstance()
        .dispatch(videoInfo.likeItem.likeKey, new LikeItemRecord(videoInfo.likeItem));
    updateLikeState(videoInfo.likeItem);

    rlLike.setOnClickListener(v -> onLikeClick());
    rlShare.setOnClickListener(v -> onShareClick());

    if (StringUtil.isEmptyString(videoInfo.verInfo)) {
      //标题正常显示，不带前缀
      setTitle(videoInfo.commonInfo.title);

      tvPrefix.setVisibility(GONE);
    } else {
      //标题带前缀，将前缀缩进显示
      tvPrefix.setText(videoInfo.verInfo);
      // In this branch the title reaches tvTitle through setIndentAfterDraw along with the prefix
      // view, not through setTitle.
      ONAViewUtil.setIndentAfterDraw(videoInfo.commonInfo.title, tvPrefix, tvTitle);
      tvPrefix.setVisibility(VISIBLE);
      //布局完成后检查标题是否被截断
      tvTitle.post(() -> updateLookAllVisibility(tvTitle));
    }

    // A missing commentItem shows the same label as a count of "0".
    if (videoInfo.commentItem == null) {
      setCommentCount("0");

    } else {
      setCommentCount(videoInfo.commentItem.number);
    }

  }

  /**
   * 确定标题是否被截断，如有截断设置“查看全文”，否则隐藏“查看全文”
   *
   * @param tv 标题
   */
  private void updateLookAllVisibility(TextView tv) {
    // Runs only while titleExpanded is true, the single-line state. After toggleTitleExpand sets
    // it false, the button is left as it is.
    if (!titleExpanded) {
      return;
    }
    final Layout layout = tv.getLayout();
    if (layout == null) {
      return;
    }
    final int lines = layout.getLineCount();
    if (lines <= 0) {
      return;
    }
    // Only the last line is checked. For a one-line title with 12 characters cut,
    // getEllipsisCount(0) is 12 and the button appears. A count of 0 uses INVISIBLE, so the
    // button's space stays reserved.
    final int ellipsis = layout.getEllipsisCount(lines - 1);
    if (ellipsis > 0) {
      rlLookAll.setOnClickListener(v -> toggleTitleExpand());
      rlLookAll.setVisibility(VISIBLE);

      // Sent each time the check finds truncation, which includes every setData call with a long
      // title.
      Properties properties = new Properties();
      properties.put("SceneType", 103);
      ReportManager.reportEvent("client_expose_report", properties);
    } else {
      rlLookAll.setVisibility(INVISIBLE);
    }
  }

  /**
   * Switches between single-line and multi-line titles, swapping the arrow drawable and reapplying
   * the prefix indent after the line mode changes; only the expanding direction sends a click
   * report.
   */
  final void toggleTitleExpand() {
    if (titleExpanded) {
      //展开标题
      tvTitle.setEllipsize(null);
      tvTitle.setSingleLine(false);

      ONAViewUtil.setIndentAfterDraw(videoInfo.commonInfo.title, tvPrefix, tvTitle);

      titleExpanded = false;
      ivLookAll.setBackgroundResource(R.drawable.video_title_pull);

      Properties properties = new Properties();
      properties.put("clickSceneType", 107);
      ReportManager.reportEvent("client_universal_click_report", properties);
    } else {
      //收缩标题
      tvTitle.setEllipsize(TextUtils.TruncateAt.END);
      tvTitle.setSingleLine(true);

      ivLookAll.setBackgroundResource(R.drawable.video_title_push);
      ONAViewUtil.setIndentAfterDraw(videoInfo.commonInfo.title, tvPrefix, tvTitle);

      titleExpanded = true;
    }
  }

  final void onLikeClick() {

    // With no likeItem, nothing is sent. likeState 0 sends operation 1 and arms the animation, and
    // any other state sends 2. The view itself waits for onLoadFinish to change.
    if (videoInfo.likeItem != null) {

      likeSubmitted = false;
      // Each click makes a new request. likeRequest holds only the latest one, so unregister can
      // detach only that one.
      likeRequest = new LikeOptionModel();
      likeRequest.addLoadListener(this);
      ArrayList<LikeItem> likeItems = new ArrayList<>();
      likeItems.add(videoInfo.likeItem);

      if (videoInfo.likeItem.likeState == 0) {
        likeRequest.updateLike(likeItems, (byte) 1);
        pendingLikeAnimation = true;
      } else {
        likeRequest.updateLike(likeItems, (byte) 2);
      }

    }
  }

  private void setTitle(String title) {
    if (tvTitle != null) {
      tvTitle.setText(title);
      //布局完成后检查标题是否被截断
      tvTitle.post(() -> updateLookAllVisibility(tvTitle));
    }
  }

  private void updateLikeState(LikeItem likeItem) {
    // likeState 0 draws the plain icon and one text color; any other value draws the liked icon
    // and a second color.
    if (likeItem.likeState == 0) {
      ivLike.setImageResource(R.drawable.detail_like);
      tvLike.setTextColor(Color.parseColor("#646464"));
    } else {
      ivLike.setImageResource(R.drawable.detail_liked);
      tvLike.setTextColor(Color.parseColor("#ff2b50"));
      if (pendingLikeAnimation) {
        final ScaleAnimation scaleAnim = (ScaleAnimation) AnimationUtils
            .loadAnimation(SYNApplication.getAppContext(), R.anim.like_scale);
        ivLike.startAnimation(scaleAnim);
        pendingLikeAnimation = false;
      }
    }
    ONAViewUtil.setCappedNum(tvLike, likeItem.number, "点赞");
  }

  final void onShareClick() {
    // The dialog is built on the top activity, so nothing opens when there is none or before
    // setData.
    if (videoInfo != null && SYNApplication.getTopActivity() != null) {
      shareDialog = new BottomShareDialog.ShareDialogBuilder(SYNApplication.getTopActivity())
          .setShareReqInfo(
              new ShareReqInfo(ShareReqInfo.ShareScence.DETAIL_SHARE, videoInfo.shareItem,
                  videoInfo.vid)).setShowAttention(true)
          .setShowOther(true).setShowAttention(true).build();
      shareDialog.show();
    }
  }

  public void setCommentListener(CommentTextUtils.ConfirmListener commentListener) {
    this.commentListener = commentListener;

    // videoInfo is read at click time, so the report follows the latest setData. It is sent only
    // when a listener is set and the video has a commentItem, whose action must then be non-null.
    rlComment.setOnClickListener(v -> {
      if (commentListener != null) {
        commentListener.onConfirm();
        if (videoInfo.commentItem != null) {
          ReportManager.reportEventBean(videoInfo.commentItem.action.reportEvent);
        }
      }
    });


  }


  public void setCommentCount(String number) {
    if (tvCommentNum != null) {
      // An empty string or "0" shows the fixed label instead of a number.
      if (StringUtil.isEmptyString(number) || number.equals("0")) {
        tvCommentNum.setText("评论");
      } else {
        tvCommentNum.setText(number);
      }

    }
  }

  /**
   * Both steps are guarded, so this can run before any like click or more than once.
   */
  public void unregister() {
    if (likeRequest != null) {
      likeRequest.removeLoadListener(this);
    }
    if (eventBus != null) {
      eventBus.unregister(this);
    }
  }

  @Override
  public void onLoadFinish(ProtocolRequest protocolRequest, int errCode, boolean isRefresh, boolean hasMore) {
    if (protocolRequest instanceof LikeOptionModel) {
      final LikeOptionModel request = (LikeOptionModel) protocolRequest;
      // On success, only items whose likeKey matches the current video are applied, redrawn and
      // re-dispatched through LikeManager; an empty list returns at once.
      if (errCode == 0) { //点赞请求回包
        if (request.likeItems == null || request.likeItems
            .isEmpty()) {
          return;
        }
        for (LikeItem likeItem : request.likeItems) {
          // Compared with videoInfo as it is when the reply arrives, so after setData switches
          // videos, items for the old key are not applied.
          if (likeItem.likeKey.equals(videoInfo.likeItem.likeKey)) {
            videoInfo.likeItem = likeItem;
            updateLikeState(likeItem);

            LikeManager.getInstance()
                .dispatch(likeItem.likeKey, new LikeItemRecord(likeItem));
          }
        }
      }
      request.removeLoadListener(this);
      // Cleared only when it still points to this request, so a newer click's request stays
      // tracked.
      if (likeRequest == request) {
        likeRequest = null;
      }
    }
  }

  @Override
  public void onFEvent(LikeItemRecord updatedEvent) {
    // The current item is replaced with LikeManager's stored state for it and then redrawn.
    final LikeItem likeItem = LikeManager.getInstance()
        .updateLikeItem(videoInfo.likeItem);
    videoInfo.likeItem = likeItem;
    updateLikeState(likeItem);
  }

  @Subscribe
  public void onChangeVideoInfo(VideoPlayEvent videoPlayEvent) {
    if (videoPlayEvent != null && videoPlayEvent.getVideoInfo() != null) {
      // Only the header whose context is the foreground activity reacts, so headers on background
      // pages sharing the bus keep their video; events for the ORIGINAL player scene are left
      // alone.
      if (context == SYNApplication.getTopActivity()
          && videoPlayEvent.getPlayerScene() != PlayerInfo.PlayerScene.ORIGINAL) {
        VideoInfo videoInfo = videoPlayEvent.getVideoInfo();

        if (videoInfo != null) {
          // setData subscribes the new like key and resets the title, like state and comment count
          // for the new video.
          setData(videoInfo);
        }
      }
    }
  }



}
