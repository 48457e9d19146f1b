/*
 * Shows a provider's page by hosting a ProviderFragmentV2 in R.id.container and telling it which
 * provider to load. onCreate reads dataKey from the intent's action url and finishes the screen if
 * that fails. onDoAction and onActivityResult later reuse the same dataKey and filterFragment
 * fields to reload the fragment.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ToastUtil;

import java.util.HashMap;

public class ProviderActivity extends BaseActivity {
    private String dataKey;

    private ProviderFragmentV2 filterFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.setStatusBarTranslucent(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider);

        // Any failure (no intent, empty actionUrl, a route other than "providercenter", or an
        // unparsable query) shows a toast and finishes. The early return leaves filterFragment
        // null, and the later reload paths check for that.
        if (!readDataKeyFromIntent(getIntent())) {
            ToastUtil.showToast(this, "传入参数错误");
            finish();
            return;
        }
        filterFragment = new ProviderFragmentV2();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, filterFragment);
        transaction.commit();
        // commit only schedules the transaction, so loadProvider is called on the fragment before
        // it is attached.
        filterFragment.loadProvider(dataKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getActivityName() {
        return "cp_center";

    }

    // reads the "datakey" parameter from a "providercenter" action url passed with the intent
    private boolean readDataKeyFromIntent(Intent intent) {
        if (intent != null) {
            String actionUrl = getIntent().getStringExtra("actionUrl");
            if (!TextUtils.isEmpty(actionUrl)) {
                // Only the "providercenter" route is accepted here. When the query lacks "datakey"
                // the method still returns true, with dataKey null.
                if ("providercenter".equals(ActionManager.extractRoute(actionUrl))) {
                    HashMap<String, String> paramsMap = ActionManager.parseQuery(actionUrl);
                    if (paramsMap != null) {
                        dataKey = paramsMap.get("datakey");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike the intent path, this path does not check the route. Any non-empty url whose query
     * parses replaces dataKey and reloads; otherwise the error is logged and the activity
     * finishes.
     */
    public void onDoAction(String actionUrl) {
        if (readDataKeyFromUrl(actionUrl)) {
            return;
        }

        Logger.errorMessage("params wrong!action url is:" + (actionUrl == null ? "" : actionUrl));
        finish();
    }

    private boolean readDataKeyFromUrl(String actionUrl) {
        if (!TextUtils.isEmpty(actionUrl)) {
            HashMap<String, String> paramsMap = ActionManager.parseQuery(actionUrl);
            if (paramsMap != null) {
                dataKey = paramsMap.get("datakey");
                // filterFragment is null when onCreate bailed out before creating it.
                if (filterFragment != null) {
                    filterFragment.loadProvider(dataKey);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 reloads the same dataKey. Other result codes change nothing.
        if (resultCode == 1) {
            if (null != filterFragment) {
                filterFragment.loadProvider(dataKey);
            }
        }
    }
}
