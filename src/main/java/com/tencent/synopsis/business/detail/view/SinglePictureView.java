/*
 * Shows one picture with a progress bar while it loads, optionally loading a small preview before
 * the large one. showPicture sizes the small preview to the target size and starts its load. It
 * then posts a SinglePictureSizeRunnable, holding the target size and the large URL, to the large
 * preview's message queue. The two load listeners receive the load outcomes, and an empty large
 * URL shows only a default background.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class SinglePictureView extends RelativeLayout
{

    /**
     * Both listeners are created once per view and attached again on each showPicture call.
     */
    TXImageView.LoadListener largeImageListener = new SinglePictureLoadListener(this);

    TXImageView.LoadListener smallImageListener = new SinglePictureSuccessListener(this);

    TXImageView smallPreview;
    TXImageView largePreview;

    ProgressBar loadingBar;


    public SinglePictureView(Context context)
    {
        super(context);
        initView(context);
    }

    public SinglePictureView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public SinglePictureView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context)
    {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.single_picture_view, this);
        smallPreview = (TXImageView) view.findViewById(R.id.iv_small_preview);
        largePreview = (TXImageView) view.findViewById(R.id.iv_large_preview);
        loadingBar = (ProgressBar) view.findViewById(R.id.loading_single_picture);
    }

    public void showPicture(String largePicUrl, String smallPicUrl, int viewTargetWidth, int viewTargetHeight)
    {
        // A null or empty large URL skips loading entirely: the small preview is hidden, the
        // progress bar is made invisible and the default large background is set.
        if (!TextUtils.isEmpty(largePicUrl))
        {
            loadingBar.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(smallPicUrl))
            {
                smallPreview.setVisibility(View.GONE);
                // 没有小图，直接显示大图
            }
            else
            {
                smallPreview.setVisibility(View.VISIBLE);
                largePreview.setVisibility(View.VISIBLE);
                // The cast requires the small preview's layout params to be
                // FrameLayout.LayoutParams; any other type throws ClassCastException.
                FrameLayout.LayoutParams smallPreviewParams = (FrameLayout.LayoutParams) smallPreview.getLayoutParams();
                smallPreviewParams.width = viewTargetWidth;
                smallPreviewParams.height = viewTargetHeight;
                smallPreview.setLayoutParams(smallPreviewParams);
                smallPreview.setLoadListener(smallImageListener);
                smallPreview.loadImage(smallPicUrl, ScalingUtils.ScaleType.FIT_CENTER, 0);
            }
            largePreview.setLoadListener(largeImageListener);
            // Posting runs the large-image work on a later turn of the UI thread, after the small
            // preview's load has been started.
            largePreview.post(new SinglePictureSizeRunnable(this, viewTargetWidth, viewTargetHeight, largePicUrl));

        }else
        {
            smallPreview.setVisibility(View.GONE);
            loadingBar.setVisibility(View.INVISIBLE);
            largePreview.setBackgroundResource(R.drawable.hengtu_large_default);
        }

    }

}
