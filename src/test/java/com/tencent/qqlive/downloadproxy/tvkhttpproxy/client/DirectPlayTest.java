package com.tencent.qqlive.downloadproxy.tvkhttpproxy.client;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;
import com.tencent.qqlive.ona.protocol.jce.TVK_VidNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A play without the download proxy asks for the video info itself; once all plays are stopped,
 * an answer to a request sent before reaches no listener, while a later play still gets its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DirectPlayTest {
    @After
    public void tearDown() {
        TVKTencentDownloadProxy.setJceNetWorkUtilsListener(null);
    }

    @Test
    public void stopAllPlayDropsTheAnswerOfAPendingPlay() {
        final List<TVKSDKMgr.NetworkResponseCallback> requests = new ArrayList<>();
        TVKTencentDownloadProxy.setJceNetWorkUtilsListener(new TVKTencentDownloadProxy.JceNetWorkUtilsListener() {
            @Override
            public int sendJceRequest(JceStruct request, TVKSDKMgr.NetworkResponseCallback callback) {
                requests.add(callback);
                return 0;
            }

            @Override
            public void onCancelRequest(List<TVKSDKMgr.NetworkResponseCallback> callbacks) {
            }
        });
        final List<String> calls = new ArrayList<>();
        ITVKPlayListener listener = (ITVKPlayListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ITVKPlayListener.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("onPlayInfo")) {
                        calls.add(method.getName() + ":" + args[0]);
                    }
                    Class<?> type = method.getReturnType();
                    if (type == long.class) {
                        return 0L;
                    }
                    return type == int.class ? (Object) 0 : null;
                });
        TVKDirectPlayManager manager = new TVKDirectPlayManager();

        manager.startOnlineOrOfflinePlay(null, 0, "", "v1", "hd", false, false, 0, listener, null, null);
        manager.stopAllPlay();
        int next = manager.startOnlineOrOfflinePlay(null, 0, "", "v2", "hd", false, false, 0, listener, null, null);
        TVK_GetInfoResponse answer = new TVK_GetInfoResponse();
        answer.vidNode = new TVK_VidNode();
        requests.get(0).onResponse(0, answer);
        requests.get(1).onResponse(0, answer);

        assertEquals(List.of("onPlayInfoData:" + next), calls);
    }
}
