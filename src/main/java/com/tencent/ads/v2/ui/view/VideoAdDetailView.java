package com.tencent.ads.v2.ui.view;

public class VideoAdDetailView extends android.widget.FrameLayout {
}
