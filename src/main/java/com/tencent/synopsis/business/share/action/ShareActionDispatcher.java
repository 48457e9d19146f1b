package com.tencent.synopsis.business.share.action;

import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.facade.ShareFacade;
import com.tencent.synopsis.business.share.sharer.ShareListener;
import com.tencent.synopsis.business.share.sharer.Sharer.SharePlatform;

/**
 * Starts a direct share from a button outside the share panel: fetches the share object for the
 * request and hands it to the platform's sharer, like the panel does.
 */
public class ShareActionDispatcher extends ShareFacade {

    /** A null request or platform shares nothing. */
    public void dispatch(ShareReqInfo shareReqInfo, SharePlatform platform, ShareListener listener) {
        share(shareReqInfo, platform, listener);
    }
}
