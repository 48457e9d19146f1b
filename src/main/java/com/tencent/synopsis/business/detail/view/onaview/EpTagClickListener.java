/*
 * Tag-click handler for the episode-info tag row. It looks up the MarkLabel at the clicked
 * position, logs its action URL, and opens that URL with the owning ONAEPInfoView's context.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.view.flowlayout.FlowLayout;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

class EpTagClickListener implements TagFlowLayout.OnTagClickListener {
    final ONAEPInfoView epInfoView;
    /**
     * Raw list that must hold MarkLabel objects in the same order as the tags shown, because
     * onTagClick casts by index.
     */
    final ArrayList markLabels;

    EpTagClickListener(ONAEPInfoView epInfoView, ArrayList markLabels) {
        this.epInfoView = epInfoView;
        this.markLabels = markLabels;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        Logger.info("ONAEPInfoView", "URL" + ((MarkLabel) this.markLabels.get(position)).action.url);
        ActionManager.openUrl(((MarkLabel) this.markLabels.get(position)).action.url, this.epInfoView.context);
        return true;
    }
}
