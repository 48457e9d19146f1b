package com.tencent.ads.v2.ui.view;

public class AdSelectorView extends android.widget.FrameLayout {
}
