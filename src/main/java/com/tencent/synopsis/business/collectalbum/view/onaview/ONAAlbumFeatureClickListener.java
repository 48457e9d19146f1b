/*
 * Click listener that ties one ONAAlbumFeature to its ONAAlbumFeatureView. On a tap it passes
 * both, plus the tapped view, to the view's static onFeatureClick.
 */
package com.tencent.synopsis.business.collectalbum.view.onaview;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAlbumFeature;

final class ONAAlbumFeatureClickListener
  implements View.OnClickListener
{
  private final ONAAlbumFeature feature;
  private final ONAAlbumFeatureView view;
  
  private ONAAlbumFeatureClickListener(ONAAlbumFeatureView featureView, ONAAlbumFeature feature)
  {
    this.view = featureView;
    this.feature = feature;
  }
  
  /**
   * Each returned listener keeps the view and feature it was created with.
   */
  public static View.OnClickListener create(ONAAlbumFeatureView featureView, ONAAlbumFeature feature)
  {
    return new ONAAlbumFeatureClickListener(featureView, feature);
  }
  
  @Override
  public void onClick(View clickedView)
  {
    ONAAlbumFeatureView.onFeatureClick(this.view, this.feature, clickedView);
  }
}
