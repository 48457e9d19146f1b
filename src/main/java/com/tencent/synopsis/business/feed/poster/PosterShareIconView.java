/*
 * Shows four share targets, each as an icon and a label, that share the poster. Every view is
 * tagged with its SharePlatform and routes taps to onClick. onClick hands the tapped view to an
 * outside IconClickListener when one is set, or shares straight away through handleShare.
 * handleShare prefers a prepared ShareObj over a ShareReqInfo and always reports the button click
 * to the ShareListener.
 */
package com.tencent.synopsis.business.feed.poster;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.facade.ShareFacade;
import com.tencent.synopsis.business.share.sharer.ShareListener;
import com.tencent.synopsis.business.share.sharer.Sharer;

/**
 * desc: 用于展示海报下方分享图标
 */
public class PosterShareIconView extends ConstraintLayout implements View.OnClickListener {

  @BindView(R.id.iv_weChat)
  ImageView ivWeChat;
  @BindView(R.id.iv_friends)
  ImageView ivFriends;
  @BindView(R.id.tv_weChat)
  TextView tvWeChat;
  @BindView(R.id.tv_friends)
  TextView tvFriends;
  @BindView(R.id.iv_qq)
  ImageView ivQq;
  @BindView(R.id.iv_sina)
  ImageView ivSina;
  @BindView(R.id.tv_qq)
  TextView tvQq;
  @BindView(R.id.tv_sina)
  TextView tvSina;

  /**
   * Set once an image has been made; when present it takes precedence over shareReqInfo in
   * handleShare.
   */
  private ShareObj shareObj;

  private ShareReqInfo shareReqInfo;
  private ShareListener shareListener;
  private IconClickListener clickListener;

  /**
   * Facade through which handleShare sends both kinds of share request.
   */
  private ShareFacade shareHelper = new ShareFacade();

  public PosterShareIconView(Context context) {
    super(context);
    initView(context);
  }

  public PosterShareIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * Each icon and its label carry the same platform tag, so a tap on either shares to the same
   * target. handleShare reads the platform from that tag.
   */
  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.layout_share_icon, this);
    ButterKnife.bind(this);

    //添加事件点击的Listener
    ivWeChat.setTag(Sharer.SharePlatform.WEI_XIN);
    ivWeChat.setOnClickListener(this);
    ivFriends.setTag(Sharer.SharePlatform.WEI_XIN_CIRCLE);
    ivFriends.setOnClickListener(this);
    ivQq.setTag(Sharer.SharePlatform.QQ_FRIEND);
    ivQq.setOnClickListener(this);
    ivSina.setTag(Sharer.SharePlatform.SINA_WEIBO);
    ivSina.setOnClickListener(this);

    tvWeChat.setTag(Sharer.SharePlatform.WEI_XIN);
    tvWeChat.setOnClickListener(this);
    tvFriends.setTag(Sharer.SharePlatform.WEI_XIN_CIRCLE);
    tvFriends.setOnClickListener(this);
    tvQq.setTag(Sharer.SharePlatform.QQ_FRIEND);
    tvQq.setOnClickListener(this);
    tvSina.setTag(Sharer.SharePlatform.SINA_WEIBO);
    tvSina.setOnClickListener(this);
  }

  public void setShareObj(ShareObj shareObj) {
    this.shareObj = shareObj;
  }

  public void setShareReqInfo(ShareReqInfo shareReqInfo) {
    this.shareReqInfo = shareReqInfo;
  }

  public void setShareListener(ShareListener shareListener) {
    this.shareListener = shareListener;
  }

  /**
   * When an outside listener is set, this view does not share by itself; the listener decides when
   * to call handleShare.
   */
  @Override
  public void onClick(View view) {

    if( null != clickListener ) {
      clickListener.onIconClick(view);
    }else {
      handleShare(view);
    }

  }

  public void setClickListener(IconClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * The view passed in must carry a SharePlatform tag. When neither a share object nor a request
   * info is set, nothing is shared, yet the click is still reported.
   */
  public void handleShare(View view) {
    Sharer.SharePlatform platform = (Sharer.SharePlatform) view.getTag();

    if( null != shareObj ) {
      shareHelper.shareObj(shareObj, platform, shareListener);
    }else if( null != shareReqInfo ) {
      shareHelper.share(shareReqInfo, platform, shareListener);
    }

    if( null != shareListener ) {
      shareListener.onShareButtonClick(platform, shareReqInfo);
    }
  }


  /**
   * Lets the owner step in before sharing, for example to make the poster image first.
   */
  public interface IconClickListener {
    void onIconClick(View view);
  }
}
