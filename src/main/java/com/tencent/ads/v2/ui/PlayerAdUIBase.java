package com.tencent.ads.v2.ui;

public abstract class PlayerAdUIBase {
}
