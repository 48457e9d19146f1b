/*
 * Defines what the channel pager adapters offer. Callers run initLoader before loadData, get
 * results through the load listener, call release to detach from the model, and ask
 * getInitialPosition for the page to open first.
 */
package com.tencent.synopsis.business.base.adapter;

import com.tencent.synopsis.view.SynopsisCallbacks;

import java.util.ArrayList;

public interface ChannelAdapter {
    // 初始化Model
    void initLoader(int modelCmdId, int cmdId);
    // 加载数据
    void loadData(String dataKey);
    // 获取数据列表
    ArrayList getItems();
    // 设置加载监听
    void setLoadListener(SynopsisCallbacks.LoadFinishCallback notify);
    // 释放资源
    void release();
    // 获取初始页面位置
    int getInitialPosition();
}
