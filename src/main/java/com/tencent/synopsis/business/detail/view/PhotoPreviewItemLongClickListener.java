/*
 * On a long press in the preview gallery, stores the pressed position as the gallery's current
 * index and saves that image through an ImageSaver. The ImageSaver is created on first use and
 * kept on the gallery.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;

import android.widget.AdapterView;
import com.tencent.synopsis.util.ImageSaver;

class PhotoPreviewItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PhotoPreviewGalleryView galleryView;

    PhotoPreviewItemLongClickListener(PhotoPreviewGalleryView galleryView) {
        this.galleryView = galleryView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.galleryView.currentIndex = position;
        if (this.galleryView.helper == null) {
            this.galleryView.helper = new ImageSaver();
        }
        this.galleryView.helper.saveFromPath(this.galleryView.activity, this.galleryView.getImageUrl(position), true);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
