/*
 * RecyclerView adapter for an actor's productions. Each row shows a poster, a title, a subtitle
 * and the first mark label. A "more" view supplied by the caller can be added as an extra last
 * row. View type 0 is a production; type 1 is the slot right after the last item, and it exists
 * only when moreView is set and there are at least 10 items. Clicking a production row runs the
 * poster's action on the top activity and queues the action's report event.
 */
package com.tencent.synopsis.business.detail.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActorProductionItem;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.List;

public class ActorProductionsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * setItems can replace this with null; getItemCount and bindItem check for that.
     */
    private List<ActorProductionItem> items = new ArrayList<>();
    private View moreView;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ProductionViewHolder) viewHolder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return buildViewHolder(viewGroup, i);
    }

    /**
     * Notifies an insertion only when the new count is larger than the item count. For example,
     * with 12 items the count becomes 13 and an insertion is reported at index 12. With fewer than
     * 10 items, or when moreView is cleared, no notification is sent.
     */
    public void setMoreView(View moreView) {
        this.moreView = moreView;
        if (getItemCount() > items.size()) {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    @NonNull
    public ProductionViewHolder buildViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // For type 1 the caller's single moreView instance becomes the row itself. Type 1 without
        // a moreView falls back to an inflated production row.
        if (viewType == 1 && moreView != null) {
            view = moreView;
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_actor_productions_list_item, viewGroup, false);
        }
        return new ProductionViewHolder(view);
    }

    public void bindItem(@NonNull ProductionViewHolder productionViewHolder, int i) {
        // The more row (type 1) is not bound here; its content belongs to the caller's view.
        if (getItemViewType(i) == 0) {
            if (items != null && i >= 0 && i < items.size()) {
                // onClick reads this tag back as the position; it is set before this adapter is
                // registered as the listener.
                productionViewHolder.itemRoot.setTag(i);
                productionViewHolder.itemRoot.setOnClickListener(this);
                // With a null poster, the image and texts keep the previous bind's content, but
                // the label and report steps below still run.
                if (items.get(i).poster != null) {
                    if (TextUtils.isEmpty(items.get(i).poster.imageUrl)) {
                        Logger.debug("ActorProductionsListAdapter", "imageUrl -- null");
                    }
                    productionViewHolder.poster.loadImage(items.get(i).poster.imageUrl, R.drawable.shutu_large_default);

                    // An empty subtitle or title hides its TextView instead of leaving a blank
                    // line.
                    if (!TextUtils.isEmpty(items.get(i).poster.subTitle)) {
                        productionViewHolder.actText.setVisibility(View.VISIBLE);
                        productionViewHolder.actText.setText(items.get(i).poster.subTitle);
                    } else {
                        productionViewHolder.actText.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(items.get(i).poster.title)) {
                        productionViewHolder.nameText.setVisibility(View.VISIBLE);
                        productionViewHolder.nameText.setText(items.get(i).poster.title);
                    } else {
                        productionViewHolder.nameText.setVisibility(View.GONE);
                    }
                }
                // Only the first mark label is shown; a null or empty list hides the label view.
                if (items.get(i).markLabels != null && items.get(i).markLabels.size() > 0) {
                    productionViewHolder.markLabel.setVisibility(View.VISIBLE);
                    productionViewHolder.markLabel.setLabel(items.get(i).markLabels.get(0), null);
                } else {
                    productionViewHolder.markLabel.setVisibility(View.GONE);
                }
                // A poster report is sent on every bind, so a row that scrolls back into view is
                // reported again.
                ReportManager.reportPoster(items.get(i).poster);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (moreView != null) {
            // The more row is added only at 10 or more items. For example, 12 items give 13 rows,
            // while 9 items give 9 rows and no more row.
            return items != null ? (items.size() >= 10 ? items.size() + 1 : items.size()) : 0;
        } else {
            return items != null ? items.size() : 0;
        }
    }

    public void setItems(List<ActorProductionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only index items.size() is type 1, and getItemCount reaches that index only when it adds
        // the extra more row.
        return position == items.size() ? 1 : 0;
    }

    @Override
    public void onClick(View v) {
        // The Integer tag set in bindItem is unboxed here.
        int position = (int) v.getTag();
        if (items != null && position >= 0 && position < items.size()) {
            Activity topActivity = SYNApplication.getTopActivity();
            // No action runs when no activity is on top, but the report below is still queued.
            if (topActivity != null && items.get(position).poster != null) {
                ActionManager.doAction2(items.get(position).poster.action, topActivity);
            }
            if (items.get(position).poster != null && items.get(position).poster.action != null && items.get(position).poster.action.reportEvent != null) {
                ReportManager.enqueueEvent(items.get(position).poster.action.reportEvent);
            }
        }
    }

    /**
     * This class is inner because the constructor compares the view with the adapter's moreView.
     * For the more row only moreLayout is looked up, so itemRoot, poster, nameText, actText and
     * markLabel stay null.
     */
    public class ProductionViewHolder extends RecyclerView.ViewHolder {

        public View itemRoot;
        public TXImageView poster;
        public TextView nameText;
        public TextView actText;
        private RelativeLayout moreLayout;
        public MarkLabelView markLabel;

        public ProductionViewHolder(View itemView) {

            super(itemView);
            if (itemView == moreView) {
                moreLayout = itemView.findViewById(R.id.rl_actor_production_more);
            } else {
                itemRoot = itemView;
                poster = itemView.findViewById(R.id.uv_actor_production_poster);
                nameText = itemView.findViewById(R.id.tv_actor_production_name);
                actText = itemView.findViewById(R.id.tv_actor_production_act_name);
                markLabel = itemView.findViewById(R.id.label_actor_production);
            }
        }
    }
}
