/*
 * Sets up a paged attention/fans screen on top of CommonChannelPagerActivity. parseAction reads
 * the data key and list command id from an action URL, and createPagerAdapter supplies an
 * AttentionFansPagerAdapter. initData then fills in the default command ids.
 */
package com.tencent.synopsis.business.attention.viewmodel;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.attention.adapter.AttentionFansPagerAdapter;
import com.tencent.synopsis.business.base.CommonChannelPagerActivity;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.util.ListUtil;

import java.util.HashMap;

/**
 * 关注/粉丝界面
 *
 */

public class AttentionFansActivity extends CommonChannelPagerActivity {
    protected static final String TAG = "AttentionFansActivity";

    @Override
    protected void parseAction(String action) {
        // Only the attentionWithFans route is handled. Any other route, or a null one, leaves
        // dataKey and chanelListCmdId unchanged.
        String path = ActionManager.extractRoute(action);
        if (path != null && path.equals("attentionWithFans")) {
            // 若跳转为“关注”页面
            HashMap<String, String> nameValueMap = ActionManager.parseQuery(action);
            if (!ListUtil.isEmptyMap(nameValueMap)) {
                dataKey = getStringOrDefault(nameValueMap.get("dataKey"), "");
                // A missing dataKey becomes an empty string, and cmdId is given 64455 as its
                // default.
                chanelListCmdId = getIntOrDefault(nameValueMap.get("cmdId"), 64455);
            } else {
                Logger.info(TAG, "doAction params is empty");
            }
        }
    }

    @Override
    protected void createPagerAdapter() {
        channelPagerAdapter = new AttentionFansPagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initData() {
        // When chanelListCmdId is still -1, it falls back to 64455, the same default parseAction
        // passes for cmdId. chanelDataCmdId is always overwritten.
        if (chanelListCmdId == -1) {
            chanelListCmdId = 64455;
        }
        chanelDataCmdId = 64399;
    }
}
