package com.tencent.qqlive.mediaplayer.live;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

public class LiveProgInfo extends TVK_NetVideoInfo {
}
