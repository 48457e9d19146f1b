package com.tencent.ads.v2.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The pause ad: its image in the middle of the player, with the app's pause tips under it. */
public class PauseImageView extends FrameLayout {
    protected final ImageView imageView;

    public PauseImageView(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addPauseTipsView(root);
        addView(root, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Adds the tips shown under the image; none by default. */
    protected void addPauseTipsView(ViewGroup rootView) {
    }

    public void setPauseImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
