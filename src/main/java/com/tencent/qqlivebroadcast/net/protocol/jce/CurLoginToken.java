/*
 * Carries one login token as a JCE struct: writeTo emits each field under a fixed numeric tag and
 * readFrom reads the same tags back, so a field's tag must match in both methods. Tags 0 to 2 are
 * read as required and tags 3, 4, 5 and 100 as optional. A missing optional string takes whatever
 * readString returns for an absent tag, while a missing numeric or boolean tag keeps the value
 * passed in. toString renders every field, printing the byte array through Arrays.toString.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.Arrays;

public final class CurLoginToken extends JceStruct {
    /**
     * Prototype handed to the stream at tag 2 so the read knows to decode a byte array; it is
     * filled once in the static block below.
     */
    static byte[] cache_TokenValue;
    public boolean bMainLogin;
    public String TokenAppID;
    public String TokenID;
    public byte TokenKeyType;
    public String TokenValueString;
    public long TokenUin;

    public byte[] TokenValue;

    static {
        cache_TokenValue = new byte[1];
        cache_TokenValue[0] = 0;
    }

    /**
     * Starts with empty strings, zero numbers, false and a null TokenValue, so a fresh instance
     * holds no token bytes.
     */
    public CurLoginToken() {
        this.TokenAppID = "";
        this.TokenKeyType = 0;
        this.TokenValue = null;
        this.TokenUin = 0;
        this.TokenID = "";
        this.bMainLogin = false;
        this.TokenValueString = "";
    }

    public CurLoginToken(String sTokenAppID, byte sTokenKeyType, byte[] sTokenValue, long lTokenUin, String sTokenID, boolean bSessionLogin, String sTokenValueString) {
        this.TokenAppID = "";
        this.TokenKeyType = 0;
        this.TokenValue = null;
        this.TokenUin = 0;
        this.TokenID = "";
        this.bMainLogin = false;
        this.TokenValueString = "";
        this.TokenAppID = sTokenAppID;
        this.TokenKeyType = sTokenKeyType;
        this.TokenValue = sTokenValue;
        this.TokenUin = lTokenUin;
        this.TokenID = sTokenID;
        this.bMainLogin = bSessionLogin;
        this.TokenValueString = sTokenValueString;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.TokenAppID, 0);
        _os.write(this.TokenKeyType, 1);
        _os.write(this.TokenValue, 2);
        _os.write(this.TokenUin, 3);
        // TokenID and TokenValueString are skipped when null, leaving tags 4 and 100 absent from
        // the output; the four fields before them are written with no null check.
        if (this.TokenID != null) {
            _os.write(this.TokenID, 4);
        }
        _os.write(this.bMainLogin, 5);
        if (this.TokenValueString != null) {
            _os.write(this.TokenValueString, 100);
        }
    }

    /**
     * Decoding into the same instance twice keeps TokenUin and bMainLogin from the first pass if
     * the second stream lacks tags 3 and 5.
     */
    public final void readFrom(JceInputStream _is) {
        this.TokenAppID = _is.readString(0, true);
        this.TokenKeyType = _is.read(this.TokenKeyType, 1, true);
        this.TokenValue = (byte[]) _is.read(cache_TokenValue, 2, true);
        this.TokenUin = _is.read(this.TokenUin, 3, false);
        this.TokenID = _is.readString(4, false);
        this.bMainLogin = _is.read(this.bMainLogin, 5, false);
        this.TokenValueString = _is.readString(100, false);
    }

    public final String toString() {
        return "CurLoginToken{TokenAppID='" + this.TokenAppID + '\'' + ", TokenKeyType=" + this.TokenKeyType + ", TokenValue=" + Arrays.toString(this.TokenValue) + ", TokenUin=" + this.TokenUin + ", TokenID='" + this.TokenID + '\'' + ", bMainLogin=" + this.bMainLogin + ", TokenValueString='" + this.TokenValueString + '\'' + '}';
    }
}
