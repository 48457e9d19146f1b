/*
 * Tag-click handler for the recommend row. It finds the MarkLabel at the clicked position, logs
 * its action URL, and opens it with ActionManager.openUrl using the owning ONARecommendView's
 * context.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.view.flowlayout.FlowLayout;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

class RecommendTagClickListener implements TagFlowLayout.OnTagClickListener {
    final ONARecommendView recommendView;
    /**
     * Raw list holding the same MarkLabel objects, in the same order, as the list given to
     * RecommendTagAdapter, so a click position picks the tag that was tapped.
     */
    final ArrayList markLabels;

    RecommendTagClickListener(ONARecommendView recommendView, ArrayList markLabels) {
        this.recommendView = recommendView;
        this.markLabels = markLabels;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        Logger.info("ONARecommendView", "URL" + ((MarkLabel)this.markLabels.get(position)).action.url);
        ActionManager.openUrl(((MarkLabel)this.markLabels.get(position)).action.url, this.recommendView.context);
        return true;
    }
}
