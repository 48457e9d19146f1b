package com.tencent.ads.view;

public class AdViewBase extends android.widget.FrameLayout {
}
