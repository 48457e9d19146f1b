/*
 * Adds one token string to the inherited nickname and avatar fields.
 */
package com.tencent.common.account.bean;

public class TokenInfo extends BaseAccount {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
