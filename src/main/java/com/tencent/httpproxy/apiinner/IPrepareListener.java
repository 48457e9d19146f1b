package com.tencent.httpproxy.apiinner;

/** Told when the download proxy has (or could not get) the start of a play ready. */
public interface IPrepareListener {
    void onPrepareOK(int playId);

    void onPrepareError(int playId);
}
