/*
 * Share bar for a detail page with two fixed direct-share buttons, Weixin circle first and Weixin
 * friends second. A third button opens a BottomShareDialog. Every action needs a ShareReqInfo set
 * through setReqInfo first; clicks before that do nothing. A direct share marks the request as
 * DIRECT_SHARE, reports it through ShareHelper, then dispatches it through a ShareFacade with a
 * DefaultShareListener.
 */
package com.tencent.synopsis.business.share.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.facade.ShareFacade;
import com.tencent.synopsis.business.share.sharer.DefaultShareListener;
import com.tencent.synopsis.business.share.sharer.Sharer;
import com.tencent.synopsis.business.share.util.ShareHelper;

public class DetailShareView extends LinearLayout implements View.OnClickListener {

    private ShareReqInfo reqInfo;

    /**
     * Kept so that onConfigurationChanged can dismiss it; each click on the more button replaces
     * it with a new dialog.
     */
    private BottomShareDialog moreDialog;
    private ImageButton shareFirstButton;
    private ImageButton shareSecondButton;
    private ImageButton shareMoreButton;

    private ShareFacade shareDispatcher;

    /**
     * One listener instance is shared by both direct-share buttons.
     */
    private DefaultShareListener resultCallback = new DefaultShareListener();

    public DetailShareView(Context context) {
        super(context);
        init(context, null);
    }

    public DetailShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater factory = LayoutInflater.from(context);
        factory.inflate(R.layout.layout_detail_share_view, this);

        shareFirstButton = (ImageButton) findViewById(R.id.button_share_1st);
        shareFirstButton.setOnClickListener(this);

        shareSecondButton = (ImageButton) findViewById(R.id.button_share_2nd);
        shareSecondButton.setOnClickListener(this);

        shareMoreButton = (ImageButton)findViewById(R.id.button_share_more);
        shareMoreButton.setOnClickListener(this);

        shareDispatcher = new ShareFacade();
    }

    public void setReqInfo(ShareReqInfo reqInfo) {
        this.reqInfo = reqInfo;
    }

    /**
     * Closes an open more dialog when the configuration changes, for example on rotation, so it is
     * not carried across the change.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(moreDialog != null && moreDialog.isShowing()){
            moreDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_share_1st:
                if (reqInfo != null) {
                    // operType is written on the shared reqInfo object, so other holders of that
                    // object see DIRECT_SHARE afterwards unless they set it again.
                    reqInfo.operType = ShareReqInfo.ShareOperType.DIRECT_SHARE;
                    // The report is made before dispatch, so it is recorded even if the share then
                    // fails.
                    ShareHelper.reportShare(reqInfo, null, Sharer.SharePlatform.WEI_XIN_CIRCLE);
                    shareDispatcher.share(reqInfo, Sharer.SharePlatform.WEI_XIN_CIRCLE, resultCallback);
                }
                break;
            case R.id.button_share_2nd:
                if (reqInfo != null) {
                    reqInfo.operType = ShareReqInfo.ShareOperType.DIRECT_SHARE;
                    ShareHelper.reportShare(reqInfo, null, Sharer.SharePlatform.WEI_XIN);
                    shareDispatcher.share(reqInfo, Sharer.SharePlatform.WEI_XIN, resultCallback);
                }
                break;
            case R.id.button_share_more:
                // The dialog is built on the top activity rather than on this view's context; when
                // there is no top activity, the click is ignored.
                if (reqInfo != null && SYNApplication.getTopActivity() != null) {
                    moreDialog = new BottomShareDialog.ShareDialogBuilder(SYNApplication.getTopActivity())
                            .setShareReqInfo(reqInfo).setShowOther(true).setShowAttention(true).build();
                    moreDialog.show();
                }
                break;
            default:
                break;
        }
    }
}
