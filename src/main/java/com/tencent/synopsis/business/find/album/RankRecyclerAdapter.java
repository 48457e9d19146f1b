/*
 * Binds a row of ranked posters, optionally followed by one trailing action view supplied by the
 * caller. setRankList takes the videos and moreInfo from an ONAFindRankList, and getItemCount and
 * getItemViewType treat the last position as the action row (type 1) whenever actionView is set.
 * Each bind attaches fresh click listener objects, which read actionListener and moreInfo through
 * their package access.
 */
package com.tencent.synopsis.business.find.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActionBarInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFindRankList;
import com.tencent.synopsis.component.protocol.bean.synopsis.RankItem;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class RankRecyclerAdapter extends RecyclerView.Adapter<RankRecyclerAdapter.RankViewHolder> {
    OnViewActionClickListener actionListener;
    private ONAFindRankList rankList;
    private ArrayList<RankItem> rankItems;
    private View actionView;
    private Context context;
    private int screenWidth;
    ActionBarInfo moreInfo;
    private int itemPadding; //刚好为0.5个屏宽

    public RankRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setRankList(ONAFindRankList list) {
        rankList = list;
        // Keeps the previous items or moreInfo when the new list has none, so such a list does not
        // empty the adapter.
        if (!ListUtil.isEmpty(rankList.videos)) {
            rankItems = rankList.videos;
        }
        if (rankList.moreInfo != null) {
            moreInfo = rankList.moreInfo;
        }
        notifyDataSetChanged();
    }

    public void setActionListener(OnViewActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        // Half the width in pixels, truncated, e.g. 1081 gives 540.
        itemPadding = (int) (screenWidth * 0.5);
    }

    public void setActionView(View actionView) {
        this.actionView = actionView;
        // Once actionView is set, getItemCount already includes it, so getItemCount() - 1 is its
        // new last position.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (actionView == null) {
            return 0;
        } else {
            // Only the last position is the action row, e.g. with 5 items the count is 6 and
            // position 5 gets type 1.
            return position == getItemCount() - 1 ? 1 : 0;
        }
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every action-row holder wraps the same actionView instance.
        if (actionView != null && viewType == 1) {
            return new RankViewHolder(actionView);
        } else {
            return new RankViewHolder(LayoutInflater.from(context).inflate(R.layout.find_rank_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            if (position == 0) {
                // The first poster gets a left padding of a full screen width; every poster row
                // gets itemPadding on the right.
                holder.itemLayout.setPadding(screenWidth, 0, itemPadding, 0);
            } else {
                holder.itemLayout.setPadding(0, 0, itemPadding, 0);
            }
            // Clears image and text left over from a recycled row before the new item loads.
            holder.rankImage.loadImage("", R.drawable.vertical_bg);
            holder.rankNumView.setText("");
            holder.titleView.setText("");

            final RankItem item = rankItems.get(position);
            holder.rankImage.loadImage(item.poster.imageUrl, R.drawable.vertical_bg);

            // Rank label type 1 draws the number in tab_red with look_line_order; any other type
            // uses sort_text and look_line_order_gray.
            if (item.rankLabel.type == 1) {
                holder.rankNumView.setTextColor(context.getResources().getColor(R.color.tab_red));
                holder.splitImage.setImageResource(R.drawable.look_line_order);
            } else {
                holder.rankNumView.setTextColor(context.getResources().getColor(R.color.sort_text));
                holder.splitImage.setImageResource(R.drawable.look_line_order_gray);
            }
            holder.rankNumView.setText(item.rankLabel.rank);
            holder.titleView.setText(item.poster.title);
            // An empty mark label content is shown as a new blank MarkLabel instead of the item's
            // label.
            holder.labelView.setLabel(StringUtil.isEmptyString(item.markLabel.content) ? new MarkLabel() :
                    item.markLabel, null);

            // New listeners are created on each bind so they carry the item now at this position.
            holder.titleView.setOnClickListener(new RankTitleClickListener(this, item, holder));
            holder.rankImage.setOnClickListener(new RankImageClickListener(this, item, holder));
        } else if (getItemViewType(position) == 1) {
            // The action row gets a right padding of a full screen width and is hidden while
            // moreInfo lacks a title or image URL.
            holder.actionLayout.setPadding(0, 0, screenWidth, 0);
            if (StringUtil.isEmptyString(moreInfo.title) || StringUtil.isEmptyString(moreInfo.imgUrl)) {
                holder.actionLayout.setVisibility(View.GONE);
            } else {
                // The image is loaded with look_all as its default drawable rather than from
                // moreInfo.imgUrl.
                holder.actionImage.loadImage("", R.drawable.look_all);
                holder.actionImage.setOnClickListener(new RankActionClickListener(this, holder));
                holder.actionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (actionView == null) {
            return rankItems == null ? 0 : rankItems.size();
        } else {
            // With no items yet, the action row alone gives a count of 1.
            return (rankItems == null ? 1 : rankItems.size() + 1);
        }
    }


    public class RankViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        RelativeLayout actionLayout;
        TXImageView rankImage;
        TXImageView actionImage;
        ImageView splitImage;
        TextView rankNumView;
        TextView titleView;
        MarkLabelView labelView;

        private RankViewHolder(View itemView) {
            super(itemView);

            // Identity with the adapter's actionView decides which set of child views is looked
            // up; the other set stays null.
            if (itemView == actionView) {
                actionLayout = (RelativeLayout) itemView.findViewById(R.id.rl_rank_action_layout);
                actionImage = (TXImageView) itemView.findViewById(R.id.tiv_rank_action_image);
            } else {
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_rank_item_layout);
                rankImage = (TXImageView) itemView.findViewById(R.id.tiv_rank_image);
                splitImage = (ImageView) itemView.findViewById(R.id.iv_rank_split);
                rankNumView = (TextView) itemView.findViewById(R.id.mtv_rank_num);
                titleView = (TextView) itemView.findViewById(R.id.tv_rank_title);
                labelView = (MarkLabelView) itemView.findViewById(R.id.mlv_rank_label);
            }
        }
    }
}
