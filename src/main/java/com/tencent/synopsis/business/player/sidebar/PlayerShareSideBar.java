/*
 * Full-screen share panel. The constructor inflates its layout, finds the BigIcoShareView and
 * gives it a PlayerShareListener bound to this panel. onReceiveInfo forwards a ShareReqInfo
 * payload to that view.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.sharer.ShareListener;
import com.tencent.synopsis.business.share.view.BigIcoShareView;

/**
 * 全屏状态下分享View
 */
public class PlayerShareSideBar extends AbstractPlayerSideBar {

    private ShareReqInfo shareInfo;
    WeakHandler handler = new WeakHandler(Looper.getMainLooper());
    private BigIcoShareView shareView;
    /**
     * Initialised as a field so the listener exists before the constructor body passes it to
     * setListener.
     */
    private ShareListener shareListener = new PlayerShareListener(this);

    public PlayerShareSideBar(Context context, SideBarType sideBarType) {
        super(context, sideBarType);
        LayoutInflater.from(context).inflate(R.layout.layout_full_screen_share_side_bar, this);
        shareView = findViewById(R.id.layout_share_content);
        shareView.setListener(shareListener);
    }

    @Override
    public void onReceiveInfo(SideBarMessage info) {
        // Callers must pass a non-null message. Payloads of any other type, or null data, are
        // ignored and the previous share info stays.
        Object messageData = info.getData();
        if (messageData instanceof ShareReqInfo) {
            shareInfo = (ShareReqInfo) messageData;
            shareView.setReqInfo(shareInfo);
        }
    }

}
