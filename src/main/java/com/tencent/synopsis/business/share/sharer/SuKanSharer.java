/*
 * Shares a ShareObj to the SU_KAN platform by opening an in-app Hippy page instead of calling an
 * outside SDK. A feed ID takes priority over a video ID. A call that has neither ID fails at once
 * through the listener with code -4. One lazily created instance serves every caller.
 */
package com.tencent.synopsis.business.share.sharer;

import android.text.TextUtils;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.component.hippy.HippyPageNavigator;

public class SuKanSharer extends Sharer {

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built object.
     */
    private static volatile SuKanSharer instance;
    private SuKanSharer()
    {
    }

    public static SuKanSharer getInstance()
    {
        if (instance == null)
        {
            synchronized (SuKanSharer.class)
            {
                if (instance == null)
                {
                    instance = new SuKanSharer();
                }
            }
        }
        return instance;
    }


    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void share(ShareObj shareObj, ShareListener resultCallback) {
            //有feed_id时按feed分享, 否则用vid
            if(shareObj == null || (TextUtils.isEmpty(shareObj.getFeedID()) && TextUtils.isEmpty(shareObj.getVid()))){
                if(resultCallback != null){
                    resultCallback.onShareFailed(SharePlatform.SU_KAN, -4, "invaild param");
                }
                return;
            }

            // Both branches open the page on SYNApplication.getTopActivity() and return without
            // calling resultCallback, so only the invalid-input path reports back.
            if(!TextUtils.isEmpty(shareObj.getFeedID())){
                //按 feed_id 分享
                HippyPageNavigator.openFeedPubPage(SYNApplication.getTopActivity(),shareObj.getFeedID(),"");
            }else{
                //按 vid 分享
                HippyPageNavigator.openVideoPubFeedsPage(SYNApplication.getTopActivity(),shareObj.getVid(),"");
            }
    }
}
