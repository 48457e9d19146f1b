/*
 * Lists the entry points that can trigger a login, each with the numeric code sent to the server
 * and a label that toString returns.
 */
package com.tencent.common.account.bean;

/**
 * 用户登录入口
 */
public enum LoginSource {

    PROPERTY_PAY(17, "代币支付", false),
    TOKEN_OVERDUE(28, "票据失效重新登录", false),
    TENCENTLIVE(77, "企鹅直播登录", false),
    AUTO_LOGIN_REFRESHS_ESSION(100, "自动登录", true),
    AUTO_LOGIN_QQ_UPDATE(101, "老版本升级只有QQ", true),
    H5(11, "HTML5登录", false),
    PERSON_HOME_TAB(1, "个人中心页卡", false),
    FRIEND(2, "点击添加好友关系链触发登录", false),
    HOLLY_WOOD(3, "好莱坞", false),
    SHARE_LOGIN(4, "分享登录", false);

    private final int code;
    private final String label;
    private final boolean needsRefresh;

    LoginSource(int code, String label, boolean needsRefresh) {
        this.code = code;
        this.label = label;
        this.needsRefresh = needsRefresh;
    }

    /**
     * LoginModel.login sends this value as LoginRequest.from, falling back to 100 from
     * AUTO_LOGIN_REFRESHS_ESSION when no source is given.
     */
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
