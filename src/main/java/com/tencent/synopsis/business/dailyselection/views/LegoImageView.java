/*
 * Shows a rounded, center-cropped image whose size comes from the data's width and height,
 * centered by horizontal padding. The sizing works in dp. The widest allowed size is the screen
 * width in dp minus 28, clamped to the image's own width; the height follows the aspect ratio, and
 * both are converted back to pixels for the layout params. A click posts an ImageClickEvent
 * carrying the last bound data to the event bus registered as "daily_selection_image".
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONALEGOImageView;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.TXImageView;

import org.greenrobot.eventbus.EventBus;

public class LegoImageView extends FrameLayout implements View.OnClickListener, ViewCallback {

    /**
     * Set by onObjectEvent and read by onClick; it stays null until the first successful bind.
     */
    private ONALEGOImageView legoData;
    TXImageView image;

    public LegoImageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        image = new TXImageView(context);
        image.setCornerRadius(DisplayUtils.dpToPxDefault(1.0f));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setShape(TXImageView.TXImageShape.ROUND_CORNER);
        addView(image);
        // The whole frame, padding included, is the click target, not only the image.
        setOnClickListener(this);
    }

    @Override
    public void onObjectEvent(Object data) {
        if (data != null && data instanceof ONALEGOImageView) {
            // Converts pixels to dp by dividing by density and truncating; for example, 1080 px at
            // density 3 gives 360 dp.
            int screenWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels / getContext().getResources().getDisplayMetrics().density);
            int screenHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels / getContext().getResources().getDisplayMetrics().density);
            legoData = (ONALEGOImageView) data;
            Logger.info("SYNLEGOImageView", "screenWidth = " + screenWidth + " ona = " + legoData.toString());
            // Leaves 14 dp on each side of the screen; for example, 360 - 28 = 332 dp.
            int viewWidth = screenWidth - 28;
            //屏宽小于图片宽度的时候按照比例缩放，否则居中显示
            if (viewWidth > legoData.width){
                viewWidth = legoData.width;
            }
            // The height keeps the image's aspect ratio. A 600x300 image on a 360 dp screen gets
            // width 332 and height (int)(332 * 0.5) = 166. legoData.width is expected to be
            // positive here.
            int viewHeight = (int) (viewWidth * ((float) legoData.height / legoData.width));
            // The dp sizes go back to pixels by multiplying by density and truncating, so 332 x
            // 166 dp at density 3 becomes 996 x 498 px.
            LayoutParams params = new LayoutParams((int) (viewWidth * getContext().getResources().getDisplayMetrics().density), (int) (viewHeight * getContext().getResources().getDisplayMetrics().density));
            image.setLayoutParams(params);
            image.loadImage(legoData.imageUrl, R.drawable.hengtu_large_default);
            // Centers the image from the dp widths: (360 - 332) / 2 = 14 on each side, or more
            // when the image is narrower than the clamped width. These writes change the bound
            // bean itself.
            legoData.padding.left = (screenWidth - viewWidth) / 2;
            legoData.padding.right = (screenWidth - viewWidth) / 2;
            PaddingUtils.applyPadding(this, legoData.padding);
        }
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public void onClick(View v) {
        // If the view is clicked before any bind, the event carries a null legoView.
        EventBus eventBus = EventBusRegistry.get("daily_selection_image");
        ImageClickEvent clickEvent = new ImageClickEvent();
        clickEvent.legoView = legoData;
        eventBus.post(clickEvent);
    }

    /**
     * This is a non-static inner class, so each event instance also holds a reference to the
     * LegoImageView that created it.
     */
    public class ImageClickEvent {
        public ONALEGOImageView legoView;
    }
}
