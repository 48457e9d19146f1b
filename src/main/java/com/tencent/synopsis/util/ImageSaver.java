/*
 * Saves one image to the device, either from a path or URL or from an in-memory bitmap. A save
 * records the source and a mode, remembers the activity weakly and the current login id, and then
 * either shows a one-item option menu or goes straight to the storage permission check. Once
 * permission is held, saveByMode picks the route: an existing local file is reported as saved at
 * once, a remote or missing path is fetched through ImageCache and comes back as a bitmap, and a
 * bitmap is written on a ThreadManager worker. Result toasts are shown only while the app is in
 * the foreground and the same account is still logged in.
 */
package com.tencent.synopsis.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.common.util.ThreadManager;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.common.account.LoginManager;
import com.tencent.synopsis.component.imagecache.ImageCache;
import com.tencent.synopsis.component.imagecache.ImageLoadCallback;
import com.tencent.synopsis.view.dialog.OptionDialog;
import com.tencent.synopsis.view.dialog.OptionDialog.OptionItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageSaver implements OptionDialog.OptionListener {
    private String caption = "";
    private String ownerId = "";
    /**
     * The activity is held weakly so a pending save does not keep it alive; SaveBitmapTask reads
     * it when writing to the gallery.
     */
    WeakReference<Activity> activityRef;
    private ArrayList<OptionItem> menuItems = new ArrayList<>();
    private OptionDialog menuDialog;
    String imagePath;
    Bitmap bitmap;
    private ImageLoadCallback loadCallback;
    /**
     * The mode selects the branch in saveByMode: 0 is a path or URL and 2 is a bitmap.
     */
    private int saveMode;

    public ImageSaver() {
    }

    public void saveFromPath(Activity activity, String imagePath, boolean showMenu) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.imagePath = imagePath;
        this.saveMode = 0;
        startSave(activity, showMenu);
    }

    public void saveFromBitmap(Activity activity, Bitmap bitmap, boolean showMenu) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.saveMode = 2;
        this.bitmap = bitmap;
        startSave(activity, showMenu);
    }

    private void startSave(Activity activity, boolean shouldShowMenu) {
        activityRef = new WeakReference<>(activity);
        // This login id is compared again in isStillValid, so no result toast appears once a
        // different account is logged in.
        this.ownerId = LoginManager.getInstance().getCurrentLoginId();
        if (shouldShowMenu) {
            showMenu(activity);
        } else {
            checkPermissionAndSave();
        }
    }

    private void showMenu(Activity activity) {
        // The dialog and its items are built once and reused for later saves on this instance.
        if (this.menuDialog == null) {
            this.menuDialog = new OptionDialog(activity, buildMenuItems(), 0);
        }
        this.menuDialog.setListener(this);
        this.menuDialog.show();
    }

    private ArrayList<OptionItem> buildMenuItems() {
        // The item list is built only once, so the caption string is read on the first build.
        if (this.menuItems != null && this.menuItems.size() > 0) {
            return this.menuItems;
        }
        OptionItem item = new OptionItem();
        // Type 1 is the value onOptionClick treats as "save"; any other type does nothing.
        item.type = 1;
        item.text = getCaption();
        item.colorRes = R.color.tab_red;
        item.showDivider = false;
        item.bold = true;
        this.menuItems.add(item);
        return this.menuItems;
    }

    private String getCaption() {
        return SYNApplication.getAppContext().getString(R.string.photo_save_local_image);
    }

    @Override
    public void onOptionClick(OptionItem item) {
        if (item != null) {
            switch (item.type) {
                case 1:
                    checkPermissionAndSave();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onCancel() {
    }

    private void checkPermissionAndSave() {
        if (PermissionManager.getInstance()
                .checkPermission(SYNApplication.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            saveByMode();
        } else {
            PermissionManager.getInstance().requestPermission(SYNApplication.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE", new PermissionCallback(this));
        }
    }

    /**
     * Called directly when permission is already held, or later from PermissionCallback once it is
     * granted.
     */
    final void saveByMode() {
        switch (this.saveMode) {
            case 0:
                savePathImage();
                return;
            case 1:
                saveLocalVideo();
                return;
            case 2:
                saveBitmapImage();
                return;
            default:
                return;
        }
    }

    private void savePathImage() {
        if (TextUtils.isEmpty(this.imagePath)) {
            showSaveError("2");
        } else if (!isHttpPath(this.imagePath) && new File(this.imagePath).exists()) {
            showSaveSuccess();
        } else {
            ensureLoadCallback();
            // The callback is created once and reused; on success it stores the bitmap and calls
            // saveBitmapImage.
            ImageCache.getInstance().fetchImage(this.imagePath, this.loadCallback);
        }
    }

    final void saveBitmapImage() {
        if (this.bitmap == null) {
            showSaveError("3");
        } else {
            // The gallery write runs off the calling thread, and its toast is shown from that
            // worker.
            ThreadManager.getInstance().execute(SaveBitmapTask.create(this));
        }
    }

    private void saveLocalVideo() {
    }

    private boolean isHttpPath(String path) {
        return path.startsWith("http://") || path.startsWith("https://");
    }

    private void ensureLoadCallback() {
        if (this.loadCallback == null) {
            this.loadCallback = new SaveImageLoadCallback(this);
        }
    }

    final void showSaveSuccess() {
        if (isStillValid()) {
            ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.photo_preview_save_success);
        }
    }

    /**
     * Code "1" means storage permission was refused and gets its own message; codes "2", "3" and
     * "4" all share the generic save-error message.
     */
    final void showSaveError(String errorCode) {
        if (isStillValid()) {
            if (errorCode.equals("1")) {
                ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.error_not_save_permission);
            } else {
                ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.photo_preview_save_error);
            }
        }
    }

    private Activity getActivity() {
        return this.activityRef == null ? null : this.activityRef.get();
    }

    private boolean isStillValid() {
        // ownerId is "" until startSave runs, so this check fails unless the current login id is
        // also "".
        return AppStateManager.isAppInForeground(getActivity()) && this.ownerId.equals(LoginManager.getInstance().getCurrentLoginId());
    }
}
