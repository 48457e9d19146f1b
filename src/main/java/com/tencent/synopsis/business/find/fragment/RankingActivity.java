/*
 * Opens the ranking screen from an action URL passed as the "actionUrl" intent extra. onCreate
 * sets the layout and checks that the URL names the "ranklist" action and carries parameters. Only
 * then does it place a RankingListFragment, built with that same URL as its argument, in the
 * fl_filter container; otherwise the container stays empty.
 */
package com.tencent.synopsis.business.find.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;

public class RankingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activty_category);
        boolean isValid;
        String actionUrl;
        String actionName;
        // All four conditions must hold: an intent, a non-empty URL, the action name "ranklist",
        // and non-null parameters, which RankingListFragment.onAttach reads without a null check.
        if (getIntent() != null && !TextUtils.isEmpty(actionUrl = getIntent().getStringExtra("actionUrl"))
                && !TextUtils.isEmpty(actionName = ActionManager.getActionName(actionUrl)) && actionName.equals("ranklist")
                && ActionManager.getActionParams(actionUrl) != null) {
            isValid = true;
        } else {
            isValid = false;
        }
        if (isValid) {
            Bundle arguments = new Bundle();
            arguments.putString("actionUrl", getIntent().getStringExtra("actionUrl"));
            RankingListFragment instantiate = (RankingListFragment) Fragment.instantiate(SYNApplication.getAppContext(), RankingListFragment.class.getName(), arguments);
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.fl_filter, instantiate);
            beginTransaction.commit();
        }
    }

    public static void checkActionUrl(String str) {
        if (ActionManager.getActionParams(str) == null) {
        }
    }

    @Override
    public final String getPageName() {
        return "RankingActivity";
    }
}
