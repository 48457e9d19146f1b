/*
 * Connects an ONAFilmReviewView's header title and review list fields to the views with those ids
 * under a source view, and nulls them on unbind. unbind clears its own target reference first, so
 * a second call throws IllegalStateException.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONAFilmReviewView_ViewBinding implements Unbinder {
  private ONAFilmReviewView target;

  @UiThread
  public ONAFilmReviewView_ViewBinding(ONAFilmReviewView target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    // The list is looked up as a RecyclerView; a missing id or another view type makes the lookup
    // throw.
    target.rvFileReviewList = Utils.findRequiredViewAsType(source, R.id.rv_file_review_list, "field 'rvFileReviewList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONAFilmReviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.rvFileReviewList = null;
  }
}
