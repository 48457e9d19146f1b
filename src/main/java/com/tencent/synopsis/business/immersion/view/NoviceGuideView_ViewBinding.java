/*
 * Binding that finds the guide image by id in the source view and assigns it to the guide view's
 * ivGuide; unbind nulls that field and throws if called after an earlier unbind.
 */
package com.tencent.synopsis.business.immersion.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.tencent.synopsis.R;

public class NoviceGuideView_ViewBinding implements Unbinder {
  private NoviceGuideView target;

  @UiThread
  public NoviceGuideView_ViewBinding(NoviceGuideView target, View source) {
    this.target = target;

    target.ivGuide = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoviceGuideView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuide = null;
  }
}
