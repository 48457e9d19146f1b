/*
 * Opens the Hippy page under the msglist module name. onCreate sets the module name, the title
 * from a string resource and the page type. It then reads the actionUrl extra from the launching
 * intent and passes it to the empty doAction. All of this happens before super.onCreate runs.
 */
package com.tencent.synopsis.business.msgcenter;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.hippy.BaseHippyActivity;

public class MessageListHippyActivity extends BaseHippyActivity {

    public static final String COMPONENT_NAME_MSGLIST = "msglist";

    @Override
    protected void checkBundle() {
        super.checkBundle();
    }

    @Override
    public String getActivityName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        moduleName = COMPONENT_NAME_MSGLIST;
        title = getResources().getString(R.string.msg_center_push_message_list);
        type = "vue";
        handleIntent(getIntent());
        super.onCreate(savedInstanceState);
    }

    private void handleIntent(final Intent intent){
        // getStringExtra returns null when the intent has no actionUrl extra, so doAction can
        // receive null.
        final String uri = intent.getStringExtra("actionUrl");
        doAction(uri);
    }

    public void doAction(String uri) {
    }
}
