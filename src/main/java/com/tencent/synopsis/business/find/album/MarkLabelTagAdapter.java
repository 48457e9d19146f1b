/*
 * Feeds the intro's tag labels to a TagFlowLayout, inflating one MarkLabelView per label with the
 * adapter's context.
 */
package com.tencent.synopsis.business.find.album;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.flowlayout.FlowLayout;
import com.tencent.synopsis.view.flowlayout.TagAdapter;

import java.util.List;

class MarkLabelTagAdapter extends TagAdapter<MarkLabel> {
    final AlbumPagerAdapter adapter;
    final AlbumPagerAdapter.AlbumViewHolder holder;

    MarkLabelTagAdapter(AlbumPagerAdapter iAdapter, List<MarkLabel> iDatas, AlbumPagerAdapter.AlbumViewHolder iHolder) {
        super(iDatas);
        adapter = iAdapter;
        holder = iHolder;
    }

    @Override
    public View getView(FlowLayout parent, int position, MarkLabel s) {
        // Inflated against the holder's tag row with attachToRoot false, so the row's layout
        // params apply while the flow layout itself adds the view.
        MarkLabelView markLabelView = (MarkLabelView) LayoutInflater.from(adapter.context).inflate(
                R.layout.view_watch_tag_item, holder.watchPosterTags, false);
        markLabelView.setLabel(s, null);
        return markLabelView;
    }

}
