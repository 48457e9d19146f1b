/*
 * Development variant of the Hippy page. It reads moduleName, params, full and title straight from
 * intent extras, with Demo as the default module. It uses a debug engine manager for the index
 * entry, skips the bundle check and starts the engine itself after super.onCreate.
 */
package com.tencent.synopsis.component.hippy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mtt.hippy.HippyEngineHost;
import com.tencent.mtt.hippy.HippyEngineManager;

public class DevActivity extends BaseHippyActivity {

    @Override
    protected HippyEngineManager createEngineManager(HippyEngineHost host) {
        // Debug manager for the index entry, used instead of the base class's regular manager.
        return host.createDebugHippyEngineManager("index");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loadIntentExtras(getIntent());
        super.onCreate(savedInstanceState);
        mEngineManager.initEngineInBackground();
    }

    @Override
    protected void checkBundle() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras from a new intent only update the fields; nothing here reloads the instance that
        // is already loaded.
        loadIntentExtras(intent);
    }

    private void loadIntentExtras(Intent intent) {
        try {
            moduleName = intent.getStringExtra("moduleName");
            params = intent.getStringExtra("params");
            full = intent.getStringExtra("full");
            title = intent.getStringExtra("title");
            if (TextUtils.isEmpty(moduleName)) {
                // An absent or empty moduleName extra falls back to Demo.
                moduleName = "Demo";
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String getActivityName() {
        return null;
    }
}
