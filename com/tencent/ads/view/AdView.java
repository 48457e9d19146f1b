package com.tencent.ads.view;

public class AdView extends AdViewBase {
}
