package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** The view of one logo; it keeps the downloaded bitmap, which the surface path draws itself. */
public class TVKLogoImageView extends ImageView {

    private Bitmap mBitmap;

    public TVKLogoImageView(Context context) {
        super(context);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
