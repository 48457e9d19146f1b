/*
 * Plain result of a login call: a status code, the returned login tokens, a message and a
 * timestamp.
 */
package com.tencent.qqlivebroadcast.net.net;

import com.tencent.synopsis.component.protocol.bean.synopsis.LoginToken;

import java.util.ArrayList;

public class LoginResult
{
    public int code = 0;
    public ArrayList<LoginToken> loginTokens = new ArrayList<>();
    public String message = "";
    public long timeStamp = 0L;
}
