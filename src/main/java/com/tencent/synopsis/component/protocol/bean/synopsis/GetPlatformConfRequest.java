/*
 * Carries a client's platform, app, device, display, CPU, network and locale details as a JCE
 * struct so they can be sent to fetch a platform configuration. writeTo encodes each field under a
 * fixed numeric tag from 0 to 24, and readFrom decodes the same tags back into the fields, so the
 * two methods must change together or round trips break. String fields that are null are left out
 * of the stream, while int fields are always written. All fields are public and mutable, so
 * callers fill them directly or through the full constructor.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPlatformConfRequest extends JceStruct {
    /**
     * Fields are declared in a different order from their wire tags, and only the tag decides
     * where each value sits in the stream; for example, appid is declared first but written at tag
     * 19.
     */
    public int appid = 0;
    public int check_inner = 0;
    public String arch_of_cpu = "";
    public String device_id = "";
    public int err_rate = 0;
    public int freq_of_cpu = 0;
    public String guid = "";
    public int height = 0;
    public String idfa = "";
    public String imei = "";
    public String ip = "";
    public String lang = "";
    public String model = "";
    public String network_type = "";
    public int num_of_cpu = 0;
    public String os_ver = "";
    public String platform = "";
    public String sence = "";
    public String sub_model = "";
    public String uin = "";
    public String app_ver = "";
    public int width = 0;
    public int market_id = 0;
    public String native_ver = "";
    public int debug = 0;

    public GetPlatformConfRequest() {
    }

    /**
     * Parameters follow wire-tag order: platform is tag 0, app_ver tag 1, and so on up to
     * check_inner at tag 24. Every argument is stored as given, including nulls, which writeTo
     * then leaves out of the stream.
     */
    public GetPlatformConfRequest(String platform, String app_ver, String os_ver, String lang, String uin, String sence, int width, int height, String network_type, int err_rate, String guid, String device_id, String model, String sub_model, int num_of_cpu, int freq_of_cpu, String arch_of_cpu, int market_id, String native_ver, int appid, String imei, String idfa, int debug, String ip, int check_inner) {
        this.platform = platform;
        this.app_ver = app_ver;
        this.os_ver = os_ver;
        this.lang = lang;
        this.uin = uin;
        this.sence = sence;
        this.width = width;
        this.height = height;
        this.network_type = network_type;
        this.err_rate = err_rate;
        this.guid = guid;
        this.device_id = device_id;
        this.model = model;
        this.sub_model = sub_model;
        this.num_of_cpu = num_of_cpu;
        this.freq_of_cpu = freq_of_cpu;
        this.arch_of_cpu = arch_of_cpu;
        this.market_id = market_id;
        this.native_ver = native_ver;
        this.appid = appid;
        this.imei = imei;
        this.idfa = idfa;
        this.debug = debug;
        this.ip = ip;
        this.check_inner = check_inner;
    }

    /**
     * Writes fields in ascending tag order. Each String has a null check, so a null value produces
     * no entry for its tag. The ints width, height, err_rate, num_of_cpu, freq_of_cpu, market_id,
     * appid, debug and check_inner are written every time, even when zero.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.platform != null) {
            _os.write(this.platform, 0);
        }
        if (this.app_ver != null) {
            _os.write(this.app_ver, 1);
        }
        if (this.os_ver != null) {
            _os.write(this.os_ver, 2);
        }
        if (this.lang != null) {
            _os.write(this.lang, 3);
        }
        if (this.uin != null) {
            _os.write(this.uin, 4);
        }
        if (this.sence != null) {
            _os.write(this.sence, 5);
        }
        _os.write(this.width, 6);
        _os.write(this.height, 7);
        if (this.network_type != null) {
            _os.write(this.network_type, 8);
        }
        _os.write(this.err_rate, 9);
        if (this.guid != null) {
            _os.write(this.guid, 10);
        }
        if (this.device_id != null) {
            _os.write(this.device_id, 11);
        }
        if (this.model != null) {
            _os.write(this.model, 12);
        }
        if (this.sub_model != null) {
            _os.write(this.sub_model, 13);
        }
        _os.write(this.num_of_cpu, 14);
        _os.write(this.freq_of_cpu, 15);
        if (this.arch_of_cpu != null) {
            _os.write(this.arch_of_cpu, 16);
        }
        _os.write(this.market_id, 17);
        if (this.native_ver != null) {
            _os.write(this.native_ver, 18);
        }
        _os.write(this.appid, 19);
        if (this.imei != null) {
            _os.write(this.imei, 20);
        }
        if (this.idfa != null) {
            _os.write(this.idfa, 21);
        }
        _os.write(this.debug, 22);
        if (this.ip != null) {
            _os.write(this.ip, 23);
        }
        _os.write(this.check_inner, 24);
    }

    /**
     * Every tag is read as optional (false), so an encoding that leaves out any field still
     * decodes. Int reads pass the field's current value as the fallback, so a missing int tag
     * keeps what the object already held, for example 0 on a fresh instance.
     */
    public void readFrom(JceInputStream _is) {
        // String reads take no fallback argument, so the field gets whatever readString returns
        // for a missing tag rather than keeping its previous value as the int fields do.
        this.platform = _is.readString(0, false);
        this.app_ver = _is.readString(1, false);
        this.os_ver = _is.readString(2, false);
        this.lang = _is.readString(3, false);
        this.uin = _is.readString(4, false);
        this.sence = _is.readString(5, false);
        this.width = _is.read(this.width, 6, false);
        this.height = _is.read(this.height, 7, false);
        this.network_type = _is.readString(8, false);
        this.err_rate = _is.read(this.err_rate, 9, false);
        this.guid = _is.readString(10, false);
        this.device_id = _is.readString(11, false);
        this.model = _is.readString(12, false);
        this.sub_model = _is.readString(13, false);
        this.num_of_cpu = _is.read(this.num_of_cpu, 14, false);
        this.freq_of_cpu = _is.read(this.freq_of_cpu, 15, false);
        this.arch_of_cpu = _is.readString(16, false);
        this.market_id = _is.read(this.market_id, 17, false);
        this.native_ver = _is.readString(18, false);
        this.appid = _is.read(this.appid, 19, false);
        this.imei = _is.readString(20, false);
        this.idfa = _is.readString(21, false);
        this.debug = _is.read(this.debug, 22, false);
        this.ip = _is.readString(23, false);
        this.check_inner = _is.read(this.check_inner, 24, false);
    }

    /**
     * Lists every field in wire-tag order. String values are wrapped in single quotes and a null
     * String prints as null, while ints print unquoted.
     */
    public String toString() {
        return "GetPlatformConfRequest{platform='" + this.platform + '\'' + ", app_ver='" + this.app_ver + '\'' + ", os_ver='" + this.os_ver + '\'' + ", lang='" + this.lang + '\'' + ", uin='" + this.uin + '\'' + ", sence='" + this.sence + '\'' + ", width=" + this.width + ", height=" + this.height + ", network_type='" + this.network_type + '\'' + ", err_rate=" + this.err_rate + ", guid='" + this.guid + '\'' + ", device_id='" + this.device_id + '\'' + ", model='" + this.model + '\'' + ", sub_model='" + this.sub_model + '\'' + ", num_of_cpu=" + this.num_of_cpu + ", freq_of_cpu=" + this.freq_of_cpu + ", arch_of_cpu='" + this.arch_of_cpu + '\'' + ", market_id=" + this.market_id + ", native_ver='" + this.native_ver + '\'' + ", appid=" + this.appid + ", imei='" + this.imei + '\'' + ", idfa='" + this.idfa + '\'' + ", debug=" + this.debug + ", ip='" + this.ip + '\'' + ", check_inner=" + this.check_inner + '}';
    }
}
