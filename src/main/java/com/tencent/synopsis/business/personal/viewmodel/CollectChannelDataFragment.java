/*
 * Fragment page for collected items. newInstance stores the command id and data key in its
 * arguments under "cmd_id" and "data_key", and the overrides give the base fragment its empty-list
 * text and theme-colour background.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.os.Bundle;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.base.BaseChannelDataFragment;

public class CollectChannelDataFragment extends BaseChannelDataFragment {
    /**
     * 日志相关
     */
    private static final String TAG = "AttentionFansFragment";


    public static CollectChannelDataFragment newInstance(int cmdId, String dataKey) {
        CollectChannelDataFragment dataFragment = new CollectChannelDataFragment();

        Bundle args = new Bundle();
        args.putInt("cmd_id", cmdId);
        args.putString("data_key", dataKey);
        dataFragment.setArguments(args);

        Logger.verbose(TAG, "dataKey=" + dataKey);
        return dataFragment;
    }

    @Override
    protected String getEmptyText() {
        // The text comes from the collect_empty string resource, so it follows the device locale.
        return getResources().getString(R.string.collect_empty);
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.theme_color;
    }

}
