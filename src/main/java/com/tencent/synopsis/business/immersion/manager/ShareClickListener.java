/*
 * Click handler for the title bar's more button, built by ImmersionControlManager.onPageSelected
 * for one feed item. Each click builds a new BottomShareDialog on the top activity and stores it
 * in manager.shareDialog. The manager dismisses that dialog on window-type changes, and the guide
 * task checks it before showing.
 */
package com.tencent.synopsis.business.immersion.manager;

import android.view.View;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;

final class ShareClickListener implements View.OnClickListener {
    private final ImmersionControlManager manager;
    private final ImmersionFeedItem feedItem;

    private ShareClickListener(ImmersionControlManager manager, ImmersionFeedItem feedItem) {
        this.manager = manager;
        this.feedItem = feedItem;
    }

    public static View.OnClickListener create(ImmersionControlManager manager, final ImmersionFeedItem feedItem) {
        return new ShareClickListener(manager, feedItem);
    }

    @Override
    public void onClick(View v) {
        // shareItem is non-null here because onPageSelected attaches this listener only to items
        // whose shareItem has a non-empty dataKey.
        ShareReqInfo bottomDialogInfo = new ShareReqInfo(ShareReqInfo.ShareScence.DETAIL_SHARE, feedItem.feedItem.shareItem, feedItem.vid);
        bottomDialogInfo.feedID = feedItem.feedItem.feedsId;
        manager.shareDialog = new BottomShareDialog.ShareDialogBuilder(SYNApplication.getTopActivity()).setShareReqInfo(bottomDialogInfo).setShowOther(true).build();
        manager.shareDialog.show();
    }
}
