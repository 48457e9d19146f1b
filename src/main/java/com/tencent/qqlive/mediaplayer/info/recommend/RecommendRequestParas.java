/*
 * Holds the parameters for one recommendation request, built through the nested builder so that
 * only the id is required. The outer class copies each builder field into a final field and
 * exposes it through a getter. Fields the builder never set stay null for strings and 0 for ints.
 */
package com.tencent.qqlive.mediaplayer.info.recommend;

import java.util.Map;

public class RecommendRequestParas {

    private final String id;
    private final String uin;
    private final int tablist;
    private final String defn;
    private final Map<String, String> extraParamsMap;
    private final String msgType;
    private final int size;
    private final String loginCookie;
    private final int playright;

    /**
     * Package-private, so callers outside the package must go through
     * RecommendRequestParasBuilder.build.
     */
    RecommendRequestParas(RecommendRequestParasBuilder builder) {
        this.id = builder.id;
        this.uin = builder.uin;
        this.tablist = builder.tablist;
        this.defn = builder.defn;
        // The map reference is stored as is, so later changes to the caller's map show through
        // here.
        this.extraParamsMap = builder.extraParamsMap;
        this.msgType = builder.msgType;
        this.size = builder.size;
        this.loginCookie = builder.loginCookie;
        this.playright = builder.playright;
    }

    public String getId() {
        return id;
    }

    public String getUin() {
        return uin;
    }

    public int gettablist() {
        return tablist;
    }

    public String getDefn() {
        return defn;
    }

    public Map<String, String> getExtraParamsMap() {
        return extraParamsMap;
    }

    public String getMsgType() {
        return msgType;
    }

    public int getSize() {
        return size;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public int getplayright() {
        return playright;
    }

    /**
     * Each setter returns the builder for chaining, and if one is called twice the last value
     * wins. build can run repeatedly, and each call makes a new object from the current values.
     */
    public static class RecommendRequestParasBuilder {

        final String id;
        String uin;
        int tablist;
        String defn;
        Map<String, String> extraParamsMap;
        String msgType;
        int size;
        String loginCookie;
        int playright;

        /**
         * The id is fixed here and may be null; RecommendProcessT's isValidate rejects a null or
         * empty id before any request is sent.
         */
        public RecommendRequestParasBuilder(String id) {
            this.id = id;
        }

        public RecommendRequestParasBuilder uin(String uin) {
            this.uin = uin;
            return this;
        }

        public RecommendRequestParasBuilder tablist(int tablist) {
            this.tablist = tablist;
            return this;
        }

        public RecommendRequestParasBuilder defn(String defn) {
            this.defn = defn;
            return this;
        }

        public RecommendRequestParasBuilder extraParamsMap(Map<String, String> extraParamsMap) {
            this.extraParamsMap = extraParamsMap;
            return this;
        }

        public RecommendRequestParasBuilder msgType(String msgType) {
            this.msgType = msgType;
            return this;
        }

        public RecommendRequestParasBuilder size(int size) {
            this.size = size;
            return this;
        }

        public RecommendRequestParasBuilder loginCookie(String loginCookie) {
            this.loginCookie = loginCookie;
            return this;
        }

        public RecommendRequestParasBuilder playright(int playright) {
            this.playright = playright;
            return this;
        }

        public RecommendRequestParas build() {
            return new RecommendRequestParas(this);
        }

    }
}
