/*
 * Supplies the rank list's tag row with views: each MarkLabel becomes a MarkLabelView, inflated
 * from view_watch_tag_item and given that label.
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

class RankTagAdapter extends TagAdapter<MarkLabel> {
    final ONARankListView view;

    RankTagAdapter(ONARankListView view, List datas) {
        super(datas);
        this.view = view;
    }

    @Override
    public View getView(FlowLayout parent, int position, MarkLabel markLabel) {
        // Inflated against mlvBoardLabel for its layout params but not attached to it. The cast
        // requires the layout's root to be a MarkLabelView.
        MarkLabelView markLabelView = (MarkLabelView) LayoutInflater.from(view.context).inflate(R.layout.view_watch_tag_item, view.mlvBoardLabel, false);
        markLabelView.setLabel(markLabel, null);
        return markLabelView;
    }
}
