/*
 * Replacement for LitePal's update/delete callback (LitePal is not served by the registry).
 */
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
