/*
 * Supplies a FlowLayout with one freshly inflated MarkLabelView for each MarkLabel. It uses the
 * owning ONAAlbumFeatureView's context and tag container.
 */
package com.tencent.synopsis.business.collectalbum.view.onaview;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.flowlayout.FlowLayout;
import com.tencent.synopsis.view.flowlayout.TagAdapter;

import java.util.List;

class MarkLabelAdapter
  extends TagAdapter<MarkLabel>
{
  /**
   * Owning feature view. getView reads its context and tlTag on every call.
   */
  final ONAAlbumFeatureView view;
  
  MarkLabelAdapter(ONAAlbumFeatureView featureView, List labels)
  {
    super(labels);
    this.view = featureView;
  }
  
  @Override
  public View getView(FlowLayout parent, int position, MarkLabel label)
  {
    // A new view is inflated on each call. Passing tlTag with attachToRoot false only gives the
    // view tlTag's layout params, and the layout's root must be a MarkLabelView or the cast
    // throws.
    MarkLabelView labelView = (MarkLabelView)LayoutInflater.from(view.context).inflate(R.layout.view_watch_tag_item, view.tlTag, false);
    labelView.setLabel(label, null);
    return labelView;
  }
}
