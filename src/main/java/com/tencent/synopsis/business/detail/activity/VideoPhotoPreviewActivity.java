/*
 * Full-screen image preview. startActivity packs a start index and a list of VideoImage into an
 * Intent. onCreate inflates the gallery view, registers this activity as its listener and then
 * unpacks the extras into the gallery. Tapping an image closes the screen, and finish swaps the
 * default exit for a fade transition.
 */
package com.tencent.synopsis.business.detail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.business.detail.model.VideoImage;
import com.tencent.synopsis.business.detail.view.PhotoPreviewGalleryView;

import java.util.ArrayList;

/**
 * 图片预览Activity
 */
public class VideoPhotoPreviewActivity extends BaseActivity implements PhotoPreviewGalleryView.OnImageActionListener{

    private static final String TAG = "VideoPhotoPreviewActivity";

    private PhotoPreviewGalleryView photoPreviewGalleryView;

    public static final String FROM_CURRENT_INDEX = "from_current_index";
    public static final String FROM_PHOTO_IMGS = "from_photo_imgs";
    public static final String FROM_THUMB_PHOTO_PATHS = "from_thumb_photo_paths";


    public static void startActivity(Context context, int currentIndex, ArrayList<VideoImage> photoImgs){
        Intent intent = new Intent(context, VideoPhotoPreviewActivity.class);
        intent.putExtra(FROM_CURRENT_INDEX, currentIndex);
        // The list travels as a Serializable extra, so every VideoImage in it must be serializable
        // for the intent to carry it.
        intent.putExtra(FROM_PHOTO_IMGS, photoImgs);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_photo_preview);
        photoPreviewGalleryView = (PhotoPreviewGalleryView) findViewById(R.id.photo_preview_gallery_view);
        photoPreviewGalleryView.setListener(this);
        // This has to run after the gallery view is looked up, because extractParamsFromIntent
        // passes the images straight to it.
        extractParamsFromIntent(getIntent());
    }

    /**
     * 从Intent将必要的参数进行还原
     *
     * @param intent Activity启动Intent
     */
    public void extractParamsFromIntent(Intent intent) {
        // Defaults apply when the intent or an extra is missing: index 0 and a null image list,
        // which are still handed to the gallery.
        int currentIndex = 0;
        ArrayList<VideoImage> photoImgs = null;
        ArrayList<String> thumbPhotoFilePaths = null;
        if (intent != null) {
            if (intent.hasExtra("from_current_index")) {
                currentIndex = intent.getIntExtra("from_current_index", 0);
            }
            if (intent.hasExtra("from_photo_imgs")) {
                photoImgs = (ArrayList<VideoImage>) intent.getSerializableExtra("from_photo_imgs");
            }
            if(intent.hasExtra("from_thumb_photo_paths")){
                thumbPhotoFilePaths = intent.getStringArrayListExtra("from_thumb_photo_paths");
            }
        }
        //根据参数组装显示内容
        photoPreviewGalleryView.setImagesAndIndex(currentIndex, photoImgs);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this transition replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, R.anim.alpha_center_exit);
    }

    @Override
    public String getActivityName() {
        return null;
    }

    @Override
    public void onClickImage() {
        finish();
    }

    @Override
    public void onSelectImage(int index) {

    }
}
