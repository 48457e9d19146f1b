package com.tencent.synopsis.component.push.manu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tencent.synopsis.main.QQLiveOpenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push from a phone maker's channel opens the link page with the push's action. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlerTest {

    @Test
    public void aClickedPushOpensItsActionWithTheSequenceAsItsOwnParameter() {
        PushMessageHandler.handleClicked("{\"action\":\"txsyn://views/detail?vid=v1001\",\"seq\":\"12\",\"type\":\"1\",\"data\":\"\"}",
                PushConnectType.TYPE_HUAWEI);
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QQLiveOpenActivity.class.getName(), open.getComponent().getClassName());
        Uri link = open.getData();
        assertEquals("v1001", link.getQueryParameter("vid"));
        assertEquals("12", link.getQueryParameter("push_msg_seq"));
    }
}
