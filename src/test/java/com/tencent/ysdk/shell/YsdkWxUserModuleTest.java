package com.tencent.ysdk.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** WxUserModule's rules, driven through the calls the YSDK host makes. */
@RunWith(RobolectricTestRunner.class)
public class YsdkWxUserModuleTest {
    private final List<UserLoginRet> notified = new ArrayList<>();
    private WxUserModule m;

    @Before
    public void setUp() {
        WxLoginDbDao.clearLoginRecords();
        m = new WxUserModule();
        m.init();
        m.setUserListener(new UserListener() {
            public void OnLoginNotify(UserLoginRet ret) {
                notified.add(ret);
            }

            public void OnRelationNotify(UserRelationRet ret) {
            }

            public void OnWakeupNotify(WakeupRet ret) {
            }
        });
    }

    /** Lets the answers come and returns the last login result the game heard: "ret/flag/loginType". */
    private String heard() {
        shadowOf(Looper.getMainLooper()).idle();
        UserLoginRet r = notified.get(notified.size() - 1);
        return r.ret + "/" + r.flag + "/" + r.getLoginType();
    }

    private String scanLogin() {
        WxLoginRet scan = new WxLoginRet();
        scan.authCode = RequestManager.getInstance().issueAuthCode();
        m.loginWithUserLoginRet(scan);
        return heard();
    }

    private int recordFlag() {
        return m.getLoginRecord().flag;
    }

    @Test
    public void loginTypeGroupsReachTheGame() {
        assertEquals("0/0/0", scanLogin());
        m.loginWithLocalRecord(false);
        assertEquals("0/0/1", heard());
        m.loginWithLocalRecord(true);
        assertEquals("0/0/2", heard());
        m.logout();
        m.loginWithLocalRecord(false);
        assertEquals("1/3100/1", heard());
        m.loginWithLocalRecord(true);
        assertEquals("1/3100/2", heard());
    }

    @Test
    public void tokenExpiryRules() {
        scanLogin();
        WxLoginRet rec = WxLoginDbDao.readLastLoginRet();
        long now = System.currentTimeMillis() / 1000;
        rec.accessTokenExpiration = now + 31 * 60;
        assertEquals(0, recordFlag());
        // within 30 minutes of expiry: reported as checking, and a refresh renews the access token
        rec.accessTokenExpiration = now + 29 * 60;
        assertEquals(3102, recordFlag());
        assertEquals("0/0/1", heard());
        assertTrue(rec.accessTokenExpiration > now + 60 * 60);
        assertEquals(0, recordFlag());
        // the refresh token counts as expired a day early and wins over an expired access token
        rec.accessTokenExpiration = now - 1;
        rec.refreshTokenExpiration = now + 24 * 60 * 60 + 60;
        assertEquals(3102, recordFlag());
        rec.refreshTokenExpiration = now + 24 * 60 * 60 - 60;
        assertEquals(3100, recordFlag());
        assertEquals("wx refresh token expired!", m.getLoginRecord().msg);
        m.loginWithLocalRecord(false);
        assertEquals("1/3100/1", heard());
        rec.refreshToken = "";
        assertEquals("get login ret failed, on login recrod in db!", m.getLoginRecord().msg);
    }

    private WakeupRet intent(String callback, String transaction, int errCode, String code) {
        return m.handleIntent(new Intent().putExtra("wx_callback", callback).putExtra("wx_transaction", transaction)
                .putExtra("wx_errCode", errCode).putExtra("wx_code", code));
    }

    @Test
    public void handleIntentMapsErrorCodes() {
        int[][] codes = {{BaseResp.ErrCode.ERR_OK, 0}, {BaseResp.ErrCode.ERR_AUTH_DENIED, 2003},
                {BaseResp.ErrCode.ERR_USER_CANCEL, 2002}, {BaseResp.ErrCode.ERR_UNSUPPORT, 2001},
                {BaseResp.ErrCode.ERR_COMM, 2004}, {BaseResp.ErrCode.ERR_BAN, 2004}};
        for (int[] c : codes) {
            assertEquals(103002, intent("onResp", "YSDKAuthLogin", c[0], null).flag);
            assertEquals(c[1], m.getWakeupLoginRet().flag);
        }
        assertNull(intent("onResp", "other", 0, null));
        assertNull(m.handleIntent(new Intent().putExtra("wx_errCode", 0)));
        assertEquals(-4, intent("onReq", "YSDKAuthLogin", -4, null).flag);
        assertEquals(2004, m.getWakeupLoginRet().flag);
        // a cancelled login reaches the game with its flag; an auth code logs in (both wake-up logins)
        intent("onResp", "YSDKAuthLogin", BaseResp.ErrCode.ERR_USER_CANCEL, null);
        m.loginWithLaunchRecord();
        assertEquals("1/2002/0", heard());
        intent("onResp", "YSDKAuthLogin", 0, RequestManager.getInstance().issueAuthCode());
        m.loginWithLaunchRecord();
        assertEquals("0/0/0", heard());
        assertNull(m.getWakeupLoginRet());
    }
}
