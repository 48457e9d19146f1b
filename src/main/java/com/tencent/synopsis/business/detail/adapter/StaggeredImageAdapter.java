/*
 * Shows a two-column staggered grid of still images loaded by a StagePhotoModel. loadImages sets
 * the model's data key and reload asks the model for its next page. Each successful load replaces
 * the image list and a parallel list of sizes, then notifies the list. The outer callback is told
 * the result after every load, success or not. Binding sizes each cell so it keeps the image's
 * aspect ratio at half the list width.
 */
package com.tencent.synopsis.business.detail.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.synopsis.business.detail.model.StagePhotoModel;
import com.tencent.synopsis.business.detail.model.VideoImage;
import com.tencent.synopsis.business.detail.view.StaggeredImageView;
import com.tencent.synopsis.business.detail.view.StaggeredItemView;
import com.tencent.synopsis.component.protocol.bean.synopsis.StillInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher.AnimItem;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher.PositionRange;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StaggeredImageAdapter extends HeaderFooterAdapter implements ProtocolRequest.LoadListener {

    private ArrayList<VideoImage> images;
    /**
     * Parallel to images at the same index. Holds each image's width and height, or (0,0) when
     * unknown until a bind fills it in.
     */
    private List<Point> points;
    private Context context;
    /**
     * Only used to read the list width when sizing cells.
     */
    private ONARecyclerView recyclerView2;
    private StaggeredItemView.OnViewClickListener itemListener;
    private StagePhotoModel model;

    public StaggeredImageAdapter(Context context, ONARecyclerView parent, StaggeredItemView.OnViewClickListener itemListener) {
        super(parent);

        this.context = context;
        images = new ArrayList<>();
        points = new ArrayList<>();
        this.itemListener = itemListener;
        recyclerView2 = parent;
        model = new StagePhotoModel();
        model.addLoadListener(this);

    }

    /**
     * Requests the stills of the given data key.
     */
    public void loadImages(String dataKey) {
        // Results, if any, arrive through onLoadFinish.
        model.setDataKey(dataKey);
    }

    public ArrayList<VideoImage> getImages() {
        return images;
    }

    /**
     * The image holder.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Constructor.
         *
         * @param v the item view
         */
        public ImageViewHolder(View v) {
            super(v);
        }
    }

    private SynopsisCallbacks.LoadFinishCallback loadListener;

    public void setLoadListener(SynopsisCallbacks.LoadFinishCallback loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {

        //创建View
        StaggeredItemView itemView = new StaggeredImageView(context);

        //创建自己需要一个viewHolder
        final ImageViewHolder holder = new ImageViewHolder(itemView);
        // Every cell forwards its clicks to the same listener passed to the constructor.
        itemView.setOnViewClickListener(itemListener);
        return holder;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

        //绑定数据
        VideoImage image = images.get(position);
        Point point = points.get(position);

        //没有绑定数据的时候
        if (point.x == 0) {

            // For an unknown size, the cell takes width 320 and a random height from 180 to 499.
            // The point is updated in place, so later binds reuse the same height.
            point.x = 320;
            point.y = (int)(180 + 320 * Math.random());
        }

        //宽度除以两列
        int height = point.y * (recyclerView2.getWidth() / 2) / point.x;
        StaggeredItemView itemView = (StaggeredItemView) holder.itemView;
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        itemView.setVideoImage(image);
    }

    @Override
    public int getDataCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public int getDataItemType(int position) {
        // All cells share one view type, so their holders are interchangeable.
        return 1;
    }

    @Override
    public PositionRange createLoadViewHolder(AnimItem item) {
        return null;
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage, boolean haveNextPage) {

        // Built fresh on each call; it stays empty when the load fails.
        ArrayList<VideoImage> records = new ArrayList<>();
        if (errCode == 0) {

            if (model.getDataList() != null) {
                for (StillInfo item : model.getDataList()) {
                    records.add(new VideoImage(item.image, item.width, item.height));
                }
            }
            // Cleared only on success, so a failed load keeps the previous images on screen.
            images.clear();
            points.clear();

            for (VideoImage record : records) {

                images.add(record);
                Point point = new Point(0, 0);
                // A null record or URL keeps (0,0), which makes binding choose a random size.
                if (record != null && record.imageUrl != null) {
                    point.set(record.width, record.height);
                }
                points.add(point);
            }
            notifyDataSetChanged();
        }
        //在这回调回去，刷新
        if (loadListener != null) {
            // The last argument tells the caller whether this load produced no images.
            loadListener.onLoadFinish(errCode, isFirstPage, haveNextPage, records == null || records.isEmpty());
        }
    }

    public void reload() {
        // Fetches the next page; onLoadFinish then replaces the current images with the new
        // result.
        model.loadNextPage();
    }
}
