package com.tencent.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.account.util.AppIdConfig;
import com.tencent.common.util.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

/** The app's QQ sign-in (quick login, ticket parsing, cookie, sign-out) through the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QQSignInTest {

    /** Takes the QQ app's answer as the sign-in pages do. */
    public static class ResultActivity extends Activity {
        int resultCode;
        Intent data;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    private static class Heard extends WtloginListener {
        String account;
        WtloginHelper.QuickLoginParam param;
        int ret = -1;

        @Override
        public void onQuickLogin(String userAccount, WtloginHelper.QuickLoginParam p, int r, ErrMsg errMsg) {
            account = userAccount;
            param = p;
            ret = r;
        }
    }

    private ResultActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        AccountConfig.setContext(app);
        activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
    }

    private Heard signIn() {
        Heard heard = new Heard();
        QQAuthWtHelper.getWtloginHelper(activity).SetListener(heard);
        QQAuthWtManager.getInstance().doLogin(activity);
        ShadowLooper.idleMainLooper();
        if (activity.resultCode == Activity.RESULT_OK) {
            QQAuthWtHelper.getWtloginHelper(activity)
                    .onQuickLoginActivityResultData(QQAuthWtHelper.buildQuickLoginParam(), activity.data);
        }
        return heard;
    }

    @Test
    public void quickLoginSavesTheAccountAndLogoutClearsIt() {
        Heard heard = signIn();
        assertEquals(0, heard.ret);
        QQAccount account = QQAuthWtHelper.parseUserSigInfo(activity, heard.account, heard.param.userSigInfo);

        assertEquals(String.valueOf(WtloginHelper.LOCAL_UIN), account.getToken());
        assertEquals(WtloginHelper.LOCAL_NICK, account.getNickName());
        assertTrue(QQAuthWtManager.getInstance().isAccountValid());
        String cookie = QQAuthWtManager.getInstance().buildCookieString();
        assertTrue(cookie, cookie.startsWith("luin=o0000010001;uin=o0000010001;lskey=" + account.getVsessionKey()));
        assertFalse(QQAuthWtHelper.getWtloginHelper(activity).IsNeedLoginWithPasswd("10001", AppIdConfig.APP_ID));

        QQAuthWtManager.getInstance().logout();
        assertFalse(QQAuthWtManager.getInstance().isAccountValid());
        assertTrue(QQAuthWtHelper.getWtloginHelper(activity).IsNeedLoginWithPasswd("10001", AppIdConfig.APP_ID));
    }

    @Test
    public void cancelAndErrorReachThePageAndTheListener() {
        WtloginHelper.cancelNextLogin();
        Heard cancelled = signIn();
        assertEquals(Activity.RESULT_CANCELED, activity.resultCode);
        assertNull(cancelled.account);

        WtloginHelper.failNextLogin(oicq.wlogin_sdk.tools.util.E_KICKED, "kicked");
        Heard failed = signIn();
        assertEquals(oicq.wlogin_sdk.tools.util.E_KICKED, failed.ret);
        assertNotNull(failed.param);
        assertFalse(QQAuthWtManager.getInstance().isAccountValid());
    }
}
