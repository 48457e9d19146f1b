/*
 * Base activity that lets web pages pick images for upload. A web view passes its callback to
 * UploadHandler through openFileChooser (single Uri) or onShowFileChooser (Uri array). Either one
 * opens a system chooser over gallery images. The result returns through onActivityResult to
 * handleResult, which answers the pending callback and clears it.
 */
package com.tencent.synopsis.component.jsapi.acitvity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import com.tencent.common.util.AndroidUtils;
import com.tencent.synopsis.base.BaseActivity;

/**
 * 包含js api接口基类
 */

public class JSApiBaseActivity extends BaseActivity {

    /**
     * Results with this code are routed to the upload handler as well.
     */
    public static final int ACTIVITY_REQUEST_CODE = 10000;
    public static final int ACTIVITY_REQUEST_CODE_UPLOAD_FILE = 60001;

    protected JSApiBaseActivity.UploadHandler uploadHandler;

    public class UploadHandler {
        private ValueCallback<Uri> singleCallback;
        ValueCallback<Uri[]> arrayCallback;

        public void handleResult(int resultCode, Intent data) {
            // The single callback takes precedence if both are set; with neither set, the result
            // is dropped.
            if (null != singleCallback) {
                handleSingleResult(resultCode, data);
            } else if (null != arrayCallback) {
                handleArrayResult(resultCode, data);
            }
        }

        private void handleSingleResult(int resultCode, Intent data) {
            // On cancel the callback still gets null and is cleared, so each callback is answered
            // once.
            if (RESULT_OK != resultCode) {
                singleCallback.onReceiveValue(null);
                singleCallback = null;
                return;
            }

            Uri uri = null != data ? data.getData() : null;
            singleCallback.onReceiveValue(uri);
            singleCallback = null;
        }

        /**
         * A data string, as from one pick, gives a one-element array. Otherwise, on Jelly Bean or
         * later, each clip data item becomes an entry, so three selected images give three Uris.
         * Cancel, missing data or neither source gives null.
         */
        private void handleArrayResult(int resultCode, Intent data) {
            Uri[] uris = null;
            if (RESULT_OK == resultCode && null != data) {
                String dataString = data.getDataString();
                if (null != dataString) {
                    uris = new Uri[]{Uri.parse(dataString)};
                } else {
                    if (AndroidUtils.isJellyBeanOrLater()) {
                        ClipData clipData = data.getClipData();
                        if (null != clipData) {
                            uris = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                uris[i] = item.getUri();
                            }
                        }
                    }
                }
            }
            arrayCallback.onReceiveValue(uris);
            arrayCallback = null;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            singleCallback = valueCallback;
            launchPicker();
        }

        public void onShowFileChooser(ValueCallback<Uri[]> valueCallback) {
            arrayCallback = valueCallback;
            launchPicker();
        }

        private void launchPicker() {
            Intent images = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(images, "选择图片"), ACTIVITY_REQUEST_CODE_UPLOAD_FILE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before subclasses continue their onCreate, so their initWebView can hand it to
        // the web view.
        uploadHandler = new JSApiBaseActivity.UploadHandler();
    }

    @Override
    public String getActivityName() {
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACTIVITY_REQUEST_CODE:
            case ACTIVITY_REQUEST_CODE_UPLOAD_FILE:
                if (null != uploadHandler) {
                    uploadHandler.handleResult(resultCode, data);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
