/*
 * Lists watch-point entries as cards, followed by a footer row when a footer view is set and the
 * more-info action has a URL. setWatchPoints takes the video list, skipping its first video,
 * together with the more-info action. getItemCount and getItemViewType then derive whether the
 * last row is the footer. bindItem fills card rows with poster image and title and gives each card
 * and the footer a rounded shadow background once. WatchItemClickListener and FooterClickListener
 * run the matching actions with this adapter's context.
 */
package com.tencent.synopsis.business.find.album;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.find.view.RoundDrawable;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActionBarInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommonIntroItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFindWatchPointList;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.RoundRelativeLayout;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class WatchPointAdapter extends RecyclerView.Adapter {
    private ONAFindWatchPointList watchPoints;
    private ArrayList<CommonIntroItem> commonItems;
    private View footerView;
    /**
     * Package-private, like context, so the click listeners can read them when a click happens.
     */
    ActionBarInfo moreInfo;
    Context context;
    /**
     * 构造方法
     */
    public WatchPointAdapter(Context context) {
        this.context = context;
    }
    public void setWatchPoints(ONAFindWatchPointList onaFindWatchPointList) {
        this.watchPoints = onaFindWatchPointList;
        // The first video is left out of the rows, so a list of 4 videos gives 3 cards. An empty
        // list keeps the previous rows, and a null moreInfo keeps the previous one.
        if(!ListUtil.isEmpty(this.watchPoints.videoList)){
            this.commonItems = new ArrayList<>(this.watchPoints.videoList.subList(1, this.watchPoints.videoList.size()));
        }
        if(this.watchPoints.moreInfo!=null){
            this.moreInfo = this.watchPoints.moreInfo;
        }
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // Notifies only when getItemCount counts a footer row beyond the cards.
        if(commonItems!=null&&getItemCount()>commonItems.size()){
            notifyItemInserted(getItemCount()-1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer type needs a set footer view, a moreInfo whose action URL is nonempty, and
        // the last position.
        return footerView!=null&&moreInfo!=null&&!StringUtil.isEmptyString(moreInfo.action.url)&&position==getItemCount()-1?1:0;
    }

    @Override
    public WatchPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWatchViewHolder(parent, viewType);
    }
    public WatchPointViewHolder createWatchViewHolder(ViewGroup parent, int viewType) {
        if(footerView!=null&&viewType==1){
            return new WatchPointViewHolder(footerView);
        }
        // Inflated against the parent without attaching, so the RecyclerView adds the view itself.
        return new WatchPointViewHolder(LayoutInflater.from(context).inflate(R.layout.find_watch_item, parent, false));
    }
    /**
     * Builds a fresh drawable on each call, so each card or footer gets its own instance.
     */
    private Drawable createItemBackground(){
        RoundDrawable background = new RoundDrawable(context.getResources(),
                context.getResources().getColor(R.color.white), AppUtils.dpToPx(context, 1.0F),
                AppUtils.dpToPx(context, 5.0F),
                AppUtils.dpToPx(context, 5.0F),
                R.color.shadow_start_color,
                R.color.shadow_end_color,
                R.dimen.shadow_inset_width);
        background.setShadowAlpha(50);
        return background;
    }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((WatchPointViewHolder)holder,position);
    }
    public void bindItem(final WatchPointViewHolder holder, final int position) {
        if (getItemViewType(position) == 0 &&commonItems.size()>position) {
            // Clearing first keeps a recycled holder from showing the previous card's title and
            // image while the new poster loads.
            holder.itemTitle.setText("");
            holder.itemImage.loadImage("",R.drawable.vertical_bg);
            CommonIntroItem item = commonItems.get(position);
            holder.itemImage.loadImage(item.poster.imageUrl,R.drawable.vertical_bg);
            holder.itemTitle.setText(item.poster.title);
            // A background is built only once; recycled holders that already carry a RoundDrawable
            // keep it.
            if (holder.itemLayout.getBackground() == null || !(holder.itemLayout.getBackground() instanceof RoundDrawable)) {
                Drawable drawable=createItemBackground();
                // setBackground exists from API 16 (Jelly Bean); older devices use
                // setBackgroundDrawable.
                boolean bRet=Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
                if(bRet){
                    holder.itemLayout.setBackground(drawable);
                }else{
                    holder.itemLayout.setBackgroundDrawable(drawable);
                }
            }
            // A new listener on every bind captures the item now shown on this row.
            holder.itemLayout.setOnClickListener(WatchItemClickListener.create(this, item));
        } else if (getItemViewType(position) == 1) {
            if(StringUtil.isEmptyString(moreInfo.action.url)){
                holder.footerLayout.setVisibility(View.GONE);
            }else{
                holder.footerLayout.setVisibility(View.VISIBLE);
                if (holder.footerLayout.getBackground() == null || !(holder.footerLayout.getBackground() instanceof RoundDrawable)) {
                    Drawable drawable=createItemBackground();
                    boolean bRet=Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
                    if(bRet){
                        holder.footerLayout.setBackground(drawable);
                    }else{
                        holder.footerLayout.setBackgroundDrawable(drawable);
                    }
                }
                // Only the look_all drawable is supplied here; the image URL is empty.
                holder.footerImage.loadImage("",R.drawable.look_all);
                holder.footerLayout.setOnClickListener(FooterClickListener.create(this));
            }
        }
    }
    @Override public int getItemCount() {
        // The footer adds one row only when a URL exists: 3 cards with a footer and URL give 4
        // rows, and without the URL 3. With no cards loaded the count is 0 even with a footer.
        if(footerView!=null){
            if(commonItems==null){
                return 0;
            }
            return (moreInfo!=null&&!StringUtil.isEmptyString(moreInfo.action.url))?commonItems.size()+1:commonItems.size();
        }
        return commonItems==null?0:commonItems.size();
    }
    public class WatchPointViewHolder extends RecyclerView.ViewHolder {
        TXImageView itemImage;
        TextView itemTitle;
        TXImageView footerImage;
        RelativeLayout itemLayout;
        RoundRelativeLayout footerLayout;
        private WatchPointViewHolder(View itemView) {
            super(itemView);
            // Footer holders look up only the footer views and card holders only the card views,
            // leaving the other fields null.
            if(itemView==footerView){
                footerImage = itemView.findViewById(R.id.tiv_watch_foot_image);
                footerLayout = itemView.findViewById(R.id.cd_watch_footer);
            }else {
                itemLayout = itemView.findViewById(R.id.cd_watch_list_item);
                itemImage = itemView.findViewById(R.id.tiv_watch_list_image);
                itemTitle = itemView.findViewById(R.id.tv_watch_list_title);
            }
        }
    }
}
