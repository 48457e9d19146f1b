package com.tencent.synopsis.business.detail.view.shortview;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;

/**
 * Click handler of one recommended film poster, built only through create: runs the film's action
 * (which also sends its report) from the tapped view's context.
 */
final class RecommendItemClickListener implements View.OnClickListener {
    private final CidInfo cidInfo;

    private RecommendItemClickListener(CidInfo cidInfo) {
        this.cidInfo = cidInfo;
    }

    public static View.OnClickListener create(ShortVideoRecommendView.RecommendAdapter adapter, CidInfo cidInfo) {
        return new RecommendItemClickListener(cidInfo);
    }

    @Override
    public void onClick(View view) {
        ActionManager.doAction2(cidInfo.commonInfo.action, view.getContext());
    }
}
