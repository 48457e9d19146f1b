/*
 * Click listener built through create that, on click, passes its ONADetailVideoInteractionView and
 * the clicked view to ONADetailVideoInteractionView.access$13700. It is one of three such
 * listeners that differ only in the static method called.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

final class InteractionFirstClickListener
implements View.OnClickListener {
    private final ONADetailVideoInteractionView interactionView;

    private InteractionFirstClickListener(ONADetailVideoInteractionView interactionView) {
        this.interactionView = interactionView;
    }

    public static View.OnClickListener create(ONADetailVideoInteractionView interactionView) {
        return new InteractionFirstClickListener(interactionView);
    }

    @Override
    public void onClick(View view) {
        ONADetailVideoInteractionView.access$13700(this.interactionView, view);
    }
}
