/*
 * Shows a horizontal RecyclerView row of theme tags, each with a title and a close icon. The
 * adapter works on the tag list the caller passes in and edits that list in place. The constructor
 * also installs a horizontal LinearLayoutManager on the given RecyclerView. Binding runs through
 * the payload overload, which sets margins, the tag text and a TagCloseClickListener tied to the
 * bound position. A click on close calls removeTag, which deletes the entry, redraws every row and
 * notifies the removal listener.
 */
package com.tencent.synopsis.business.comment.tag;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.feed.view.ThemeTagTextView;
import com.tencent.synopsis.component.protocol.bean.synopsis.ThemeTagAction;

import java.util.ArrayList;
import java.util.List;

public class ThemeTagAdapter extends RecyclerView.Adapter {

    private Context context;

    public interface TagRemoveListener {
        void onTagRemoved(String tagId);
    }

    private TagRemoveListener removeListener;

    /**
     * After construction this field refers to the caller's list. getTags returns that same object,
     * so removals are visible to whoever passed the list in.
     */
    public ArrayList<ThemeTagAction> tags = new ArrayList<>();

    public ThemeTagAdapter(Context context, RecyclerView rv, ArrayList<ThemeTagAction> tags) {
        this.context = context;
        this.tags = tags;

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item uses the same view type, so the viewType passed on to createTagViewHolder
        // never distinguishes rows.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    @NonNull
    public ThemeTagViewHolder createTagViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeTagViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_comment_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTag((ThemeTagViewHolder) holder, position);
    }

    /**
     * RecyclerView binds through this overload, so the real binding work is in
     * bindTagWithPayloads, which ignores the payloads.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos, @NonNull List payloads) {
        bindTagWithPayloads((ThemeTagViewHolder) holder, pos, payloads);
    }

    public void bindTag(@NonNull ThemeTagViewHolder vh, int position) {

    }

    public void bindTagWithPayloads(@NonNull ThemeTagViewHolder vh, int position, @NonNull List<Object> payloads) {
        // The cast assumes the item layout's parameters are MarginLayoutParams. The first tag gets
        // a 15dp left margin and later tags 5dp, all with a 5dp right margin, so the row starts
        // indented.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) vh.layout.getLayoutParams();
        if (position == 0) {
            marginLayoutParams.setMargins(DisplayUtils.dpToPxSafe(context, 15.0F), 0, DisplayUtils.dpToPxSafe(context, 5.0F), 0);
        } else {
            marginLayoutParams.setMargins(DisplayUtils.dpToPxSafe(context, 5.0F), 0, DisplayUtils.dpToPxSafe(context, 5.0F), 0);
        }

        final ThemeTagAction ta = tags.get(position);
        vh.tagView.setThemeTag(ta.themeType, ta.tagAction.title);
        if (ta.tagAction.action != null && !StringUtil.isEmptyString(ta.tagAction.action.url)) {
        }
        // The listener captures the position at bind time. removeTag calls notifyDataSetChanged,
        // so every row is rebound and its listener gets the shifted position.
        vh.closeView.setOnClickListener(TagCloseClickListener.create(this, position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return tags == null ? 0 : tags.size();
    }

    public class ThemeTagViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout layout;
        ThemeTagTextView tagView;
        ImageView closeView;
        private ThemeTagViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.item_layout);
            tagView = view.findViewById(R.id.tv_comment_tag);
            closeView = view.findViewById(R.id.iv_comment_tag_close);
        }
    }

    void removeTag(int position) {
        // Positions at or beyond the list size are ignored; for example, a listener holding
        // position 3 on a two-item list does nothing. A removal redraws the whole list rather than
        // animating the single item.
        if (position < tags.size()) {
            tags.remove(position);
            notifyDataSetChanged();
            if (removeListener != null) {
                removeListener.onTagRemoved("");
            }
        }
    }

    public ArrayList<ThemeTagAction> getTags() {
        return tags;
    }

    public void setRemoveListener(TagRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * Item ids equal positions, so an id follows its slot rather than its tag; the ids only matter
     * if stable ids are turned on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
