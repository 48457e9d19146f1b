package com.tencent.ads.common.dataservice.lives.impl;

public class BasicLivesRequest {
}
