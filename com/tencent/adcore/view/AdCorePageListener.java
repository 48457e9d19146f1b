package com.tencent.adcore.view;

public interface AdCorePageListener {
}
