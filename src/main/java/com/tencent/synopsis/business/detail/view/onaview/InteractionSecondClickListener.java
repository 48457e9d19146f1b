/*
 * Click listener built through create that, on click, passes its ONADetailVideoInteractionView and
 * the clicked view to ONADetailVideoInteractionView.access$15000. It is the second of three
 * listeners that share this shape.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

final class InteractionSecondClickListener
implements View.OnClickListener {
    private final ONADetailVideoInteractionView interactionView;

    private InteractionSecondClickListener(ONADetailVideoInteractionView interactionView) {
        this.interactionView = interactionView;
    }

    public static View.OnClickListener create(ONADetailVideoInteractionView interactionView) {
        return new InteractionSecondClickListener(interactionView);
    }

    @Override
    public void onClick(View view) {
        ONADetailVideoInteractionView.access$15000(this.interactionView, view);
    }
}
