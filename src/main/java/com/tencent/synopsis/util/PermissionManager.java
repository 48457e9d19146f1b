/*
 * Process-wide singleton that checks runtime permissions and queues requests for them.
 * requestPermission answers at once when a permission is already held. Otherwise it files the
 * listener under that permission in taskHashMap and starts PermissionRequestActivity only when no
 * task was pending, so requests made while one is pending are only queued. The result methods
 * remove a permission's task and notify all its listeners, and getNextRequestPermission hands out
 * a task still pending. startPermissionCheck adds a throttled phone-state prompt, and the static
 * helpers show a dialog that leads to settings.
 */
package com.tencent.synopsis.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.tencent.common.util.AndroidUtils;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.PermissionRequestActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionManager {

    private static String TAG = "PermissionManager";
    private static PermissionManager instance;
    private static final String READ_PHONE_STATE_PERMISSION_CHECK_TIME = "read_phone_state_permission_check_time";
    /**
     * Keyed by permission name. A task lives from the first unanswered request until
     * onRequestPermissionResult or onRequestPermissionEverDeny removes it, and a size of 0 is what
     * lets a new request start the activity.
     */
    private ConcurrentHashMap<String, PermissionTask> taskHashMap = new ConcurrentHashMap<>();

    /**
     * Holds the last dialog built by startPermissionCheck; each call that passes the checks
     * replaces it with a new one.
     */
    CommonDialog commonDialog;

    /**
     * Double-checked locking builds the single instance on first use; once it exists, the outer
     * check skips the lock.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    private PermissionManager() {
    }

    /**
     * Prompts for READ_PHONE_STATE at most once per 693628928 ms, measured from the time stored in
     * preferences. With no stored time the default of 0 makes the gap the whole current epoch
     * time, so the first call qualifies. The time is stored only when the gap has passed and the
     * permission is missing, so a granted permission never restarts the wait.
     */
    public void startPermissionCheck(final Activity activity) {
        Logger.info(TAG, "startPermissionCheck");

        final long nowTime = System.currentTimeMillis();
        long lastTime = SharedPrefUtil.getLong(READ_PHONE_STATE_PERMISSION_CHECK_TIME, 0);

        // For example, with lastTime 1000 the prompt is allowed again once nowTime reaches
        // 693629928.
        boolean isReadPhone = nowTime - lastTime >= 693628928L;
        if (isReadPhone && !getInstance().checkPermission(activity, android.Manifest.permission.READ_PHONE_STATE)) {

            // Stored before any dialog shows, so the wait restarts even if the user never answers.
            SharedPrefUtil.putLong(READ_PHONE_STATE_PERMISSION_CHECK_TIME, nowTime);

            // After the user chose not to be asked again, a system request shows no prompt, so the
            // dialog pointing to settings is shown instead and the explanatory dialog is skipped.
            if (getInstance().isPermissionNoAsk(activity, android.Manifest.permission.READ_PHONE_STATE)) {
                //提示解决权限问题
                PermissionManager.showOpenPermissionDialog(activity,
                        SYNApplication.getAppContext().getResources().getString(R.string.permission_read_phone_permission_deny_tips)
                );

                Logger.info(TAG, "startPermissionCheck PermissionManager.showOpenPermissionDialog");
                return;
            }

            //提示解决权限问题
            commonDialog = new CommonDialog(activity, SYNApplication.getAppContext().getString(R.string.permission_request_permission),
                    SYNApplication.getAppContext().getString(R.string.permission_read_phone_permission_reason_tips),
                    SYNApplication.getAppContext().getString(R.string.permission_allow),
                    SYNApplication.getAppContext().getString(R.string.permission_deny));
            // Through PermissionDialogCallback, button 0 leads to requestPhonePermission and
            // button 1 dismisses the dialog; touches outside it do not close it.
            commonDialog.setCallBack(new PermissionDialogCallback(this, activity));
            commonDialog.setCanceledOnTouchOutside(false);
            if (commonDialog != null && !commonDialog.isShowing()) {
                commonDialog.show();
            }
        }
    }

    /**
     * Passes a null listener, so no callback here receives the result, though a task for the
     * permission is still queued.
     */
    final void requestPhonePermission(Activity activity) {
        getInstance().requestPermission(activity, android.Manifest.permission.READ_PHONE_STATE, null);
    }

    /**
     * Returns true before Marshmallow, where runtime permissions do not exist. From Marshmallow
     * on, WRITE_SETTINGS is checked with Settings.System.canWrite, because the normal runtime
     * check does not grant it; every other permission uses checkSelfPermission. Logging happens
     * only on that branch.
     */
    public boolean checkPermission(Context context, String permission) {
        boolean ret = true;
        if (AndroidUtils.isMarshmallowOrLater()) {
            if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                ret = Settings.System.canWrite(context);
            } else {
                if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission)) {
                    ret = true;
                } else {
                    ret = false;
                }
            }

            Logger.info(TAG, "checkPermission permission=" + permission + " ret =" + ret + " !AndroidUtils.hasMarshmallow() = " + !AndroidUtils.isMarshmallowOrLater());
        }
        return ret;
    }

    /**
     * A null context or array, or an empty array, does nothing. Each entry goes through
     * requestPermission in portrait. For two missing permissions A and B with nothing pending, A
     * starts the request activity and is queued, while B finds the map non-empty and is only
     * queued.
     */
    public void requestPermissions(Context context, String[] permissions, PermissionResultListener l) {

        if (context == null || permissions == null || permissions.length == 0) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            //申请权限时申请竖屏模式
            requestPermission(context, permissions[i], ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, l);
        }
    }

    /**
     * Uses portrait as the orientation of the request screen.
     */
    public void requestPermission(Context context, String permission, PermissionResultListener l) {
        //申请权限时申请竖屏模式
        requestPermission(context, permission, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, l);
    }

    /**
     * Synchronized so that the empty-map test and the insert after it cannot interleave with
     * another request. A null context or empty permission is ignored without calling the listener.
     * A permission already held calls back at once with isPermitted true and isNoAsk false and
     * queues nothing. The activity receives the permission and orientation as intent extras.
     */
    public synchronized void requestPermission(Context context, String permission, int orientation, PermissionResultListener l) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return;
        }

        if (checkPermission(context, permission)) {
            if (l != null) {
                l.onPermissionResult(permission, true, false);
            }
            return;
        }
        if (taskHashMap.size() == 0) {
            Intent intent = new Intent();
            intent.setClass(context, PermissionRequestActivity.class);
            intent.putExtra("permission", permission);
            intent.putExtra("orientation", orientation);

            // Starting an activity from a non-Activity context needs a new task, so
            // FLAG_ACTIVITY_NEW_TASK is added in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//非Activity必须加此flag
            }

            context.startActivity(intent);
        }

        // Queued after startActivity but still inside the lock; the listener is added even when
        // another pending task kept the activity from starting.
        addListenerToMap(permission, l);

    }

    /**
     * A repeated request for a permission already pending joins its existing task instead of
     * starting another. A null listener is dropped, but the task is still created, and the same
     * listener added twice is stored, and later called, twice.
     */
    private void addListenerToMap(String permission, PermissionResultListener l) {
        PermissionTask task = taskHashMap.get(permission);
        if (task == null) {
            task = new PermissionTask();
            task.permission = permission;
            task.listeners = new ArrayList<>();
            if (l != null) {
                task.listeners.add(l);
            }
            taskHashMap.put(permission, task);
        } else {
            if (l != null) {
                task.listeners.add(l);
            }
        }

    }

    public interface PermissionResultListener {
        void onPermissionResult(String permission, boolean isPermitted, boolean isNoAsk);

        void onPermissionEverDenied(String permission);
    }

    /**
     * The task is removed before the loop, so each listener fires once per answer, on the caller's
     * thread; a result for a permission with no task does nothing.
     */
    public void onRequestPermissionResult(String permission, boolean isPermitted, boolean isNoAsk) {
        PermissionTask task = taskHashMap.remove(permission);
        PermissionResultListener l;
        if (task != null && task.listeners != null) {
            for (int i = 0, n = task.listeners.size(); i < n; i++) {
                l = task.listeners.get(i);
                if (l != null) {
                    l.onPermissionResult(permission, isPermitted, isNoAsk);
                }
            }
        }
    }

    /**
     * Same removal and fan-out as onRequestPermissionResult, but each listener gets
     * onPermissionEverDenied.
     */
    public void onRequestPermissionEverDeny(String permission) {
        PermissionTask task = taskHashMap.remove(permission);
        if (task != null && task.listeners != null) {
            PermissionResultListener l;
            for (int i = 0, n = task.listeners.size(); i < n; i++) {
                l = task.listeners.get(i);
                if (l != null) {
                    l.onPermissionEverDenied(permission);
                }
            }
        }
    }

    /**
     * Returns a pending task without removing it, or null when none is pending. ConcurrentHashMap
     * keeps no insertion order, so the task returned need not be the one requested first.
     */
    public PermissionTask getNextRequestPermission() {
        if (taskHashMap.size() > 0) {
            Iterator<Map.Entry<String, PermissionTask>> it = taskHashMap.entrySet().iterator();
            while (it.hasNext()) {
                return it.next().getValue();
            }
        }
        return null;
    }

    /**
     * An inner non-static class, so each instance is tied to the manager; listeners is empty when
     * only null listeners were given.
     */
    public class PermissionTask {
        public String permission;
        public ArrayList<PermissionResultListener> listeners;
    }


    /**
     * Checks with the application context, so it needs no activity.
     */
    public boolean checkExternalStoragePermission() {
        return checkPermission(SYNApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**********************************************************************************
     *******************************权限管理util类代码******************开始*****************
     **********************************************************************************/

    /**
     * 显示打开权限设置弹窗
     */
    public static CommonDialog showOpenPermissionDialog(Activity activity, String reason) {
        return showOpenPermissionDialog(activity, reason, null);
    }

    /**
     * 显示打开权限设置弹窗
     */
    public static CommonDialog showOpenPermissionDialog(Activity activity, String reason, CommonDialog.ButtonCallback button) {
        // Returns null and shows nothing when the activity is null or finishing, because a dialog
        // cannot attach to a finishing activity; otherwise the buttons go to a
        // PermissionSettingsListener for this activity.
        CommonDialog one = null;
        if (activity != null && !activity.isFinishing()) {
            one = new CommonDialog(activity, activity.getResources().getString(R.string.permission_request_permission)
                    , reason, activity.getResources().getString(R.string.permission_go_setting)
                    , activity.getResources().getString(R.string.permission_cancel));
            one.setCallBack(new PermissionSettingsListener(activity));
            one.show();
        }
        return one;

    }

    /**
     * 判断该权限是否已被拒绝且选择了"不再询问"
     *
     * @param activity
     * @param permission
     * @return true, 表示最后一次请求该权限被拒绝，且选择"不再询问"
     */
    public boolean isPermissionNoAsk(final Activity activity, final String permission) {

        //最后一次请求该权限被拒绝，且选择"不再询问"
        return !getInstance().isFirstPermissionRequest(permission)
                && AndroidUtils.isMarshmallowOrLater()
                && !activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * 判断是否是第一次请求该权限
     *
     * @param permission
     * @return true, 表示首次请求该权限，还没请求过
     */
    public boolean isFirstPermissionRequest(String permission) {

        // A missing key counts as a first request, since the default is true.
        return SharedPrefUtil.getBoolean(getPermissionKey(permission), true);

    }

    /**
     * 拼接 配置文件中的 key
     *
     * @param permission
     * @return 拼接的key
     */
    public String getPermissionKey(String permission) {
        // For example, android.permission.CAMERA becomes request_android.permission.CAMERA.
        return "request_" + permission;
    }

    /**********************************************************************************
     *******************************权限管理util类代码******************结束*****************
     **********************************************************************************/
}
