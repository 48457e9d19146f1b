package com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo;

import java.util.HashMap;
import java.util.Map;

/** The values of one video-info request, made with VInfoRequestParasBuilder. */
public class TVKVinfoRequestParams {
    private String vid;
    private String format = "";
    private int dlType = 0;
    private int isCharge = 0;
    private int requestType = 0;
    private int drm = 0;
    private String sdtFrom = "";
    private String fd = "";
    private String loginCookie = "";
    private String upc = "";
    private Map<String, String> extraParamsMap = new HashMap<String, String>();

    public String getVid() {
        return vid;
    }

    public String getFormat() {
        return format;
    }

    public int getDlType() {
        return dlType;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getDrm() {
        return drm;
    }

    public String getSdtFrom() {
        return sdtFrom;
    }

    public String getFd() {
        return fd;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public String getUpc() {
        return upc;
    }

    public Map<String, String> getExtraParamsMap() {
        return extraParamsMap;
    }

    /** Builds the params of a request for one vid. */
    public static class VInfoRequestParasBuilder {
        private final TVKVinfoRequestParams mParams = new TVKVinfoRequestParams();

        public VInfoRequestParasBuilder(String vid) {
            mParams.vid = vid;
        }

        public VInfoRequestParasBuilder format(String format) {
            mParams.format = format == null ? "" : format;
            return this;
        }

        public VInfoRequestParasBuilder dlType(int dlType) {
            mParams.dlType = dlType;
            return this;
        }

        public VInfoRequestParasBuilder isCharge(int isCharge) {
            mParams.isCharge = isCharge;
            return this;
        }

        public VInfoRequestParasBuilder requestType(int requestType) {
            mParams.requestType = requestType;
            return this;
        }

        public VInfoRequestParasBuilder drm(int drm) {
            mParams.drm = drm;
            return this;
        }

        public VInfoRequestParasBuilder sdtFrom(String sdtFrom) {
            mParams.sdtFrom = sdtFrom == null ? "" : sdtFrom;
            return this;
        }

        public VInfoRequestParasBuilder fd(String fd) {
            mParams.fd = fd == null ? "" : fd;
            return this;
        }

        public VInfoRequestParasBuilder loginCookie(String cookie) {
            mParams.loginCookie = cookie == null ? "" : cookie;
            return this;
        }

        public VInfoRequestParasBuilder upc(String upc) {
            mParams.upc = upc == null ? "" : upc;
            return this;
        }

        public VInfoRequestParasBuilder extraParamsMap(Map<String, String> map) {
            if (map != null) {
                mParams.extraParamsMap = map;
            }
            return this;
        }

        public TVKVinfoRequestParams build() {
            return mParams;
        }
    }
}
