/*
 * Hosts the ranking list. onCreate sets the layout and, when the intent's actionUrl has the route
 * "ranklist" and its query parses, places a RankingListFragment carrying that URL into the
 * fl_filter container. With no valid URL the container stays empty.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;

import java.util.Map;

public class RankingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_category);
        if (hasValidRankUrl(getIntent())) {
            Bundle bundle = new Bundle();
            // The fragment reads actionUrl back from its arguments and takes its datakey parameter
            // from the query.
            bundle.putString("actionUrl", getIntent().getStringExtra("actionUrl"));
            RankingListFragment rankingListFragment = (RankingListFragment) RankingListFragment
                    .instantiate(SYNApplication.getAppContext(), RankingListFragment.class.getName(), bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment is already in fl_filter. commit only schedules the
            // transaction, so the fragment attaches after this method returns.
            transaction.replace(R.id.fl_filter, rankingListFragment);
            transaction.commit();
        }
    }

    @Override
    public String getActivityName() {
        return "";
    }

    /**
     * Only the null check uses the passed intent; the URL is read from the activity's own intent.
     * Returns true only when actionUrl is non-empty, its route equals "ranklist" and parseQuery
     * returns a map, even an empty one.
     */
    protected boolean hasValidRankUrl(Intent intent) {
        boolean flag = false;
        if (intent != null) {
            intent = getIntent();
            String intentStr = intent.getStringExtra("actionUrl");
            if (!TextUtils.isEmpty(intentStr)) {
                String s = ActionManager.extractRoute(intentStr);
                if (!TextUtils.isEmpty(s) && s.equals("ranklist")) {
                    Map<String, String> pmMap = ActionManager.parseQuery(intentStr);
                    if (pmMap != null) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    public void onDoAction(String url) {
        Map params = ActionManager.parseQuery(url);
        if (params == null) {
        }
    }

}
