/*
 * Full-screen image viewer. It reads the start index and the image list from intent extras, hands
 * them to PhotoPreviewGalleryView, and finishes when the gallery reports close.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.business.detail.model.VideoImage;

import java.util.ArrayList;

/**
 * 大图浏览
 */

public class VideoPhotoPreviewActivity extends BaseActivity implements OnGalleryListener {
	private static final String TAG = "VideoPhotoPreviewActivity";

	private PhotoPreviewGalleryView photoPreviewGalleryView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_photo_preview);

		photoPreviewGalleryView = (PhotoPreviewGalleryView) findViewById(R.id.photo_preview_gallery_view);
		photoPreviewGalleryView.setGalleryListener(this);

		int currentIndex = 0;
		ArrayList<VideoImage> photoImageUrlList = null;
		ArrayList<String> thumbPathList = null;
		Intent intent = getIntent();
		if (intent != null) {
			// Without the extras, the gallery gets index 0 and a null list.
			currentIndex = intent.hasExtra("from_current_index") ? intent.getIntExtra("from_current_index", 0) : 0;
			// The list is read as a Serializable extra and cast unchecked to
			// ArrayList<VideoImage>.
			photoImageUrlList = intent.hasExtra("from_photo_imgs") ? (ArrayList<VideoImage>) intent.getSerializableExtra("from_photo_imgs") : null;
			thumbPathList = intent.hasExtra("from_thumb_photo_paths") ? intent.getStringArrayListExtra("from_thumb_photo_paths") : null;
		}

		photoPreviewGalleryView.setData(currentIndex, photoImageUrlList);
	}


	@Override
	public void finish() {
		// The root view's background is set to transparent before finishing, so it no longer
		// paints its own background while the activity closes.
		findViewById(R.id.root_view).setBackgroundColor(getResources().getColor(android.R.color.transparent));
		super.finish();
	}

	@Override
	public final String getPageName() {
		return null;
	}

	@Override public final void onClose() {
		finish();
	}

	/**
	 * Page changes need no handling here.
	 */
	@Override public final void onPageSelected(int position) {
	}
}
