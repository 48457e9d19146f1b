package com.tencent.adcore.miniprogram;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.wechat.WechatManager;

/**
 * Opens an ad's WeChat mini program after the user agrees in a dialog. WeChat is started through
 * its launcher entry; the callback gets the outcome (also CANCEL when the user declines).
 */
public class WechatMiniProgramManager {
    private static final String TAG = "WechatMiniProgramManager";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static class Holder {
        private static final WechatMiniProgramManager INSTANCE = new WechatMiniProgramManager();
    }

    public static WechatMiniProgramManager getInstance() {
        return Holder.INSTANCE;
    }

    public Dialog openMiniProgramWithDialog(final Context context, final String username, final String path,
                                            final int env, final OpenMiniProgramCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("即将离开本应用，打开微信小程序")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        WechatManager.WxErrCode code = openMiniProgram(context, username, path, env);
                        if (callback != null) callback.onCallback(code);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) callback.onCallback(WechatManager.WxErrCode.CANCEL);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (callback != null) callback.onCallback(WechatManager.WxErrCode.CANCEL);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    public WechatManager.WxErrCode openMiniProgram(Context context, String username, String path, int env) {
        SLog.d(TAG, "openMiniProgram: " + username + ", path: " + path + ", env: " + env);
        if (!WechatManager.getInstance().isWeixinInstalled()) {
            return WechatManager.WxErrCode.WX_NOT_INSTALLED;
        }
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
            if (intent == null) {
                return WechatManager.WxErrCode.WX_NOT_INSTALLED;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return WechatManager.WxErrCode.SUCCESS;
        } catch (Throwable e) {
            SLog.e(TAG, "openMiniProgram failed", e);
            return WechatManager.WxErrCode.FAILED;
        }
    }
}
