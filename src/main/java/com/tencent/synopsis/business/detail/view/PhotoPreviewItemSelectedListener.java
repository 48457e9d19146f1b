/*
 * When the gallery's selection changes, stores the new position, refreshes the page-number text,
 * notifies the gallery's optional listener and reports a universal click event.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;

import android.widget.AdapterView;
import com.tencent.synopsis.component.reporter.api.ReportManager;

import java.util.Properties;

/**
 * Selection listener for the preview gallery: it reacts to selection changes, not taps.
 */
class PhotoPreviewItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PhotoPreviewGalleryView galleryView;

    PhotoPreviewItemSelectedListener(PhotoPreviewGalleryView galleryView) {
        this.galleryView = galleryView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.galleryView.currentIndex = position;
        this.galleryView.pageNumView.showText(this.galleryView.getPageText());
        // Without a listener, only the page text and the report are updated.
        if (this.galleryView.listener != null) {
            this.galleryView.listener.onSelectImage(position);
        }
        // Each selection sends one report under the client_universal_click_report event name, with
        // clickSceneType 3.
        Properties p = new Properties();
        p.put("clickSceneType", Integer.valueOf(3));
        ReportManager.reportEvent("client_universal_click_report", p);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
