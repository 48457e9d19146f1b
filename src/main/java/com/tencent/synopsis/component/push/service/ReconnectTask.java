/*
 * Resets the service's retry counter, then forces a connection check through
 * PushService.triggerCheckConnection with true.
 */
package com.tencent.synopsis.component.push.service;

class ReconnectTask implements Runnable {
    final PushService service;

    ReconnectTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.resetRetryCount();
        PushService.triggerCheckConnection(service, true);
    }
}
