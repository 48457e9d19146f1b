/*
 * Handles the update dialog's buttons. For input 0 with a non-empty version name, it builds the
 * ongoing download notification and stores it, with the current time, in the facade. It then
 * starts the shared downloader with a NotificationDownloadCallback that draws progress on that
 * notification. Input 1 takes no action.
 */
package com.tencent.synopsis.component.update;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.widget.RemoteViews;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.update.view.VersionUpdateDialog;

class UpdateDialogListener implements VersionUpdateDialog.UpdateCallback {
    final AppUpdateFacade facade;
    final String versionName;
    final String downloadUrl;
    final int updateType;

    UpdateDialogListener(AppUpdateFacade facade, String versionName, String downloadUrl, int updateType) {
        this.facade = facade;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
        this.updateType = updateType;

    }

    @Override
    public boolean handleUpdate(Dialog dialog, int input) {
        switch (input) {
            case 0:
                //启动后台下载进度
                if (null != versionName && versionName.length() > 0) {
                    // Example: versionName "1.4.20" gives "Synopsis_V1.4.20.apk", and
                    // versionNumber 20, taken from the part after the last dot.
                    final String fileName = "Synopsis_V" + versionName + ".apk";
                    int versionNumber = Integer.parseInt(versionName.substring(versionName.lastIndexOf(".") + 1));
                    String tickerText = facade.context.getResources().getString(R.string.notify_ticker_text);
                    long when = System.currentTimeMillis();
                    // Notification.Builder.build() needs API 16, so older systems use the
                    // Notification constructor.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        facade.notification = new Notification(android.R.drawable.stat_sys_download, tickerText, when);
                    } else {
                        Notification.Builder builder = new Notification.Builder(facade.context);
                        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                                .setTicker(tickerText)
                                .setOngoing(true)
                                .setWhen(when);

                        // android 8以上需要创建通知渠道
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // From Android O a notification without a channel is not shown, so a
                            // low-importance channel is created. Creating it again with the same
                            // id does no harm.
                            NotificationManager nm = facade.context.getSystemService(NotificationManager.class);
                            if (nm != null) {
                                String channelId = "channel_id_progress";
                                NotificationChannel mChannel = new NotificationChannel(channelId, "下载进度通知", NotificationManager.IMPORTANCE_LOW);
                                nm.createNotificationChannel(mChannel);
                                builder.setCategory(android.app.Notification.CATEGORY_PROGRESS).setChannelId(mChannel.getId());
                            }
                        }
                        facade.notification = builder.build();
                    }
                    // 自定义通知栏
                    facade.notification.contentView = new RemoteViews(facade.context.getPackageName(), R.layout.update_notification_view);
                    // 点击无反应
                    facade.notification.flags = Notification.FLAG_ONGOING_EVENT;
                    // Setting the clock now delays the first progress redraw by 500 ms.
                    facade.lastNotifyTime = System.currentTimeMillis();
                    // the download reports its progress on this notification, so it starts once it is made
                    facade.downloader.download(downloadUrl, fileName, versionNumber, facade.new NotificationDownloadCallback());

                }
                break;
            case 1:
                break;
        }
        // True only when updateType is 1, for either input.
        return updateType == 1;
    }
}
