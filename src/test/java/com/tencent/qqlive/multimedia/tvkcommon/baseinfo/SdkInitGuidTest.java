package com.tencent.qqlive.multimedia.tvkcommon.baseinfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The guid that the app hands to the SDK's init. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkInitGuidTest {

    @Test
    public void theAppsGuidOutlastsTheStoredOne() {
        Context context = RuntimeEnvironment.getApplication();
        TVKVcSystemInfo.writeGuidToStorage(context, "stored-guid");
        TVKSDKMgr.initSdkWithGuid(context, "an-app-key", "", "app-guid");
        // what the SDK's config request does before it builds its url
        TVKCommParams.setStaGuid(TVKVcSystemInfo.getGuidFromStorage(context), false);
        assertEquals("app-guid", TVKCommParams.getStaGuid());
    }
}
