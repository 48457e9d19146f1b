/*
 * Holds the nickname and avatar URL shared by the account types; both getters turn a null field
 * into an empty string, so callers never receive null from them.
 */
package com.tencent.common.account.bean;

public class BaseAccount {

    public BaseAccount() {
        super();
    }

    public String getNickName() {
        return (this.nickName == null) ? "" : this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return (this.headImgUrl == null) ? "" : this.headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    protected String nickName;
    protected String headImgUrl;
}
