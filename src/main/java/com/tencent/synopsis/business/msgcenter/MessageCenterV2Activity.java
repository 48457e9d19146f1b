/*
 * Message center page built on BaseChannelDataActivity. It supplies a fixed channel id, an empty
 * data URL and the page title, and it refreshes the channel data whenever the screen resumes after
 * a pause.
 */
package com.tencent.synopsis.business.msgcenter;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.base.BaseChannelDataActivity;

public class MessageCenterV2Activity extends BaseChannelDataActivity {

    private static final String TAG = "zmsg.MessageCenterActivity";
    private boolean isFromOnpause = false;

    @Override
    public String getActivityName() {
        return "message_center";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从onPause返回时刷新数据
        if (isFromOnpause){
            isFromOnpause = false;
            baseChannelDataFragment.onHeaderRefreshing();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFromOnpause = true;
    }


    @Override
    protected int getChannelId() {
        return 64469;
    }

    @Override
    protected String getDataUrl() {
        return "";
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.msg_center_title);
    }

}
