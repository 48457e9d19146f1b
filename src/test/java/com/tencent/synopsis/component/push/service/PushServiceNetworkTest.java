package com.tencent.synopsis.component.push.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qqlivebroadcast.net.net.NetworkStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A network change reaches the push service: the app's connectivity receivers hand it to
 * NetworkStatus, which tells the registered listeners; a network that comes back schedules the
 * service's reconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceNetworkTest {

    @Test
    public void aNetworkThatComesBackSchedulesAReconnect() {
        Application app = RuntimeEnvironment.getApplication();
        PushService service = Robolectric.buildService(PushService.class).create().get();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        NetworkStatus.getNetworkState(app);

        shadowOf(connectivity).setActiveNetworkInfo(null);
        NetworkStatus.onNetworkChanged(app);
        assertFalse(service.handler.hasMessagesOrCallbacks());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        NetworkStatus.onNetworkChanged(app);
        assertTrue(service.handler.hasMessagesOrCallbacks());
    }
}
