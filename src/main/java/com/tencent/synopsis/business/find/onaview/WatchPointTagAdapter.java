/*
 * Builds the watch-point poster's tag views: each MarkLabel is shown in a MarkLabelView inflated
 * from view_watch_tag_item and labeled with it.
 */
package com.tencent.synopsis.business.find.onaview;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.flowlayout.FlowLayout;
import com.tencent.synopsis.view.flowlayout.TagAdapter;

import java.util.List;

class WatchPointTagAdapter extends TagAdapter<MarkLabel> {
    final ONAFindWatchPointView view;

    WatchPointTagAdapter(ONAFindWatchPointView view, List datas) {
        super(datas);
        this.view = view;
    }

    @Override
    public View getView(FlowLayout parent, int position, MarkLabel markLabel) {
        // Inflated against tflPosterLabel for its layout params but not attached to it. The cast
        // requires the layout's root to be a MarkLabelView, and view.context must already be set.
        MarkLabelView markLabelView = (MarkLabelView) LayoutInflater.from(view.context).inflate(R.layout.view_watch_tag_item, view.tflPosterLabel, false);
        markLabelView.setLabel(markLabel, null);
        return markLabelView;
    }
}
