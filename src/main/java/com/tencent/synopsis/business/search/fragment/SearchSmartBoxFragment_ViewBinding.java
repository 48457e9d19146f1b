package com.tencent.synopsis.business.search.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

/**
 * Binds lvSmartBoxList by id and throws if it is missing or not a ListView. unbind nulls it and
 * throws if called twice.
 */
public class SearchSmartBoxFragment_ViewBinding implements Unbinder {
  private SearchSmartBoxFragment target;

  @UiThread
  public SearchSmartBoxFragment_ViewBinding(SearchSmartBoxFragment target, View source) {
    this.target = target;

    target.lvSmartBoxList = Utils.findRequiredViewAsType(source, R.id.search_smart_box_list, "field 'lvSmartBoxList'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchSmartBoxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSmartBoxList = null;
  }
}
