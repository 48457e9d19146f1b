package com.tencent.ads.view;

public class DSPTagView extends android.widget.FrameLayout {
}
