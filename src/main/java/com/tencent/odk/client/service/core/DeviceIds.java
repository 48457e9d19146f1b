package com.tencent.odk.client.service.core;

import android.content.Context;

import com.tencent.omgid.device.OmgIdHolder;
import com.tencent.omgid.device.OmgIdItem;

/**
 * The device ids that the omgid service has given this device: the local omgid and the other
 * (business) one; "" until the service has them.
 */
public class DeviceIds {
    private static volatile DeviceIds instance;

    private DeviceIds() {
    }

    public static DeviceIds getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIds.class) {
                if (instance == null) {
                    instance = new DeviceIds();
                }
            }
        }
        return instance;
    }

    public String getOmgId() {
        OmgIdHolder holder = OmgIdHolder.current;
        return holder == null ? "" : idOf(holder.localItem);
    }

    public String getOmgBizId() {
        OmgIdHolder holder = OmgIdHolder.current;
        return holder == null ? "" : idOf(holder.otherItem);
    }

    private static String idOf(OmgIdItem item) {
        return item == null || item.getOmgId() == null ? "" : item.getOmgId();
    }
}
