/*
 * Sends a click to RecItemView.onProviderAvatarClick along with the RecItemView and the
 * ProviderInfo fixed at creation. Each provider entry therefore needs its own listener instance
 * carrying its own info.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;

/**
 * cp点击监听相关监听实现类
 */
final class RecItemProviderClickListener implements View.OnClickListener {

    private final RecItemView view;
    private final ProviderInfo info;

    private RecItemProviderClickListener(RecItemView view, ProviderInfo info) {
        this.view = view;
        this.info = info;
    }

    public static View.OnClickListener create(RecItemView view, ProviderInfo info) {
        return new RecItemProviderClickListener(view, info);
    }

    @Override
    public void onClick(View v) {
        RecItemView.onProviderAvatarClick(view, info, v);
    }
}
