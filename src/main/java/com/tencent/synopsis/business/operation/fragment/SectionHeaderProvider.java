/*
 * Decides which positions in a list of item holders start a sticky section, and what label each
 * section has, for StickyHeaderDecoration. isHeader compares each item's struct with the struct
 * just before it. Position 0 is always a header. The first item in a run of hot-video or
 * actor-production structs starts one, and inside a run a change between two non-null group keys
 * starts one. getHeaderText returns the group key for those two struct types, a string resource
 * when the key is empty, and an empty string for any other type.
 */
package com.tencent.synopsis.business.operation.fragment;

import android.text.TextUtils;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.operation.view.StickyHeaderDecoration;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAActorProductions;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAOperationHotVideo;
import com.tencent.synopsis.onaview.ONAViewTools;

import java.util.List;

class SectionHeaderProvider implements StickyHeaderDecoration.HeaderCallback {
  /**
   * The list is held by reference, so later changes to it show in every query; each element must
   * be an ONAViewTools.ItemHolder.
   */
  SectionHeaderProvider(OperationChannelFragment fragment, List items) {
    this.fragment = fragment;
    this.items = items;
  }

  final OperationChannelFragment fragment;

  final List items;

  @Override
  public boolean isHeader(int i) {
    boolean isHeader = true;
    // Position 0 counts as a header whatever its struct type, and even when the list is empty.
    if (i != 0) {
      // Out-of-range positions give false, including -1, which RecyclerView uses for a child with
      // no adapter position.
      if (i >= 0 && i <= items.size() - 1) {
        Object data = ((ONAViewTools.ItemHolder) items.get(i)).struct;
        Object previous = ((ONAViewTools.ItemHolder) items.get(i - 1)).struct;
        if ((data instanceof ONAOperationHotVideo && !(previous instanceof ONAOperationHotVideo))
            || (data instanceof ONAActorProductions && !(previous instanceof ONAActorProductions))) {
          // The first item of a run of a header struct type starts a header.
          isHeader = true;
        } else if (data instanceof ONAOperationHotVideo) {
          // The previous item holds the same struct type here, so it is cast to that type.
          ONAOperationHotVideo last = (ONAOperationHotVideo) ((ONAViewTools.ItemHolder) items.get(i - 1)).struct;
          ONAOperationHotVideo current = (ONAOperationHotVideo) ((ONAViewTools.ItemHolder) items.get(i)).struct;
          // Both keys must be non-null to split: keys "A" then "B" start a header, "A" then "A" do
          // not, and null then "B" do not either.
          isHeader = current.groupKey != null && last.groupKey != null && !current.groupKey.equals(last.groupKey);
        } else if (data instanceof ONAActorProductions) {
          ONAActorProductions last = (ONAActorProductions) ((ONAViewTools.ItemHolder) items.get(i - 1)).struct;
          ONAActorProductions current = (ONAActorProductions) ((ONAViewTools.ItemHolder) items.get(i)).struct;
          isHeader = current.groupKey != null && last.groupKey != null && !current.groupKey.equals(last.groupKey);
        } else {
          // Any other struct type starts a header only at position 0.
          isHeader = false;
        }
      } else {
        isHeader = false;
      }
    }
    return isHeader;
  }

  @Override
  public String getHeaderText(int i) {
    String date = "";
    // There is no range check here, so a position outside 0 to size-1 makes get throw.
    Object data = ((ONAViewTools.ItemHolder) items.get(i)).struct;
    if (data instanceof ONAOperationHotVideo) {
      ONAOperationHotVideo ona = (ONAOperationHotVideo) ((ONAViewTools.ItemHolder) items.get(i)).struct;
      // A null or empty group key falls back to the unknown-release-time string.
      date = TextUtils.isEmpty(ona.groupKey) ? fragment.getString(R.string.video_detail_actor_production_unknow_release_time) : ona.groupKey;
    } else if (data instanceof ONAActorProductions) {
      ONAActorProductions ona = (ONAActorProductions) ((ONAViewTools.ItemHolder) items.get(i)).struct;
      date = TextUtils.isEmpty(ona.groupKey) ? fragment.getString(R.string.video_detail_actor_production_unknow_release_time) : ona.groupKey;
    }
    return date;
  }

  @Override
  public int getHeaderHeight() {
    // 36 dp converted with the recycler view's context; the decoration reads it only once, in its
    // constructor.
    return DisplayUtils.dpToPxSafe(fragment.mONARecyclerView.getContext(), 36);
  }

  @Override
  public int getItemCount() {
    // The decoration uses this count to stop its look-ahead at the last item.
    return items.size();
  }
}
