/*
 * Deferred edit action: when run, it calls onAction on whatever listener the head view holds at
 * that moment, as set through setListener.
 */
package com.tencent.synopsis.business.provider.view;

final class ListenerNotifyRunnable implements Runnable {
    private final ProviderHeadView headView;

    private ListenerNotifyRunnable(ProviderHeadView headView) {
        this.headView = headView;
    }

    public static Runnable create(ProviderHeadView headView) {
        return new ListenerNotifyRunnable(headView);
    }

    @Override
    public void run() {
        headView.listener.onAction();
    }
}
