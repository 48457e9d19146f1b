/*
 * Shows a horizontal row of share buttons and a replay button, inflated from a layout into this
 * LinearLayout. A click on a share button goes to onClick, which maps the button to a share
 * platform. It then hands the request set through setShareReqInfo to ShareSender, and after that
 * to the view's own dispatcher together with its registry. A click on the replay button is handled
 * only by the listener passed to setReplayClickListener.
 */
package com.tencent.synopsis.business.player.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.share.action.ShareActionDispatcher;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.sender.ShareSender;
import com.tencent.synopsis.business.share.sharer.Sharer;
import com.tencent.synopsis.business.share.sharer.SharerRegistry;

public class PlayerTipsShareView extends LinearLayout implements View.OnClickListener {

    //微信好友
    private ImageView weiXinButton;

    //微信朋友圈
    private ImageView weiXinCircleButton;

    //QQ空间
    private ImageView qZoneButton;

    //微博
    private ImageView weiBoButton;

    //qq好友
    private ImageView qqFriendButton;

    //重播
    private ImageView replayButton;

    private Context context;

    /**
     * Stays null until setShareReqInfo is called; while it is null, onClick skips ShareSender but
     * still dispatches.
     */
    private ShareReqInfo shareReqInfo;
    /**
     * Each view owns one dispatcher and one registry, created with the view and passed together on
     * every click.
     */
    private ShareActionDispatcher shareDispatcher = new ShareActionDispatcher();
    private SharerRegistry sharerRegistry = new SharerRegistry();

    public PlayerTipsShareView(Context context){
        super(context);
        initViews(context);
    }

    public PlayerTipsShareView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors end here; the layout must contain the five share ids, because each lookup
     * is used at once with no null check.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_click_share_buttons, this);

        this.setOrientation(HORIZONTAL);

        this.weiXinButton = (ImageView) findViewById(R.id.imageShareWeiXin);
        this.weiXinButton.setOnClickListener(this);

        this.weiXinCircleButton = (ImageView) findViewById(R.id.imageShareWeiXinCircle);
        this.weiXinCircleButton.setOnClickListener(this);

        this.qZoneButton = (ImageView) findViewById(R.id.imageQZone);
        this.qZoneButton.setOnClickListener(this);

        this.weiBoButton = (ImageView) findViewById(R.id.imageShareWeiBo);
        this.weiBoButton.setOnClickListener(this);

        this.qqFriendButton = (ImageView) findViewById(R.id.imageShareQQFriend);
        this.qqFriendButton.setOnClickListener(this);

        // Replay gets no listener here, so its clicks never reach onClick and do nothing until
        // setReplayClickListener supplies one.
        this.replayButton = (ImageView) findViewById(R.id.imageReplay);
    }

    public final void setShareReqInfo(ShareReqInfo info) {
        this.shareReqInfo = info;
    }

    public final void setReplayClickListener(View.OnClickListener onClickListener) {
        replayButton.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id not listed below, and that null is still passed on to ShareSender
        // and the dispatcher.
        Sharer.SharePlatform platform = null;
        switch (v.getId()) {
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
            default:
                break;
        }

        if (shareReqInfo != null) {
            // This changes the caller's request object, so the same ShareReqInfo keeps the
            // DIRECT_SHARE type afterwards.
            shareReqInfo.operType = ShareReqInfo.ShareOperType.DIRECT_SHARE;
            ShareSender.send(shareReqInfo, null, platform);
        }

        // Runs whether or not shareReqInfo was set, so the dispatcher can receive a null request.
        shareDispatcher.dispatch(shareReqInfo, platform, sharerRegistry);
    }
}
