package com.tencent.qqlive.mediaplayer.vodcgi;

import java.util.Map;

/** What a video-info request asks for; made with its builder. */
public class VodRequestParas {
    private final String mVid;
    private final int mDltype;
    private final String mFormat;
    private final boolean mIsCharge;
    private final String mLoginCookie;
    private final boolean mIsDrm;
    private final OpenApiParam mOpenApiParam;
    private final Map<String, String> mExtraParamsMap;
    private final int mRequestUrlTargetType;
    private final String mUin;

    private VodRequestParas(VodRequestParasBuilder builder) {
        mVid = builder.vid;
        mDltype = builder.dlType;
        mFormat = builder.format;
        mIsCharge = builder.isCharge;
        mLoginCookie = builder.loginCookie;
        mIsDrm = builder.isDrm;
        mOpenApiParam = builder.openApi;
        mExtraParamsMap = builder.extraParamsMap;
        mRequestUrlTargetType = builder.requestUrlTargetType;
        mUin = builder.uin;
    }

    public String getVid() {
        return mVid;
    }

    public int getDltype() {
        return mDltype;
    }

    public String getFormat() {
        return mFormat;
    }

    public boolean isCharge() {
        return mIsCharge;
    }

    public String getLoginCookie() {
        return mLoginCookie;
    }

    public boolean isDrm() {
        return mIsDrm;
    }

    public OpenApiParam getOpenApiParam() {
        return mOpenApiParam;
    }

    public Map<String, String> getExtraParamsMap() {
        return mExtraParamsMap;
    }

    public int getRequestUrlTargetType() {
        return mRequestUrlTargetType;
    }

    public String getUin() {
        return mUin;
    }

    /** The open-platform sign-in a request carries instead of a cookie. */
    public static class OpenApiParam {
        private final String mOpenId;
        private final String mAccessToken;
        private final String mOauthConsumeKey;
        private final String mPf;

        public OpenApiParam(String openId, String accessToken, String oauthConsumeKey, String pf) {
            mOpenId = openId;
            mAccessToken = accessToken;
            mOauthConsumeKey = oauthConsumeKey;
            mPf = pf;
        }

        public String getOpenId() {
            return mOpenId;
        }

        public String getAccessToken() {
            return mAccessToken;
        }

        public String getOauthConsumeKey() {
            return mOauthConsumeKey;
        }

        public String getPf() {
            return mPf;
        }
    }

    public static class VodRequestParasBuilder {
        private final String vid;
        private int dlType;
        private String format = "";
        private boolean isCharge;
        private String loginCookie = "";
        private boolean isDrm;
        private OpenApiParam openApi;
        private Map<String, String> extraParamsMap;
        private int requestUrlTargetType;
        private String uin = "";

        public VodRequestParasBuilder(String vid) {
            this.vid = vid;
        }

        public VodRequestParasBuilder dlType(int dlType) {
            this.dlType = dlType;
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

        public VodRequestParasBuilder loginCookie(String loginCookie) {
            this.loginCookie = loginCookie;
            return this;
        }

        public VodRequestParasBuilder isDrm(boolean isDrm) {
            this.isDrm = isDrm;
            return this;
        }

        public VodRequestParasBuilder openApi(OpenApiParam openApi) {
            this.openApi = openApi;
            return this;
        }

        public VodRequestParasBuilder extraParamsMap(Map<String, String> extraParamsMap) {
            this.extraParamsMap = extraParamsMap;
            return this;
        }

        public VodRequestParasBuilder requestUrlTargetType(int type) {
            this.requestUrlTargetType = type;
            return this;
        }

        public VodRequestParasBuilder uin(String uin) {
            this.uin = uin;
            return this;
        }

        public VodRequestParas build() {
            return new VodRequestParas(this);
        }
    }
}
