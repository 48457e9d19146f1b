/*
 * Replacement for LitePal's asynchronous update or delete (LitePal is not served by the registry).
 */
package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor extends AsyncExecutor<Integer> {
    private UpdateOrDeleteCallback callback;

    public UpdateOrDeleteExecutor(Callable<Integer> work) {
        super(work);
    }

    public void listen(UpdateOrDeleteCallback callback) {
        this.callback = callback;
        listenInternal();
    }

    @Override
    Integer failed() {
        return 0;
    }

    @Override
    void deliver(Integer value) {
        if (callback != null) {
            callback.onFinish(value);
        }
    }
}
