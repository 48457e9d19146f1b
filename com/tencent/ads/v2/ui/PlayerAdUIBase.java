package com.tencent.ads.v2.ui;

public class PlayerAdUIBase {
}
