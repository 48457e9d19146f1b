/*
 * RecyclerView adapter that turns a list of TemplateLine into rows and appends one comment row at
 * the end. setData stores the lines and comment settings. buildItems converts them through
 * ONAViewTools into ItemHolder entries that each carry a view type and a data object. The
 * RecyclerView callbacks then create views by that type and hand each entry's object to its row.
 * getImages collects image URLs from the built rows.
 */
package com.tencent.synopsis.business.dailyselection.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.synopsis.business.detail.model.VideoImage;
import com.tencent.synopsis.business.detail.view.onaview.DetailVideoCommentView;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentConfig;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoComment;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONALEGOImageView;
import com.tencent.synopsis.component.protocol.bean.synopsis.TemplateLine;
import com.tencent.synopsis.onaview.ONAViewTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter {

    private List<ONAViewTools.ItemHolder> items = new ArrayList<>();
    /**
     * Passed to ONAViewTools.buildItemHolders on every rebuild; this class adds no entries to it.
     */
    private HashMap<String, String> params = new HashMap<>();
    private CommentConfig commentConfig;
    private CommentItem commentItem;

    private DetailVideoCommentView.LoadListener commentListener;
    private  ArrayList<TemplateLine> templateLines;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns the ItemViewHolder built by
        // createItem.
        bindItem((ItemViewHolder) holder, position);
    }
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    public void setData(ArrayList<TemplateLine> templateLines, CommentConfig commentConfig, CommentItem commentItem) {
        // A null list is ignored, which keeps the previous rows, config and comment item. A
        // non-null list replaces all three and redraws every row.
        if (templateLines != null) {
            this.templateLines = templateLines;
            this.commentConfig = commentConfig;
            this.commentItem = commentItem;
            buildItems();
            notifyDataSetChanged();
        }
    }

    @NonNull
    public ItemViewHolder createItem(@NonNull ViewGroup parent, int viewType) {
        // The view type is the number that getItemViewType takes from the built entry, so each row
        // view matches its entry's data object.
        View contentView = (View) ONAViewTools.createView(viewType, parent.getContext());
        return new ItemViewHolder(contentView);
    }

    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        // Hands the entry's data object to the row through ItemViewHolder.bind.
        holder.bind(items.get(position).struct);
        // Only the comment row receives the listener. It is set again on each bind, so a listener
        // changed through setCommentListener reaches the row the next time it is bound.
        if (holder.itemView instanceof DetailVideoCommentView) {
            ((DetailVideoCommentView) holder.itemView).setLoadListener(commentListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    public void setCommentListener(DetailVideoCommentView.LoadListener listener) {
        commentListener = listener;
    }

    private void buildItems() {
        items.clear();
        if (templateLines != null) {
            // items is replaced by the new list that buildItemHolders returns, and the comment row
            // is appended to that list.
            items = ONAViewTools.buildItemHolders(templateLines, params, false);
            //添加评论模块
            ONAViewTools.ItemHolder holder = new ONAViewTools.ItemHolder();
            // The comment row always comes last. With three template rows, getItemCount returns 4
            // and position 3 is the comment row.
            holder.viewType = 46;
            //创建评论模块数据
            ONADetailVideoComment videoComment = new ONADetailVideoComment();
            videoComment.commentItem = commentItem;
            // The config's title and tips are copied into the struct that bind later hands to the
            // comment row.
            videoComment.title = commentConfig.title;
            videoComment.commentTip = commentConfig.commentTip;
            videoComment.publishCommentTip = commentConfig.publishCommentTip;
            holder.struct = videoComment;
            items.add(holder);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Builds a new list on each call, in row order, from the rows of type 55 only; with no such
     * rows it returns an empty list.
     */
    public ArrayList<VideoImage> getImages() {
        ArrayList<VideoImage> arrayList = new ArrayList<>();
        for (ONAViewTools.ItemHolder item : items) {
            // 55: LEGO image item
            if (item.viewType == 55) {
                // Only the imageUrl of each such row is kept.
                ONALEGOImageView lego = (ONALEGOImageView) item.struct;
                VideoImage image = new VideoImage(lego.imageUrl);
                arrayList.add(image);
            }
        }
        return arrayList;
    }
}
