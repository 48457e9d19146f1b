package com.tencent.omgid.report;

/**
 * Hears whether an omgid request got the ids.
 */
public interface ResultListener {

    void onResult(boolean success);
}
