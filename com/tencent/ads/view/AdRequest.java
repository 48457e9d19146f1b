package com.tencent.ads.view;

public class AdRequest {
}
