package com.tencent.ads.v2;

public class PlayerAdUIFactory {
}
