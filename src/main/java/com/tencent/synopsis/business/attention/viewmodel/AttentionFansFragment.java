/*
 * Configures one page of the attention/fans pager. newInstance stores the command id and data key
 * in the fragment arguments under cmd_id and data_key. The overrides choose the empty-state text
 * and the background colour.
 */
package com.tencent.synopsis.business.attention.viewmodel;

import android.os.Bundle;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.base.BaseChannelDataFragment;

/**
 * Description：关注/粉丝分页fragment
 *
 */
public class AttentionFansFragment extends BaseChannelDataFragment {
    private static final String TAG = "AttentionFansFragment";


    public static AttentionFansFragment newInstance(int chanelDataCmdId, String dataKey) {
        AttentionFansFragment fragment = new AttentionFansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cmd_id", chanelDataCmdId);
        bundle.putString("data_key", dataKey);
        fragment.setArguments(bundle);
        Logger.verbose(TAG, "dataKey=" + dataKey);
        return fragment;
    }

    @Override
    protected String getEmptyText() {
        String emptyStr = "";
        // Page 0 gets the attention empty text and page 1 the fans empty text. Any other position
        // returns an empty string.
        switch (getFragmentPosition()) {
            case 0:
                emptyStr = getString(R.string.attention_empty);
                break;
            case 1:
                emptyStr = getString(R.string.fans_empty);
                break;
            default:
                break;
        }
        return emptyStr;
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.theme_color;
    }
}
