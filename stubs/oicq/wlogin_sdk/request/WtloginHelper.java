/*
 * Stand-in for the QQ sign-in SDK (outside, the maker's, not served). It plays the QQ app for one
 * local user that it holds (uin LOCAL_UIN, a nickname, tickets it makes up at each sign-in):
 * quickLogin answers the calling activity's onActivityResult the way the QQ app does,
 * onQuickLoginActivityResultData turns that answer into tickets and calls the listener, and
 * GetStWithoutPasswd renews the tickets while the user is signed in. A test's own call to
 * cancelNextLogin or failNextLogin makes the next answer a cancel or an error.
 */
package oicq.wlogin_sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class WtloginHelper {
    public static final long LOCAL_UIN = 10001L;
    public static final String LOCAL_NICK = "QQ用户";
    /** The request code of the sign-in page that quickLogin answers. */
    public static final int REQUEST_QUICK_LOGIN = 0x4b1;
    /** What onQuickLoginActivityResultData returns once it has called the listener. */
    public static final int RESULT_HANDLED = -1001;

    private static final String EXTRA_UIN = "quicklogin_uin";
    private static final String EXTRA_RET = "quicklogin_ret";
    private static final String EXTRA_MSG = "quicklogin_msg";
    private static final long TICKET_LIFE_SECONDS = 30L * 24 * 3600;

    /** Whether the held user is signed in with this app. Shared by every helper, as the QQ app is. */
    private static boolean signedIn;
    private static boolean cancelNext;
    private static int failNextCode;
    private static String failNextMessage;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WtloginListener listener = new WtloginListener();

    public static class QuickLoginParam {
        public long appid;
        public long subAppid;
        public int sigMap;
        public WUserSigInfo userSigInfo = new WUserSigInfo();
    }

    public WtloginHelper(Context context) {
    }

    /** A test's call: the user cancels the next sign-in in the QQ app. */
    public static synchronized void cancelNextLogin() {
        cancelNext = true;
    }

    /** A test's call: the next sign-in or ticket renewal fails with this code and message. */
    public static synchronized void failNextLogin(int code, String message) {
        failNextCode = code;
        failNextMessage = message;
    }

    public void SetImgType(int type) {
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener == null ? new WtloginListener() : listener;
    }

    /**
     * Opens the QQ app's sign-in page: its answer reaches activity.onActivityResult with
     * REQUEST_QUICK_LOGIN on the main looper. Returns 0 when the page was opened.
     */
    public int quickLogin(final Activity activity, long appid, long subAppid, String appVer, QuickLoginParam param) {
        if (activity == null || param == null) {
            return -1;
        }
        final Intent data = new Intent();
        final int resultCode;
        synchronized (WtloginHelper.class) {
            resultCode = cancelNext ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
            cancelNext = false;
            data.putExtra(EXTRA_UIN, LOCAL_UIN);
            data.putExtra(EXTRA_RET, failNextCode);
            data.putExtra(EXTRA_MSG, failNextMessage);
            failNextCode = 0;
            failNextMessage = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, REQUEST_QUICK_LOGIN, resultCode, data);
            }
        });
        return 0;
    }

    /** Reads the QQ app's answer, makes the tickets that param.sigMap asks for and tells the listener. */
    public int onQuickLoginActivityResultData(QuickLoginParam param, Intent data) {
        if (param == null || data == null || !data.hasExtra(EXTRA_UIN)) {
            return -1;
        }
        String account = String.valueOf(data.getLongExtra(EXTRA_UIN, 0));
        int ret = data.getIntExtra(EXTRA_RET, 0);
        if (ret != 0) {
            listener.onQuickLogin(account, param, ret, loginError(ret, data.getStringExtra(EXTRA_MSG)));
            return RESULT_HANDLED;
        }
        synchronized (WtloginHelper.class) {
            signedIn = true;
        }
        makeTickets(param.userSigInfo, param.sigMap);
        listener.onQuickLogin(account, param, 0, null);
        return RESULT_HANDLED;
    }

    /** Renews the tickets of a signed-in account; the listener hears the result on the main looper. */
    public int GetStWithoutPasswd(final String account, final long appid, final long dstAppid, final long subAppid,
                                  int sigMap, final WUserSigInfo userSigInfo) {
        final int ret;
        final ErrMsg errMsg;
        synchronized (WtloginHelper.class) {
            if (failNextCode != 0) {
                ret = failNextCode;
                errMsg = loginError(failNextCode, failNextMessage);
                failNextCode = 0;
                failNextMessage = null;
            } else if (!IsNeedLoginWithPasswd(account, appid)) {
                ret = 0;
                errMsg = null;
            } else {
                ret = util.E_NEED_LOGIN;
                errMsg = loginError(ret, "login expired");
            }
        }
        final WUserSigInfo info = userSigInfo == null ? new WUserSigInfo() : userSigInfo;
        if (ret == 0) {
            makeTickets(info, sigMap);
        }
        final int mainSigMap = sigMap;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.OnGetStWithoutPasswd(account, appid, dstAppid, mainSigMap, subAppid, info, ret, errMsg);
            }
        });
        return 0;
    }

    public boolean IsNeedLoginWithPasswd(String account, long appid) {
        synchronized (WtloginHelper.class) {
            return !(signedIn && String.valueOf(LOCAL_UIN).equals(account));
        }
    }

    public boolean GetBasicUserInfo(String account, WloginSimpleInfo info) {
        if (info == null || !String.valueOf(LOCAL_UIN).equals(account)) {
            return false;
        }
        info._uin = LOCAL_UIN;
        info._nick = LOCAL_NICK.getBytes(StandardCharsets.UTF_8);
        info._img_url = new byte[0];
        return true;
    }

    public void ClearUserLoginData(String account, long appid) {
        synchronized (WtloginHelper.class) {
            if (String.valueOf(LOCAL_UIN).equals(account)) {
                signedIn = false;
            }
        }
    }

    /** The signature of one ticket type, empty when the sign-in did not hand that type out. */
    public static byte[] GetTicketSig(WUserSigInfo info, int type) {
        Ticket ticket = GetUserSigInfoTicket(info, type);
        return ticket == null ? new byte[0] : ticket._sig;
    }

    public static byte[] GetTicketSigKey(WUserSigInfo info, int type) {
        Ticket ticket = GetUserSigInfoTicket(info, type);
        return ticket == null ? new byte[0] : ticket._sig_key;
    }

    public static Ticket GetUserSigInfoTicket(WUserSigInfo info, int type) {
        return info == null ? null : info.tickets.get(type);
    }

    private static void makeTickets(WUserSigInfo info, int sigMap) {
        SecureRandom random = new SecureRandom();
        long now = System.currentTimeMillis() / 1000;
        info.tickets.clear();
        for (int bit = 1; bit != 0; bit <<= 1) {
            if ((sigMap & bit) != 0) {
                Ticket ticket = new Ticket();
                ticket._sig = hex(random, 16).getBytes(StandardCharsets.US_ASCII);
                ticket._sig_key = hex(random, 8).getBytes(StandardCharsets.US_ASCII);
                ticket._create_time = now;
                ticket._expire_time = now + TICKET_LIFE_SECONDS;
                info.tickets.put(bit, ticket);
            }
        }
    }

    private static String hex(SecureRandom random, int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    private static ErrMsg loginError(int code, String message) {
        return new ErrMsg(code, "登录失败", message == null ? "" : message, "(" + code + ")");
    }

    /** The QQ app's answer arrives as the activity's own onActivityResult. */
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, requestCode, resultCode, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
