/*
 * Replacement for LitePal's save callback (LitePal is not served by the registry).
 */
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
