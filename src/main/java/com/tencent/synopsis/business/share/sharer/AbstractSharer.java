/*
 * Provides the common flow for the sharers that use the Tencent SDK. share stores the result
 * listener and hands the ShareObj to ThreadManager as a ShareTask, which calls the subclass's
 * doShare. handleActivityResult gives an Activity, a bundle and an IUiListener to the SDK, and the
 * outcome is reported through onSuccess, onCancel or onFailure. isAvailable compares the installed
 * com.tencent.mobileqq version with a minimum, and saveShareImage writes a bitmap to one fixed
 * JPEG file so it can be passed by path. The listener field is the only per-share state, so a new
 * share replaces the previous share's listener.
 */
package com.tencent.synopsis.business.share.sharer;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;

import com.tencent.common.util.ThreadManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 基于Sharer的抽象子类，定义如何发起分享和分享结果回调
 */
public abstract class AbstractSharer extends Sharer {

    //分享结果监听器
    protected ShareListener listener;

    //腾讯QQ相关分享注册需要用到的实例
    protected Tencent tencent;

    /**
     * 执行分享操作
     */
    @Override
    public void share(ShareObj shareObj, ShareListener listener) {
        // The listener is stored before the null check. A null shareObj therefore still replaces
        // the previous listener, but it starts no task and never triggers a callback.
        this.listener = listener;
        if (shareObj != null) {
            // doShare runs through ThreadManager rather than on the caller's stack, so share
            // returns before any bundle is built or activity started.
            ThreadManager.getInstance().execute(new ShareTask(this, shareObj));
        }
    }

    /**
     * 检查相关应用可用性，是否已安装/安装版本是否符合要求
     */
    @Override
    public boolean isAvailable() {
        // Only state 2 (installed and not older than the minimum) returns true. States 1 and 3 are
        // only logged.
        boolean isAvailable = false;
        //41为要求的最低QQ版本
        switch (checkQQState(String.valueOf(41))) {
            case 1:
                Logger.infoMessage("mobile qq uninstalled!");
                break;
            case 2:
                Logger.infoMessage("qq is installed!");
                isAvailable = true;
                break;
            case 3:
                Logger.infoMessage("mobile qq version is too low");
                break;
        }
        return isAvailable;
    }

    /**
     * 检查QQ可用性方法
     * @param needVersion 最低版本
     * @return 1未安装，2已安装，3版本过低
     */
    private int checkQQState(String needVersion) {
        // Starts at 1 (not installed), and NameNotFoundException leaves it there. A found package
        // moves it to 2, and to 3 if its versionName is older than needVersion.
        int flag = 1;
        String version = null;
        try {
            PackageInfo info = SYNApplication.getAppContext().getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            if (info != null) {
                version = info.versionName;
                flag = 2;
                if (isVersionOlder(version, needVersion)) {
                    flag = 3;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.infoMessage("mobile qq is not installed");
        }
        return flag;
    }

    /**
     * 版本比较，已安装版本低于所需版本时返回true
     */
    private boolean isVersionOlder(String inVersion, String needVersion) {
        // Both versions are reduced to their digits. The shorter digit string is then padded with
        // trailing zeros to equal length, and the two are compared as longs. Example: installed
        // "8.2.0" becomes "820" and the minimum "41" is padded to "410"; 820 is not below 410, so
        // the result is false.
        String version = inVersion.replaceAll("[^0-9]", "");
        String version0 = needVersion.replaceAll("[^0-9]", "");
        String temp = version.replace(".", "");
        String temp0 = version0.replace(".", "");

        if (temp.length() > temp0.length()) {
            int extra = temp.length() - temp0.length();
            if (extra != 0) {
                for (int i = 0; i < extra; i++) {
                    temp0 += "0";
                }
                if (Long.valueOf(temp).compareTo(Long.valueOf(temp0)) < 0) {
                    return true;
                }
            }
        } else if (temp.length() == temp0.length()) {
            // At equal length, the installed version is older when the required number is greater,
            // e.g. "39" against "41" returns true.
            if (Long.valueOf(temp0).compareTo(Long.valueOf(temp)) > 0) {
                return true;
            }
        } else {
            int extra = temp0.length() - temp.length();
            if (extra != 0) {
                for (int i = 0; i < extra; i++) {
                    temp += "0";
                }
                if (Long.valueOf(temp0).compareTo(Long.valueOf(temp)) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 保存图片至SDcard
     * @return 图片文件的绝对路径
     */
    protected String saveShareImage(Bitmap bitmap) throws Exception {
        FileOutputStream fileOutputStream = null;
        // The file name is always the same, under the app's external Pictures directory, so each
        // call overwrites the image saved by the previous call.
        File file = new File(SYNApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_img.jpg");
        try {
            // The old file is removed so that createNewFile can succeed. If createNewFile returns
            // false, nothing is written but the path is still returned.
            if (file.exists()) {
                file.delete();
            }
            if (file.createNewFile()) {
                fileOutputStream = new FileOutputStream(file);
                if (bitmap != null) {
                    // The bitmap is written as JPEG at quality 80. A null bitmap leaves an empty
                    // file whose path is still returned.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                }
            }
        } finally {
            // Flush and close each catch their own IOException, so a failed flush still lets close
            // run. Exceptions thrown inside the try block itself still propagate to the caller.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * 子类分享成功回调
     */
    public abstract void onSuccess();

    /**
     * 子类分享取消回调
     */
    public abstract void onCancel();

    /**
     * 子类分享失败回调
     */
    public abstract void onFailure(int failCode, String errorMsg);

    /**
     * 在Activity中通过SDK发起分享
     */
    public abstract void handleActivityResult(Activity activity, Bundle bundle, IUiListener iUiListener);

    /**
     * 子类分享动作实现
     */
    protected abstract void doShare(ShareObj shareObj);
}
