/*
 * Runnable that calls hide() on the tip side bar it was built for, so a handler can schedule the
 * hide.
 */
package com.tencent.synopsis.business.player.sidebar;

class ToastHideTask implements Runnable {

    final PlayerCarrierTipsSideBar toast;

    ToastHideTask(PlayerCarrierTipsSideBar toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.hide();
    }
}
