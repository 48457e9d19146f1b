/*
 * Hosts a FilterListFragment, but only when the launching intent's "actionUrl" extra is non-empty,
 * its action name is "sortfind" and ActionUrlParser returns a parameter map for it. If any check
 * fails, the layout is shown with nothing placed in its container. The URL string is passed to the
 * fragment unchanged in its argument bundle, and the fragment parses it again.
 */
package com.tencent.synopsis.business.find.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionUrlParser;

import java.util.HashMap;

/**
 * 存放FilterList的Activity
 */

public class CategoryActivity extends BaseActivity {

    private String filterValue;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_category);
        // flag stays false unless every check below passes, so a missing or malformed URL leaves
        // R.id.fl_filter empty.
        boolean flag = false;
        if (getIntent() != null) {
            String strActUrl = getIntent().getStringExtra("actionUrl");
            //先检查合法性
            if (!TextUtils.isEmpty(strActUrl)){
                String protocol = ActionUrlParser.getActionName(strActUrl);
                if (!TextUtils.isEmpty(protocol) && protocol.equals("sortfind") && ActionUrlParser.getParams(strActUrl)!=null){
                    flag=true;
                }
            }
        }
        if(flag) {
            // consBundle supplies the "actionUrl" argument that FilterListFragment reads in
            // onAttach.
            Fragment fragment = Fragment.instantiate(SYNApplication.getAppContext(), FilterListFragment.class.getName(),consBundle());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_filter, fragment);
            transaction.commit();
        }
    }

    @Override public final String getPageName() {
        return "CategoryActivity";
    }

    public final void parseActionUrl(String strActUrl){
        HashMap<String, String> params = ActionUrlParser.getParams(strActUrl);
        if(params!=null)
            filterValue =params.get("filtervalue");
    }

    /**
     * Copies the raw extra; onCreate calls this only after confirming that it is non-empty.
     */
    private Bundle consBundle() {
        Bundle bundle =new Bundle();
        bundle.putString("actionUrl",getIntent().getStringExtra("actionUrl"));
        return bundle;
    }
}
