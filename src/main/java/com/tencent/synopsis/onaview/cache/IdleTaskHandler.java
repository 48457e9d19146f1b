/*
 * Idle callback that forwards the wrapped runnable to the pool's cache thread with no extra delay.
 */
package com.tencent.synopsis.onaview.cache;

import android.os.MessageQueue;

import com.tencent.qqlivebroadcast.log.Logger;

class IdleTaskHandler implements MessageQueue.IdleHandler {

    final IdleTask idleTask;

    IdleTaskHandler(IdleTask task) {
        this.idleTask = task;
    }

    @Override
    public boolean queueIdle() {
        //执行在缓存线程
        idleTask.pool.runOnCacheThread(idleTask.runnable, 0);
        Logger.info("zona_ObjectPoll", "queueIdle:runnable" + idleTask.runnable + ",delay:" + idleTask.delay);
        // Returning false removes this handler from the queue, so each IdleTask fires at most
        // once.
        return false;
    }
}
