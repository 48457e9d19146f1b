/*
 * Replacement for LitePal's asynchronous runs (LitePal is not served by the registry): one
 * background thread does the database work, and the listener hears the result on the main looper.
 */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class AsyncExecutor<R> {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private R result;
    private boolean done;
    private boolean listening;

    AsyncExecutor(final Callable<R> work) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                R value;
                try {
                    value = work.call();
                } catch (Exception e) {
                    value = failed();
                }
                finish(value);
            }
        });
    }

    abstract R failed();

    abstract void deliver(R value);

    final synchronized void listenInternal() {
        listening = true;
        if (done) {
            post();
        }
    }

    private synchronized void finish(R value) {
        result = value;
        done = true;
        if (listening) {
            post();
        }
    }

    private void post() {
        final R value = result;
        listening = false;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                deliver(value);
            }
        });
    }
}
