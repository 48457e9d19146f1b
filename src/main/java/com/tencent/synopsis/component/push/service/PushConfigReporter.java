/*
 * Collects push config files from an external storage directory, at most once per day. Each file
 * whose name ends in "_push_config.data" has its first line parsed as JSON, tagged with the
 * package name taken from the file name, and added to a "list" array. The last-report time is
 * saved only after a full pass, so an early return or an exception leaves it unchanged and the
 * next call tries again.
 */
package com.tencent.synopsis.component.push.service;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.common.util.FileUtil;
import com.tencent.common.util.SharedPrefUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushConfigReporter {

    public static void reportPushConfigs() {
        long lastReportTime = SharedPrefUtil.getLong("inter_push_last_report_time", 0);
        long now = System.currentTimeMillis();
        // 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int.
        if (now - lastReportTime < 24 * 3600 * 1000) {
            // 每天只上报一次
            return;
        }
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/omg/";
            File omgDir = new File(path);
            if (!omgDir.exists()) {
                return;
            }
            String[] configFiles = omgDir.list();
            if (configFiles == null) {
                return;
            }
            JSONObject object = new JSONObject();
            String prefix = "_push_config.data";
            JSONArray configs = new JSONArray();
            for (int i = 0; i < configFiles.length; ++i) {
                String config = configFiles[i];
                if (config != null && config.endsWith(prefix)) {
                    // Example: "foo_push_config.data" gives the package "foo".
                    String pkgName = config.replace(prefix, "");
                    String pushConfig = FileUtil.readFirstLine(path + config);
                    // A file whose first line is empty or not valid JSON is skipped.
                    JSONObject cfg = parseJson(pushConfig);
                    if (cfg != null) {
                        try {
                            cfg.put("package", pkgName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        configs.put(cfg);
                    }
                }
            }
            if (configs.length() > 0) {
                try {
                    object.put("list", configs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            SharedPrefUtil.putLong("inter_push_last_report_time", now);
        } catch (Exception e) {

        }
    }

    private static JSONObject parseJson(String json) {
        JSONObject object = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                object = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }
}
