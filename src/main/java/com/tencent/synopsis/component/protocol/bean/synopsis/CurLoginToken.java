/*
 * Carries one login token: app id, key type, raw token bytes, uin, token id, a main-login flag and
 * a string form of the value. These are encoded as JCE tags 0 to 5 plus tag 100. Tags 0, 1 and 2
 * are read as required, so decoding a stream that lacks any of them fails instead of falling back.
 * writeTo sends those three without null checks, matching the reader's expectation that they are
 * always present.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CurLoginToken
  extends JceStruct
{
  /**
   * One-byte template that tells the stream to decode tag 2 as a byte array. The static block sets
   * its only byte to 0.
   */
  static byte[] cache_TokenValue = new byte[1];
  public boolean bMainLogin = false;
  public String TokenAppID = "";
  public byte TokenKeyType = 0;
  public String TokenID = "";
  public String TokenValueString = "";
  public byte[] TokenValue = null;
  public long TokenUin = 0L;
  
  static
  {
    cache_TokenValue[0] = 0;
  }
  
  public CurLoginToken() {}
  
  /**
   * The constructors fill a prefix of the order TokenAppID, TokenKeyType, TokenValue, TokenUin,
   * TokenID, bMainLogin, TokenValueString. The byte array is stored by reference, so later changes
   * the caller makes to it show up here.
   */
  public CurLoginToken(String tokenAppId)
  {
    this.TokenAppID = tokenAppId;
  }
  
  public CurLoginToken(String tokenAppId, byte tokenKeyType)
  {
    this.TokenAppID = tokenAppId;
    this.TokenKeyType = tokenKeyType;
  }
  
  public CurLoginToken(String tokenAppId, byte tokenKeyType, byte[] tokenValue)
  {
    this.TokenAppID = tokenAppId;
    this.TokenKeyType = tokenKeyType;
    this.TokenValue = tokenValue;
  }
  
  public CurLoginToken(String tokenAppId, byte tokenKeyType, byte[] tokenValue, long tokenUin)
  {
    this.TokenAppID = tokenAppId;
    this.TokenKeyType = tokenKeyType;
    this.TokenValue = tokenValue;
    this.TokenUin = tokenUin;
  }
  
  public CurLoginToken(String tokenAppId, byte tokenKeyType, byte[] tokenValue, long tokenUin, String tokenId)
  {
    this.TokenAppID = tokenAppId;
    this.TokenKeyType = tokenKeyType;
    this.TokenValue = tokenValue;
    this.TokenUin = tokenUin;
    this.TokenID = tokenId;
  }
  
  public CurLoginToken(String tokenAppId, byte tokenKeyType, byte[] tokenValue, long tokenUin, String tokenId, boolean bMainLogin)
  {
    this.TokenAppID = tokenAppId;
    this.TokenKeyType = tokenKeyType;
    this.TokenValue = tokenValue;
    this.TokenUin = tokenUin;
    this.TokenID = tokenId;
    this.bMainLogin = bMainLogin;
  }
  
  public CurLoginToken(String tokenAppId, byte tokenKeyType, byte[] tokenValue, long tokenUin, String tokenId, boolean bMainLogin, String tokenValueString)
  {
    this.TokenAppID = tokenAppId;
    this.TokenKeyType = tokenKeyType;
    this.TokenValue = tokenValue;
    this.TokenUin = tokenUin;
    this.TokenID = tokenId;
    this.bMainLogin = bMainLogin;
    this.TokenValueString = tokenValueString;
  }
  
  /**
   * Reads the three required tags first. The optional primitives TokenUin and bMainLogin keep
   * their current values when missing. TokenValueString comes from tag 100, not tag 6.
   */
  public void readFrom(JceInputStream stream)
  {
    this.TokenAppID = stream.readString(0, true);
    this.TokenKeyType = stream.read(this.TokenKeyType, 1, true);
    this.TokenValue = ((byte[])stream.read(cache_TokenValue, 2, true));
    this.TokenUin = stream.read(this.TokenUin, 3, false);
    this.TokenID = stream.readString(4, false);
    this.bMainLogin = stream.read(this.bMainLogin, 5, false);
    this.TokenValueString = stream.readString(100, false);
  }
  
  public String toString()
  {
    return "CurLoginToken { TokenAppID= " + this.TokenAppID + ",TokenKeyType= " + this.TokenKeyType + ",TokenValue= " + this.TokenValue + ",TokenUin= " + this.TokenUin + ",TokenID= " + this.TokenID + ",bMainLogin= " + this.bMainLogin + ",TokenValueString= " + this.TokenValueString + " }";
  }
  
  /**
   * TokenUin and bMainLogin are primitives and are always written. TokenID and TokenValueString
   * are skipped when null.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.TokenAppID, 0);
    stream.write(this.TokenKeyType, 1);
    stream.write(this.TokenValue, 2);
    stream.write(this.TokenUin, 3);
    if (this.TokenID != null) {
      stream.write(this.TokenID, 4);
    }
    stream.write(this.bMainLogin, 5);
    if (this.TokenValueString != null) {
      stream.write(this.TokenValueString, 100);
    }
  }
}
