/*
 * Forwards a click on an item view to the static handleCpClick of ONAAttentionListCPItemView. It
 * passes along the item view and the ProviderInfo captured when the listener was built, plus the
 * clicked view.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;

/**
 * cp点击相关监听实现类
 */
final class AttentionListCpClickListener implements View.OnClickListener {

    private final ONAAttentionListCPItemView view;
    private final ProviderInfo info;

    private AttentionListCpClickListener(ONAAttentionListCPItemView view, ProviderInfo info) {
        this.view = view;
        this.info = info;
    }


    /**
     * The only factory, since the constructor is private.
     */
    public static View.OnClickListener create(ONAAttentionListCPItemView view, ProviderInfo info) {
        return new AttentionListCpClickListener(view, info);
    }

    @Override
    public void onClick(View v) {
        ONAAttentionListCPItemView.handleCpClick(view, info, v);
    }
}
