/*
 * Forwards any tap on a gallery item to the gallery's image listener, ignoring which item was
 * tapped.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;

import android.widget.AdapterView;

class PhotoPreviewItemClickListener implements AdapterView.OnItemClickListener {
    
    final PhotoPreviewGalleryView galleryView;

    PhotoPreviewItemClickListener(PhotoPreviewGalleryView galleryView) {
        this.galleryView = galleryView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // If no listener is set, the tap does nothing.
        if (galleryView.listener != null) {
            galleryView.listener.onClickImage();
        }
    }
}
