/*
 * Hippy page opened from an action URL passed in the actionUrl extra; the URL is parsed before
 * super.onCreate, so the module name and page options are already set when the base class starts
 * the update check and the engine.
 */
package com.tencent.synopsis.component.hippy;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.util.ListUtil;

import java.util.HashMap;

/**
 * 通过action url启动的hippy页面
 */
public class CommonHippyActivity extends BaseHippyActivity {
    private static final String TAG = "CommonHippyActivity";

    @Override
    public String getActivityName() {
        return moduleName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which reads moduleName, type and full.
        handleIntent(getIntent());
        super.onCreate(savedInstanceState);
    }

    /**
     * 通过url带参启动
     *
     * @param intent 意图
     */
    private void handleIntent(Intent intent) {
        String url = intent.getStringExtra("actionUrl");
        doAction(url);
    }

    /**
     * 处理Hippy跳转action
     *
     * @param url uri
     */
    public void doAction(String url) {
        String route = ActionManager.extractRoute(url);
        // Any other route, or a null route, leaves the fields at their defaults.
        if (route != null && route.equals("rct_common")) {
            HashMap<String, String> map = ActionManager.parseQuery(url);
            if (!ListUtil.isEmpty(map)) {
                moduleName = map.get("moduleName");
                params = map.get("params");
                // If the query has no type key, the default "react" is replaced with null.
                type = map.get("type");
                title = map.get("title");
                full = map.get("full");
            } else {
                Logger.error(TAG, "doAction params is empty");
                return;
            }
            Logger.verbose(TAG, "moduleName=" + moduleName + " params" + params + " type=" + type + " title=" + title);
        }
    }
}
