/*
 * A horizontal row of share buttons plus a replay button, inflated from a layout. Each share tap
 * is mapped to a Sharer.SharePlatform and reported through ShareHelper when share info is set. It
 * is then handed to ShareFacade with a DefaultShareListener created in the constructor. The owner
 * supplies the ShareReqInfo through setShareInfo and wires replay through setReplayClickListener,
 * because this view attaches no listener to the replay button itself.
 */
package com.tencent.synopsis.business.player.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.facade.ShareFacade;
import com.tencent.synopsis.business.share.sharer.DefaultShareListener;
import com.tencent.synopsis.business.share.sharer.Sharer;
import com.tencent.synopsis.business.share.util.ShareHelper;

/**
 * 分享按钮
 *
 */

public class PlayerTipsShareView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ImageView weixinButton;
    private ImageView weixinCircleButton;
    private ImageView synButton;
    private ImageView replayButton;

    private ImageView weiboButton;
    private ImageView qzoneButton;
    private ImageView qqFriendButton;
    private ImageView dividerView;

    /**
     * Held by reference and changed in onClick, so the caller's ShareReqInfo object sees its
     * operType become DIRECT_SHARE after a tap.
     */
    private ShareReqInfo shareInfo;
    private ShareFacade shareReporter;
    private DefaultShareListener sharer;

    public PlayerTipsShareView(Context context) {
        super(context);
        // Both constructors build the facade and listener before initView, so they exist before
        // any click can arrive.
        shareReporter = new ShareFacade();
        sharer = new DefaultShareListener();
        initView(context, null);
    }

    public PlayerTipsShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        shareReporter = new ShareFacade();
        sharer = new DefaultShareListener();
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_click_share_buttons, this);
        setOrientation(HORIZONTAL);
        weixinButton = (ImageView) findViewById(R.id.imageShareWeiXin);
        weixinButton.setOnClickListener(this);
        weixinCircleButton = (ImageView) findViewById(R.id.imageShareWeiXinCircle);
        weixinCircleButton.setOnClickListener(this);
        qzoneButton = (ImageView) findViewById(R.id.imageQZone);
        qzoneButton.setOnClickListener(this);
        weiboButton = (ImageView) findViewById(R.id.imageShareWeiBo);
        weiboButton.setOnClickListener(this);
        qqFriendButton = (ImageView) findViewById(R.id.imageShareQQFriend);
        qqFriendButton.setOnClickListener(this);
        synButton = (ImageView) findViewById(R.id.imageShareSyn);
        synButton.setOnClickListener(this);
        dividerView = (ImageView) findViewById(R.id.share_divider);
        // No click listener is set here; replay taps reach nothing until setReplayClickListener is
        // called.
        replayButton = (ImageView) findViewById(R.id.imageReplay);
    }

    public void setShareInfo(ShareReqInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Toggles the six share buttons and the divider together. The replay button is left visible,
     * which gives the replay-only layout used for the simple player.
     */
    public void setButtonsVisible(boolean visible) {
        synButton.setVisibility(visible ? VISIBLE : GONE);
        dividerView.setVisibility(visible ? VISIBLE : GONE);
        weixinButton.setVisibility(visible ? VISIBLE : GONE);
        weixinCircleButton.setVisibility(visible ? VISIBLE : GONE);
        weiboButton.setVisibility(visible ? VISIBLE : GONE);
        qqFriendButton.setVisibility(visible ? VISIBLE : GONE);

        qzoneButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Replaces any earlier listener; PlayerTipsView calls this on every completion display.
     */
    public void setReplayClickListener(OnClickListener listener) {
        replayButton.setOnClickListener(listener);
    }

    public void setReplayIcon(@DrawableRes int drawableRes) {
        replayButton.setImageResource(drawableRes);
    }

    @Override
    public void onClick(View view) {
        // Stays null for a view id not matched below, and that null platform is still passed on to
        // reporting and sharing.
        Sharer.SharePlatform platform = null;
        switch (view.getId()) {
            case R.id.imageShareSyn:
                platform = Sharer.SharePlatform.SU_KAN;
                break;
            case R.id.imageShareWeiXin:
                platform = Sharer.SharePlatform.WEI_XIN;
                break;
            case R.id.imageShareWeiXinCircle:
                platform = Sharer.SharePlatform.WEI_XIN_CIRCLE;
                break;
            case R.id.imageQZone:
                platform = Sharer.SharePlatform.QQ_ZONE;
                break;
            case R.id.imageShareQQFriend:
                platform = Sharer.SharePlatform.QQ_FRIEND;
                break;
            case R.id.imageShareWeiBo:
                platform = Sharer.SharePlatform.SINA_WEIBO;
                break;
        }

        // Reporting is skipped when no share info was set, but the share call below still runs
        // with a possibly null shareInfo.
        if(shareInfo != null) {
            shareInfo.operType = ShareReqInfo.ShareOperType.DIRECT_SHARE;
            ShareHelper.reportShare(shareInfo, null, platform);
        }

        // The same listener instance created at construction is reused for every tap.
        shareReporter.share(shareInfo, platform, sharer);
    }
}
