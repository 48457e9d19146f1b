/*
 * Builds each theme tag in the bottom view's flow layout as a text view that shows the tag's color
 * and its action title, with its icon drawn on the left at 16 dp square.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.view.flowlayout.FlowLayout;
import com.tencent.synopsis.view.flowlayout.TagAdapter;

import java.util.List;

class ImmersionTagAdapter extends TagAdapter<ImmersionBottomView.ThemeTag> {

    final ImmersionBottomView bottomView;

    ImmersionTagAdapter(ImmersionBottomView bottomView, List tags) {
        super(tags);
        this.bottomView = bottomView;
    }

    @Override
    public View getView(FlowLayout parent, int position, ImmersionBottomView.ThemeTag tag) {
        // With attachToRoot false, the view takes its layout params from tagFlowlayout but is
        // returned unattached.
        TextView textView = (TextView) LayoutInflater.from(bottomView.context).inflate(R.layout.layout_immersion_video_tag_item, bottomView.tagFlowlayout, false);
        textView.setTextColor(bottomView.getResources().getColor(tag.color));
        textView.setText(tag.action.title);
        // Bounds must be set before setCompoundDrawables, which draws the drawable at its current
        // bounds.
        tag.icon.setBounds(0, 0, DisplayUtils.dpToPxDefault(16.0F), DisplayUtils.dpToPxDefault(16.0F));
        textView.setCompoundDrawables(tag.icon, null, null, null);
        return textView;
    }
}
