/*
 * Staggered-grid cell that inflates an image layout and loads the image URL of its VideoImage,
 * keeping the click handling of StaggeredItemView.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.model.VideoImage;
import com.tencent.synopsis.view.TXImageView;

/**
 * 瀑布流里的图片布局
 */

public class StaggeredImageView extends StaggeredItemView
{

    private TXImageView imageView;

    public StaggeredImageView(Context context)
    {
        super(context);
        initView(context, null);
    }

    public StaggeredImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }

    public StaggeredImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_staggered_image_view, this);
        imageView = (TXImageView) root.findViewById(R.id.image_view);
    }

    @Override
    public void setVideoImage(VideoImage videoImage)
    {
        // The base class stores the item first, so a later click passes this same VideoImage. A
        // null item passes a null URL together with the default drawable.
        super.setVideoImage(videoImage);
        String url = null;
        if (videoImage != null)
        {
            url = videoImage.imageUrl;
        }
        imageView.loadImage(url, R.drawable.shutu_large_default);
    }
}
