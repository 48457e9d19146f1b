package com.tencent.synopsis.business.detail.view;

import android.view.View;

import com.tencent.synopsis.business.detail.widget.AdapterView;
import com.tencent.synopsis.util.ImageSaver;

/**
 * A long press saves the pressed image. The saver is created on first use and then reused through
 * the gallery field.
 */
class PhotoPreviewItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PhotoPreviewGalleryView galleryView;

    PhotoPreviewItemLongClickListener(PhotoPreviewGalleryView this$0) {
        this.galleryView = this$0;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.galleryView.selectedPosition = position;
        if (this.galleryView.imageSaver == null) {
            this.galleryView.imageSaver = new ImageSaver();
        }
        this.galleryView.imageSaver.saveFromPath(this.galleryView.context, this.galleryView.getImageUrl(position), true);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
