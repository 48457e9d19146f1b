/*
 * Handles the result of loading the provider's avatar. A bitmap goes to a posted
 * BitmapPostRunnable. An empty result makes the avatar view load the face URL itself, with a
 * placeholder drawable.
 */
package com.tencent.synopsis.business.provider.view;

import android.graphics.Bitmap;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.util.BitmapUtils;

class AvatarLoadCallback implements BitmapUtils.BitmapCallback {
    final ProviderHeadView headView;

    AvatarLoadCallback(ProviderHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            SYNApplication.post(BitmapPostRunnable.create(this, bitmap));
        }
    }

    @Override
    public void onEmpty() {
        headView.tximageAvatar.loadImage(headView.providerInfo.faceImageURL, R.drawable.head_place_holder);
    }
}
