/*
 * RecyclerView adapter that shows one row per attention item: a head image, a title of at most two
 * lines and an optional tag icon. setItems replaces the backing list and refreshes every row,
 * while onCreateViewHolder and onBindViewHolder delegate to createItemViewHolder and bindItem.
 * Each valid row sends its poster's show report and gets a click listener that runs the poster's
 * action.
 */
package com.tencent.synopsis.business.feed.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommonAttentionItem;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.view.EllipsizingTextView;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class AttentionUpdateAdapter extends RecyclerView.Adapter {

    /**
     * AttentionClickListener reads this list by the position captured at bind time.
     */
    ArrayList<CommonAttentionItem> items = new ArrayList<>();
    Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((UpdateViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public AttentionUpdateAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<CommonAttentionItem> list) {
        // Null or empty input clears the items. The list is kept by reference, not copied.
        this.items = StringUtil.isEmptyCollection(list) ? new ArrayList<CommonAttentionItem>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    public UpdateViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UpdateViewHolder(LayoutInflater.from(context).inflate(R.layout.attention_update_item, parent, false));
    }

    public void bindItem(@NonNull UpdateViewHolder holder, int position) {
        // Every row is first reset to a placeholder head, an empty title, no click listener and a
        // hidden icon, so a recycled holder never keeps an earlier item's content.
        holder.head.loadImage("", R.drawable.head_place_holder);
        holder.titleText.setText("");
        holder.itemLayout.setOnClickListener(null);
        holder.setTagIcon(0, 0);
        // Rows whose item or poster is null keep that reset state. The show report is sent on
        // every bind of a valid row, including rebinds after scrolling.
        if (position < items.size() && items.get(position) != null && items.get(position).poster != null) {
            holder.head.loadImage(items.get(position).poster.imageUrl, R.drawable.head_place_holder);
            holder.titleText.setText(items.get(position).poster.title);
            holder.itemLayout.setOnClickListener(AttentionClickListener.create(this, position));
            ReportManager.reportEventBean(items.get(position).poster.showReport);

            holder.setTagIcon(items.get(position).themeType, items.get(position).attentType);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class UpdateViewHolder extends RecyclerView.ViewHolder {
        TXImageView head;
        EllipsizingTextView titleText;
        ConstraintLayout itemLayout;
        ImageView iconView;

        UpdateViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.tiv_update_head);
            titleText = itemView.findViewById(R.id.tv_update_text);
            itemLayout = itemView.findViewById(R.id.ctl_update_item);
            iconView = itemView.findViewById(R.id.iv_update_icon);

            titleText.setMaxLines(2);
        }

        /**
         * Picks the tag drawable from themeType: 2 gives the album tag, 3 the lucida tag, and any
         * other value the topic tag. The icon is shown only when attentType is 1; otherwise it is
         * cleared and hidden. For example, themeType 3 with attentType 0 hides the icon.
         */
        void setTagIcon(int themeType, int attentType) {
            // Layouts without the icon view skip tagging entirely.
            if (iconView == null) return;

            int id = R.drawable.update_tag_topic;
            switch (themeType) {
                case 2:
                    id = R.drawable.update_tag_album;
                    break;
                case 3:
                    id = R.drawable.update_tag_lucida;
                    break;
                default:
                    break;
            }
            if (attentType == 1) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(id);
            } else {
                iconView.setImageResource(0);
                iconView.setVisibility(View.GONE);
            }

        }
    }
}
