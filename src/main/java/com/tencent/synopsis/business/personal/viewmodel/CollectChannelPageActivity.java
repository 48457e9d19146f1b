/*
 * Pager screen for the user's collection. startActivity opens it from any Context, initData fills
 * the inherited command ids and data key, and createPagerAdapter supplies the collect adapter
 * built on the support fragment manager.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.synopsis.business.base.CommonChannelPagerActivity;
import com.tencent.synopsis.business.personal.adapter.CollectChannelPagerAdapter;

/**
 * @Description :我的收藏
 */

public class CollectChannelPageActivity extends CommonChannelPagerActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CollectChannelPageActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK,
            // since there is no existing task to join.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    @Override
    protected void initData() {

        chanelListCmdId = 64441;
        chanelDataCmdId = 64399;
        dataKey = "scene=12";

    }

    @Override
    protected void createPagerAdapter() {
        channelPagerAdapter = new CollectChannelPagerAdapter(this.getSupportFragmentManager());
    }

}
