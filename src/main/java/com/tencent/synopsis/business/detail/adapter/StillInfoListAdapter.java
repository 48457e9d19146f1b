/*
 * Recycler adapter for a strip of still images with an optional trailing view. setStills replaces
 * the items, appendStillsWithMore adds a "more" action entry ahead of further stills, and binding
 * loads each image, tags it with its position and routes its clicks back to this adapter. A click
 * on a plain still opens the photo preview on the top activity with every item's image; a click on
 * the action entry runs its action. Action entries get a global layout listener that reports their
 * show event while the play icon is visible.
 */
package com.tencent.synopsis.business.detail.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.activity.VideoPhotoPreviewActivity;
import com.tencent.synopsis.business.detail.model.VideoImage;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImageAction;
import com.tencent.synopsis.component.protocol.bean.synopsis.StillInfo;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.List;

public class StillInfoListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Trailing view set by setFooterView; getItemCount adds its slot only once there are at least
     * 10 items.
     */
    private View headerView;
    List<StillItem> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((StillViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createStillViewHolder(parent, viewType);
    }

    public void setFooterView(View view) {
        headerView = view;
        // Notifies only when the extra slot exists; e.g. with 12 items the count is 13 and the
        // insert is at 12.
        if (getItemCount() > items.size()) {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position items.size() is the trailing slot (type 1); every other position is a still row
        // (type 0).
        return position == items.size() ? 1 : 0;
    }

    @NonNull
    public StillViewHolder createStillViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item;
        // If type 1 arrives while headerView is null, an ordinary still row is inflated instead.
        if (viewType == 1 && headerView != null) {
            item = headerView;
        } else {
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ep_still_image_item, parent, false);
        }
        return new StillViewHolder(item);
    }

    public void bindViewHolder(@NonNull final StillViewHolder holder, final int position) {
        // The trailing view has nothing to bind.
        if (getItemViewType(position) == 0) {
            if (items != null && position >= 0 && position < items.size()) {
                if (TextUtils.isEmpty(items.get(position).info.image)) {
                    Logger.debug("EPStillInfoListAdapter", "imageUrl -- null");
                }
                holder.image.loadImage(items.get(position).info.image, R.drawable.horizontal_bg);
                // The tag is the position at bind time, which onClick reads; it goes stale if
                // items shift without a rebind.
                holder.image.setTag(position);
                holder.image.setOnClickListener(this);
                // A recycled holder may still carry the listener from its previous item; removing
                // it first stops the old position from reporting, including when the new item is
                // type 0.
                if (holder.layoutListener != null) {
                    holder.playIcon.getViewTreeObserver().removeGlobalOnLayoutListener(holder.layoutListener);
                    holder.layoutListener = null;
                }
                if (items.get(position).type == 1) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.playText.setVisibility(View.VISIBLE);
                    holder.playText.setText(items.get(position).action.title);

                    ViewTreeObserver observer = holder.playIcon.getViewTreeObserver();
                    // Each bind of a type 1 item replaces the holder's previous listener. The
                    // listener reports on every global layout pass while the icon is visible.
                    holder.layoutListener = StillLayoutListener.create(this, holder, position);
                    observer.addOnGlobalLayoutListener(holder.layoutListener);
                } else {
                    holder.playIcon.setVisibility(View.GONE);
                    holder.playText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Replaces all items with plain stills (type 0, no action).
     */
    public void setStills(List<StillInfo> stills) {
        items.clear();
        for (StillInfo info : stills) {
            items.add(new StillItem(0, info, null));
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces: the action entry comes first, built from the action's image
     * URL with 0 by 0 size, then the given stills. After setStills the action entry therefore
     * lands behind the earlier stills.
     */
    public void appendStillsWithMore(List<StillInfo> stills, ImageAction action) {
        items.add(new StillItem(1, new StillInfo(action.imageUrl, 0, 0), action));
        for (StillInfo info : stills) {
            items.add(new StillItem(0, info, null));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (headerView != null) {
            if (items != null) {
                // E.g. 9 items give 9, while 10 items give 11 because the trailing slot is added.
                count = items.size() >= 10 ? items.size() + 1 : items.size();
            } else {
                count = 0;
            }
        } else {
            if (items != null) {
                count = items.size();
            } else {
                count = 0;
            }
        }
        return count;
    }

    @Override
    public void onClick(View view) {

        // The tag was set to an Integer in bindViewHolder; unboxing fails if a view without a tag
        // is clicked.
        int pos = (int) view.getTag();
        if (items != null && pos >= 0 && pos < items.size()) {
            Activity activity = SYNApplication.getTopActivity();
            if (activity != null) {
                ArrayList<VideoImage> vImgs = new ArrayList<>();
                // Every item's image is included, action entries too, so preview indexes match
                // adapter positions.
                for (StillItem item : items) {
                    vImgs.add(new VideoImage(item.info.image));
                }

                // pos is passed as the starting index of the preview.
                if (items.get(pos).type == 0) {
                    Intent intent = new Intent(activity, VideoPhotoPreviewActivity.class);
                    intent.putExtra("from_current_index", pos);
                    intent.putExtra("from_photo_imgs", vImgs);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.alpha_center_in, android.R.anim.fade_out);
                } else {
                    ActionManager.doAction2(items.get(pos).action.action, activity);
                }
            }

        }

    }

    public class StillViewHolder extends RecyclerView.ViewHolder {
        public View itemContainer;

        public TXImageView image;
        public ImageView playIcon;
        public TextView playText;
        private RelativeLayout moreContainer;
        ViewTreeObserver.OnGlobalLayoutListener layoutListener;


        public StillViewHolder(View itemView) {
            super(itemView);

            // The trailing view only provides the more container; its image and play fields stay
            // null.
            if (itemView == headerView) {
                moreContainer = (RelativeLayout) itemView.findViewById(R.id.rl_actor_production_more);
            } else {
                itemContainer = itemView;
                image = (TXImageView) itemView.findViewById(R.id.iv_still_image);
                playIcon = (ImageView) itemView.findViewById(R.id.iv_still_play);
                playText = (TextView) itemView.findViewById(R.id.tv_still_play);
            }
        }
    }


    public class StillItem {
        int type; //0 普通的播放后退 1 只有播放，上报

        StillInfo info;

        /**
         * Non-null only for type 1 entries; onClick and the layout listener read it without a null
         * check.
         */
        ImageAction action;

        public StillItem(int type, StillInfo i, ImageAction a) {
            this.type = type;
            this.info = i;
            this.action = a;
        }
    }


}
