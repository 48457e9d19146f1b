/*
 * Runnable that hides a DefinitionChangeToast by setting it GONE, posted one second after a
 * "changed" message.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.view.View;

class DefinitionToastHideTask implements Runnable {

    final DefinitionChangeToast toast;

    DefinitionToastHideTask(DefinitionChangeToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.setVisibility(View.GONE);
    }
}
