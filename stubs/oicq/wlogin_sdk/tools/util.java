/*
 * Stand-in for the QQ sign-in SDK's settings and result codes (outside, not served). The codes
 * are the stand-in's own: E_KICKED is the one answer after which the account must sign in again.
 */
package oicq.wlogin_sdk.tools;

public class util {
    /** The sign-in failed; the ErrMsg says why. */
    public static final int E_LOGIN_FAILED = 1;
    /** The held sign-in is gone (signed out or never made): a password sign-in is needed. */
    public static final int E_NEED_LOGIN = 15;
    /** The account was signed out by the provider. */
    public static final int E_KICKED = 0x9a;

    public static int LOG_LEVEL = 0;
    public static boolean LOGCAT_OUT = false;

    public static boolean shouldKick(int code) {
        return code == E_KICKED;
    }
}
