package com.tencent.ads.view.linkage;

public interface LinkageAdListener {
}
