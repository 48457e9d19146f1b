/*
 * Builds the text tabs of a channel navigation strip from the fragment's sub-channel list and
 * changes their look when a tab is selected or deselected. createTab reads the item at the given
 * index and makes a fixed-size centered TextView for it. It stores the item's click report event
 * as the view's tag. onTabSelected later reads that tag back and enqueues it, so every view passed
 * to the selection callbacks must be one that createTab made.
 */
package com.tencent.synopsis.business.operation.fragment;

import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.SubOperationChannelListItem;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.view.NavigationTabLayout;

class ChannelTabCallback implements NavigationTabLayout.TabMaker {
  ChannelTabCallback(OperationChannelFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Host fragment: its item list gives the tab data and its activity is the context for views and
   * dp conversion.
   */
  final OperationChannelFragment fragment;

  @Override
  public View createTab(int i) {
    final
    SubOperationChannelListItem subOperationChannelListItem = (SubOperationChannelListItem) fragment.mSubOperationChannelListItems.get(i);
    TextView textView = new TextView(fragment.getActivity());
    textView.setTextSize(12);
    textView.setText(subOperationChannelListItem.title);
    textView.setTextColor(Color.parseColor("#1A1A1A"));
    textView.setBackgroundColor(Color.TRANSPARENT);
    textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
    // The tag carries the report event to onTabSelected, which casts it back to ReportEvent when
    // the tab is chosen.
    textView.setTag(subOperationChannelListItem.clickReport);
    // Each tab is 54 by 25 dp, converted to pixels for the activity's display density.
    int width = DisplayUtils.dpToPxSafe(fragment.getActivity(), 54);
    int height = DisplayUtils.dpToPxSafe(fragment.getActivity(), 25);
    textView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    return textView;
  }

  @Override
  public void onTabSelected(View view) {
    ((TextView) view).setTextColor(Color.WHITE);
    view.setBackgroundColor(Color.BLACK);
    // A report is enqueued on every selection, not just the first one.
    ReportManager.enqueueEvent((ReportEvent) view.getTag());
  }

  @Override
  public void onTabDeselected(View view) {
    ((TextView) view).setTextColor(Color.parseColor("#1A1A1A"));
    view.setBackgroundColor(Color.TRANSPARENT);
    // Below Jelly Bean a deselected tab ends with a white background; from Jelly Bean on it ends
    // transparent.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      view.setBackgroundColor(Color.WHITE);
    } else {
      view.setBackgroundColor(Color.TRANSPARENT);
    }
  }
}
