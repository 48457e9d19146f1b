package com.tencent.omgid.report;

import android.content.Context;

import com.tencent.omgid.device.OmgIdHolder;

/**
 * The ids found on the device at start (none when holder is null).
 */
public class LocalOmgIdEvent extends ReportEvent {

    public LocalOmgIdEvent(Context context, OmgIdHolder holder) {
        super(context, null, holder);
    }

    @Override
    String type() {
        return "local";
    }
}
