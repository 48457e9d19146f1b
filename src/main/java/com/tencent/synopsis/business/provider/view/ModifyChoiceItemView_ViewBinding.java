/*
 * Binds ModifyChoiceItemView's two TextView fields to their views by id and clears them again on
 * unbind.
 */
package com.tencent.synopsis.business.provider.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ModifyChoiceItemView_ViewBinding implements Unbinder {
  private ModifyChoiceItemView target;

  @UiThread
  public ModifyChoiceItemView_ViewBinding(ModifyChoiceItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a TextView.
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
  }

    @Override
    public void unbind() {
        ModifyChoiceItemView target = this.target;
        if (target == null) {
            return;
        }
        // Clearing target first makes any later unbind call return early.
        this.target = null;

        target.tvItem = null;
        target.tvEdit = null;
    }
}
