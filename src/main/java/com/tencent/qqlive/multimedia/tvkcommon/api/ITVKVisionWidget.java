package com.tencent.qqlive.multimedia.tvkcommon.api;

import java.util.Map;

/**
 * The vision effects of a recording or a composition track: filters, beauty, stickers and their
 * parameters; the engine tells its events to the IEventCallback.
 */
public interface ITVKVisionWidget {

    /** Told the vision engine's events: 1 and 2 progress, 3 a report, 4 an error. */
    interface IEventCallback {
        void onEvent(int event, int arg1, int arg2, Object extra);
    }

    int prepareVision(Map<String, String> configs);

    int setFilter(int type, Map<String, String> settings);

    int setBeauty(int type, Map<String, String> settings);

    int setSticker(int type, Map<String, String> settings);

    int setWidgetParam(int type, String key, String value);

    int setOnEventCallBack(IEventCallback callback);

    Map<String, String> getCurrentCapability();
}
