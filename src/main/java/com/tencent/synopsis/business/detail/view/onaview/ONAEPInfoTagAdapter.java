/*
 * Turns each MarkLabel of a list into a tag TextView whose text is the label's content, inflating
 * it with the owning ONAEPInfoView's context.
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

class ONAEPInfoTagAdapter extends TagAdapter<MarkLabel> {


  final ONAEPInfoView owner;

  ONAEPInfoTagAdapter(ONAEPInfoView owner, List<MarkLabel> list) {
    super(list);
    this.owner = owner;
  }

  @Override
  public View getView(FlowLayout parent, int position, MarkLabel o) {
    // Layout params come from owner.tagFlowLayout rather than the parent argument, and
    // attachToRoot is false, so attaching the returned view is left to the caller.
    TextView tvTag = (TextView) LayoutInflater.from(owner.context)
        .inflate(R.layout.view_tag_item, owner.tagFlowLayout, false);
    tvTag.setText(o.content);

    return tvTag;
  }
}
