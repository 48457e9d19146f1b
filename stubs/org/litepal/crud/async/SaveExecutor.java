/*
 * Replacement for LitePal's asynchronous save (LitePal is not served by the registry).
 */
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

public class SaveExecutor extends AsyncExecutor<Boolean> {
    private SaveCallback callback;

    public SaveExecutor(Callable<Boolean> work) {
        super(work);
    }

    public void listen(SaveCallback callback) {
        this.callback = callback;
        listenInternal();
    }

    @Override
    Boolean failed() {
        return false;
    }

    @Override
    void deliver(Boolean value) {
        if (callback != null) {
            callback.onFinish(value);
        }
    }
}
