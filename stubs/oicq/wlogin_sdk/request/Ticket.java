/*
 * Stand-in for one QQ sign-in ticket (outside, not served): its signature, key and its times in
 * seconds.
 */
package oicq.wlogin_sdk.request;

public class Ticket {
    public byte[] _sig = new byte[0];
    public byte[] _sig_key = new byte[0];
    public long _create_time;
    public long _expire_time;
}
