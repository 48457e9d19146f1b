package com.tencent.qqlive.mediaplayer.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** The view of one logo: it shows the downloaded picture and keeps it for drawing on a surface. */
public class LogoImageView extends ImageView {
    private Bitmap mBitmap;

    public LogoImageView(Context context) {
        super(context);
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
    }
}
