/*
 * Channel data page for new fans. Only its title comes from a string resource; the activity name
 * and data URL are empty and the channel id is -1.
 */
package com.tencent.synopsis.business.msgcenter;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.base.BaseChannelDataActivity;

public class NewFansActivity extends BaseChannelDataActivity {

    private static final String TAG = "zmsg.MessageCenterActivity";

    @Override
    public String getActivityName() {
        return "";
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.msg_center_new_fans_title);
    }

    @Override
    protected String getDataUrl() {
        return "";
    }

    @Override
    protected int getChannelId() {
        return -1;
    }
}
