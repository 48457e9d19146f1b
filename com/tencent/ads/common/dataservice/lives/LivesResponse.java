package com.tencent.ads.common.dataservice.lives;

public class LivesResponse {
}
