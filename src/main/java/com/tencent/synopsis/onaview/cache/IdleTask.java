/*
 * Runs on the main thread once the posted delay has passed and registers an idle handler on that
 * thread's queue, so the wrapped runnable reaches the cache thread only when the main thread is
 * idle.
 */
package com.tencent.synopsis.onaview.cache;

import android.os.Looper;

import com.tencent.qqlivebroadcast.log.Logger;

class IdleTask implements Runnable {

    final ObjectPool pool;
    final Runnable runnable;
    final int delay;

    IdleTask(ObjectPool pool, Runnable runnable, int delay) {
        this.pool = pool;
        this.runnable = runnable;
        this.delay = delay;
    }

    @Override
    public void run() {
        Logger.info("zona_ObjectPoll", "addIdleHandler:runnable" + runnable + ",delay:" + delay);
        Looper.myQueue().
                addIdleHandler(new IdleTaskHandler(this));
    }
}
