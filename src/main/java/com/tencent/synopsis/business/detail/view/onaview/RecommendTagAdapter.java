/*
 * Tag adapter for the recommend row. For each MarkLabel it inflates a TextView from view_tag_item,
 * using the owning view's context, and sets the label's content as the text.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.view.flowlayout.FlowLayout;
import com.tencent.synopsis.view.flowlayout.TagAdapter;

import java.util.List;

class RecommendTagAdapter extends TagAdapter<MarkLabel> {
    final ONARecommendView recommendView;

    RecommendTagAdapter(ONARecommendView recommendView, List list) {
        super(list);
        this.recommendView = recommendView;
    }

    @Override
    public View getView(FlowLayout parent, int position, MarkLabel s) {
        // Inflates with tagFlowLayout as the parent but with attachToRoot false, so layout params
        // come from that parent and the flow layout adds the view itself. The layout's root must
        // be a TextView or the cast fails.
        TextView tv = (TextView) LayoutInflater.from(this.recommendView.context).inflate(R.layout.view_tag_item, this.recommendView.tagFlowLayout, false);
        tv.setText(s.content);
        return tv;
    }
}
