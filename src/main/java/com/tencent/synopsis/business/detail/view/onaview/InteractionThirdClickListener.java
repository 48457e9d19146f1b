/*
 * Click listener built through create that, on click, passes its ONADetailVideoInteractionView and
 * the clicked view to ONADetailVideoInteractionView.access$15100. It is the third of three
 * listeners that share this shape.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

final class InteractionThirdClickListener
implements View.OnClickListener {
    private final ONADetailVideoInteractionView interactionView;

    private InteractionThirdClickListener(ONADetailVideoInteractionView interactionView) {
        this.interactionView = interactionView;
    }

    public static View.OnClickListener create(ONADetailVideoInteractionView interactionView) {
        return new InteractionThirdClickListener(interactionView);
    }

    @Override
    public void onClick(View view) {
        ONADetailVideoInteractionView.access$15100(this.interactionView, view);
    }
}
