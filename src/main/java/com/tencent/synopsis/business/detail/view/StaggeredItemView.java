/*
 * Base cell of a staggered grid that holds one VideoImage and hands it to an OnViewClickListener
 * when tapped. The item must be set through setVideoImage before a click for the listener to
 * receive it, and a click with no listener does nothing.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.synopsis.business.detail.model.VideoImage;

public class StaggeredItemView extends RelativeLayout implements View.OnClickListener
{

    private VideoImage videoImage;

    public interface OnViewClickListener
    {
        /**
         * 每个视图都有一份稿件数据
         */
        void onViewClick(VideoImage videoImage);
    }

    private OnViewClickListener clickListener;

    public StaggeredItemView(Context context)
    {
        super(context);
        initView(context, null);
    }

    public StaggeredItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }

    public StaggeredItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The view is its own click listener, so an outside setOnClickListener call would replace it
     * and stop onViewClick from firing.
     */
    private void initView(Context context, AttributeSet attrs)
    {
        // 点击事件
        setOnClickListener(this);
    }

    public void setVideoImage(VideoImage videoImage)
    {
        this.videoImage = videoImage;
    }

    public void setOnViewClickListener(OnViewClickListener listener){
        this.clickListener = listener;
    }

    /**
     * If no item has been set yet, the listener receives null.
     */
    @Override
    public void onClick(View v)
    {
        if (clickListener != null){
            clickListener.onViewClick(videoImage);
        }
    }
}
