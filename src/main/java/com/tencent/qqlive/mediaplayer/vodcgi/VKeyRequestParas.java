package com.tencent.qqlive.mediaplayer.vodcgi;

import java.util.Map;

/** What a vkey request for one file of a clip video asks for; made with its builder. */
public class VKeyRequestParas {
    private final String mVid;
    private final String mFileName;
    private final String mLoginCookie;
    private final String mFormat;
    private final boolean mIsCharge;
    private final boolean mIsDrm;
    private final String mUin;
    private final int mFormatId;
    private final int mVt;
    private final int mRequestUrlTargetType;
    private final Map<String, String> mExtraParamsMap;

    public VKeyRequestParas(VodRequestParasBuilder builder) {
        mVid = builder.vid;
        mFileName = builder.fileName;
        mLoginCookie = builder.loginCookie;
        mFormat = builder.format;
        mIsCharge = builder.isCharge;
        mIsDrm = builder.isDrm;
        mUin = builder.uin;
        mFormatId = builder.formatId;
        mVt = builder.vt;
        mRequestUrlTargetType = builder.requestUrlTargetType;
        mExtraParamsMap = builder.extraParamsMap;
    }

    public String getVid() {
        return mVid;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getLoginCookie() {
        return mLoginCookie;
    }

    public String getFormat() {
        return mFormat;
    }

    public boolean isCharge() {
        return mIsCharge;
    }

    public boolean isDrm() {
        return mIsDrm;
    }

    public String getUin() {
        return mUin;
    }

    public int getFormatId() {
        return mFormatId;
    }

    /** The cdn the key is asked for; 0 lets the server pick. */
    public int getVt() {
        return mVt;
    }

    public int getRequestUrlTargetType() {
        return mRequestUrlTargetType;
    }

    public Map<String, String> getExtraParamsMap() {
        return mExtraParamsMap;
    }

    public static class VodRequestParasBuilder {
        private final String vid;
        private String fileName = "";
        private String loginCookie = "";
        private String format = "";
        private boolean isCharge;
        private boolean isDrm;
        private String uin = "";
        private int formatId;
        private int vt;
        private int requestUrlTargetType;
        private Map<String, String> extraParamsMap;

        public VodRequestParasBuilder(String vid) {
            this.vid = vid;
        }

        public VodRequestParasBuilder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public VodRequestParasBuilder loginCookie(String loginCookie) {
            this.loginCookie = loginCookie;
            return this;
        }

        public VodRequestParasBuilder format(String format) {
            this.format = format;
            return this;
        }

        public VodRequestParasBuilder isCharge(boolean isCharge) {
            this.isCharge = isCharge;
            return this;
        }

        public VodRequestParasBuilder isDrm(boolean isDrm) {
            this.isDrm = isDrm;
            return this;
        }

        public VodRequestParasBuilder uin(String uin) {
            this.uin = uin;
            return this;
        }

        public VodRequestParasBuilder formatId(int formatId) {
            this.formatId = formatId;
            return this;
        }

        public VodRequestParasBuilder extraParamsMap(Map<String, String> extraParamsMap) {
            this.extraParamsMap = extraParamsMap;
            return this;
        }
    }
}
