/*
 * Binds the views of a CategoryActivity layout to its fields and clears them again on unbind. The
 * constructor looks up each required view in source by id and casts it to the field's type, so a
 * missing id or a wrong view type fails at construction. unbind must come after construction and
 * drops both the target and every bound field.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.NavigationTabLayout;
import com.tencent.synopsis.view.SynViewPager;

public class CategoryActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the bound fields; the first unbind call sets it to null.
   */
  private CategoryActivity target;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    target.categoryContent = Utils.findRequiredViewAsType(source, R.id.category_content, "field 'categoryContent'", RelativeLayout.class);
    target.ftbUp = Utils.findRequiredViewAsType(source, R.id.ftb_up, "field 'ftbUp'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_filter_content, "field 'vpContent'", SynViewPager.class);
    target.ctvTips = Utils.findRequiredViewAsType(source, R.id.ctv_tips, "field 'ctvTips'", CommonTipsView.class);
    target.mHorizontalScrollNav = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_tab_view, "field 'mHorizontalScrollNav'", NavigationTabLayout.class);
  }

    @Override
    public void unbind() {
        CategoryActivity target = this.target;
        // A second unbind call finds target already null and returns without touching the
        // activity.
        if (target == null) {
            return;
        }
        this.target = null;

        target.categoryContent = null;
        target.ftbUp = null;
        target.ivBack = null;
        target.ivSearch = null;
        target.tvTab = null;
        target.vpContent = null;
        target.ctvTips = null;
        target.mHorizontalScrollNav = null;
    }
}
