/*
 * Registers a device for push delivery, with identity and state strings at tags 0 to 7 and a
 * String-to-String device information map at tag 8. The first four strings are required on decode
 * and are written without null checks. appVer, pushOn, omgId, systemPushOn and the map are
 * optional and skipped on write when null. The static block gives the map template a placeholder
 * pair so the decoder knows its key and value types.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PushRegisterRequest extends JceStruct {
    static Map<String, String> cache_deviceInfoMap;
    public String guid = "";
    public String qq = "";
    public String netState = "";
    public String bid = "";
    /**
     * Because of these non-empty defaults, an instance built with the no-argument constructor
     * still sends tags 4 to 7; only explicit nulls drop them.
     */
    public String appVer = "0";
    public String pushOn = "1";
    public String omgId = "0";
    public String systemPushOn = "1";
    //键值对中携带设备信息，如OS版本，设备型号等
    public Map<String, String> deviceInfoMap = null;

    static {
        HashMap<String, String> deviceInfoMapCache = new HashMap<>();
        cache_deviceInfoMap = deviceInfoMapCache;
        deviceInfoMapCache.put("", "");
    }

    public PushRegisterRequest() {

    }

    /**
     * The only other constructor is the empty one, so a partial setup goes through the public
     * fields.
     */
    public PushRegisterRequest(String guid, String qq, String netState, String bid, String appVer, String pushOn, String omgId, String systemPushOn, Map<String, String> deviceInfoMap) {
        this.guid = guid;
        this.qq = qq;
        this.netState = netState;
        this.bid = bid;
        this.appVer = appVer;
        this.pushOn = pushOn;
        this.omgId = omgId;
        this.systemPushOn = systemPushOn;
        this.deviceInfoMap = deviceInfoMap;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // guid, qq, netState and bid are written unconditionally, so they must be non-null here to
        // match the required reads at tags 0 to 3.
        jceOutputStream.write(this.guid, 0);
        jceOutputStream.write(this.qq, 1);
        jceOutputStream.write(this.netState, 2);
        jceOutputStream.write(this.bid, 3);
        // Each optional string is copied to a local, checked, and written only when present.
        String appVer = this.appVer;
        if (appVer != null) {
            jceOutputStream.write(appVer, 4);
        }
        String pushOn = this.pushOn;
        if (pushOn != null) {
            jceOutputStream.write(pushOn, 5);
        }
        String omgId = this.omgId;
        if (omgId != null) {
            jceOutputStream.write(omgId, 6);
        }
        String systemPushOn = this.systemPushOn;
        if (systemPushOn != null) {
            jceOutputStream.write(systemPushOn, 7);
        }
        Map<String, String> deviceInfoMap = this.deviceInfoMap;
        if (deviceInfoMap != null) {
            jceOutputStream.write(deviceInfoMap, 8);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.guid = jceInputStream.readString(0, true);
        this.qq = jceInputStream.readString(1, true);
        this.netState = jceInputStream.readString(2, true);
        this.bid = jceInputStream.readString(3, true);
        // The optional reads for tags 4 to 8 mirror the null-guarded writes above, so a peer may
        // omit any of them.
        this.appVer = jceInputStream.readString(4, false);
        this.pushOn = jceInputStream.readString(5, false);
        this.omgId = jceInputStream.readString(6, false);
        this.systemPushOn = jceInputStream.readString(7, false);
        this.deviceInfoMap = (Map) jceInputStream.read(cache_deviceInfoMap, 8, false);
    }

    public String toString() {
        return "PushRegisterRequest guid= " + this.guid + ",qq= " + this.qq + ",netState= " + this.netState + ",bid= " + this.bid + ",appVer= " + this.appVer + ",pushOn= " + this.pushOn + ",omgId= " + this.omgId + ",systemPushOn= " + this.systemPushOn + ",deviceInfoMap= " + this.deviceInfoMap;
    }
}
