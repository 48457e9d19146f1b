package com.tencent.adcore.view;

public interface AdCoreServiceHandler {
}
