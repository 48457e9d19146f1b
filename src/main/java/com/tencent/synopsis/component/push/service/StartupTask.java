/*
 * Runnable whose only work is reporting push configuration through PushConfigReporter.
 */
package com.tencent.synopsis.component.push.service;

class StartupTask implements Runnable {
    final PushService service;

    StartupTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        PushConfigReporter.reportPushConfigs();
    }
}
