package com.tencent.qqlive.mediaplayer.info;

import java.util.Map;

/** One info request of the player UI: set up from its parameters, then sent. */
public interface IProcessInfo {
    void init(Map<String, String> requestParasMap);

    void execute();
}
