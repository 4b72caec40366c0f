/*
 * Runs the WeChat login and user-info flows for the game. It registers the WeChat API and turns
 * public calls into handler messages processed on two framework loopers. It sends auth,
 * token-check, refresh and user-info requests through RequestManager, then delivers results to the
 * game's UserListener and reports each outcome. A login result lives in three places that must
 * stay in step: cachedLoginRet, which mirrors the last stored record; pendingLoginRet, built from
 * an incoming WeChat intent and consumed by launchLoginAsync; and the database behind
 * WxLoginDbDao. An integer login type travels with each LoginRequest and picks the report config,
 * the login-type tag set on notification, and whether the result is saved before or after the
 * login check.
 */
package com.tencent.ysdk.shell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.file.Logger;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.UserToken;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.module.user.impl.wx.qrcode.QRActivity;
import com.tencent.ysdk.shell.framework.GameContext;

import java.util.HashMap;
import java.util.Map;

public class WxUserModule extends BaseUserModule implements UserModule {
    /**
     * Report settings keyed by login type, filled once in the static block at the end of the
     * class; a type with no entry falls back to a default config built on each lookup.
     */
    private static final Map<Integer, LoginReportConfig> loginConfigMap = new HashMap<>();
    /**
     * Runs loginAsync on framework looper 0; created in init, so init must come before login.
     */
    private Handler loginHandler;
    /**
     * Runs launch, local, auto, user-info and guest-login work on looper 1 through
     * handleLoginMessage; created in init.
     */
    private Handler userHandler;
    /**
     * Stays null when init finds no app id, and getPlatformApi then returns null.
     */
    private IWXAPI wxApi = null;
    UserListener userListener;
    /**
     * In-memory copy of the last stored login result. getLocalLoginRet overwrites its ret, flag
     * and msg in place on each call, saveLoginRetToDb replaces it, and logout clears it.
     */
    private WxLoginRet cachedLoginRet = null;
    /**
     * Result built by handleLoginIntent or handleOnReqIntent from a WeChat callback;
     * launchLoginAsync reads it and then sets it to null, so a launch login consumes each callback
     * result at most once.
     */
    private WxLoginRet pendingLoginRet = null;
    /**
     * Set true by handleLoginIntent and never reset in this class, not even by logout; while true,
     * auth-code logins use type 1 instead of 6.
     */
    private boolean fromWakeup = false;
    /**
     * Seconds since the epoch of the last refresh sent; starting at 0 means the first
     * refreshWXToken call with a non-null result passes the 60-second throttle.
     */
    private long lastRefreshTime = 0l;

    public WxUserModule() {
        super.moduleKey = "user_wx";
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // Always returns false: this module takes no part in activity results.
        return false;
    }

    /**
     * Must run before login, loginWithLaunchRecord, loginWithLocalRecord and queryUserInfo, since
     * those post to the handlers built here. It also primes cachedLoginRet by reading the stored
     * record and classifying its tokens by expiry.
     */
    @Override
    public void init() {
        Logger.d("YSDK_USER_WX", "WXUserModule init start");
        String appid = GameContext.getInstance().getWxAppId();
        // Without an app id wxApi stays null, but the rest of init still runs and the handlers are
        // created.
        if (!StringUtils.isEmpty(appid)) {
            wxApi = WXAPIFactory.createWXAPI(GameContext.getInstance().getContext(), appid);
            wxApi.registerApp(appid);
        } else {
            Logger.e("appid may be null");
        }
        Logger.d("YSDK_USER_WX", "WeixinSDKVersionName: android 5.1.6");
        Logger.d("YSDK_USER_WX", "WeixinSDKVersionCode: 620824064");
        Logger.d("YSDK_USER_WX", "WeixinClient: " + GameContext.getInstance().getClientVersion(ePlatform.WX));
        // Login work goes to looper 0 and every other user message to looper 1, each through its
        // own handler.
        loginHandler = new LoginHandler(GameContext.getInstance().getLooper(0));
        userHandler = new UserMessageHandler(GameContext.getInstance().getLooper(1));
        // Primes the cache, so later getLocalLoginRet calls reuse this object instead of reading
        // the database, unless the read gave null.
        cachedLoginRet = getLocalLoginRet();
        Logger.d("YSDK_USER_WX", "WXUserModule init start");
    }

    /**
     * Only queues message 1; the WeChat auth request is sent later by loginAsync on looper 0, and
     * the outcome reaches the game through the UserListener.
     */
    @Override
    public void login() {
        Logger.d("YSDK_DOCTOR", "WX OK-login");
        Message msg = new Message();
        msg.what = 1;
        loginHandler.sendMessage(msg);
    }

    @Override
    public UserLoginRet getWakeupLoginRet() {
        // Returns the result held from the last WeChat callback, or null once launchLoginAsync has
        // consumed it or logout has cleared it.
        return pendingLoginRet;
    }

    /**
     * Queues message 3, which runs launchLoginAsync against pendingLoginRet; without a stored
     * callback result the launch login fails with an empty result.
     */
    @Override
    public void loginWithLaunchRecord() {
        Logger.d("YSDK_DOCTOR", "WX OK-loginWithLaunchRecord");
        Message msg = new Message();
        msg.what = 3;
        userHandler.sendMessage(msg);
    }

    /**
     * Uses login types 9 to 11 through autoLoginLocal and records its 0 or -1 return under stat
     * type 3.
     */
    public void autoLoginAsync() {
        Logger.d("YSDK_USER_WX", "autoLoginAsync");
        LoginStatReporter.report(autoLoginLocal(getLocalLoginRet()), "3", ePlatform.WX);
    }

    /**
     * Logs in from the stored record with type 2 when its tokens are fresh, refreshes with type 3
     * when only the access token is near expiry, and otherwise notifies a type 5 failure with flag
     * 3100. The stat code is 0 only when the token check was sent; the refresh path counts as -1
     * even when a request goes out.
     */
    public void localLoginAsync() {
        Logger.d("YSDK_USER_WX", "localLoginAsync");
        int code = -1;
        WxLoginRet wxRet = getLocalLoginRet();
        // ret 0 here means getLocalLoginRet found the access token more than 30 minutes and the
        // refresh token more than a day from expiry.
        if (null != wxRet && 0 == wxRet.ret) {
            Logger.d("YSDK_LOGIN_WX", "wx local login async");
            Logger.d("YSDK_USER_WX", "REQUEST_TICKET_CHECK_TOKEN");
            LoginRequest data = new LoginRequest();
            data.startTime = System.currentTimeMillis();
            data.loginType = 2;
            data.loginRet = wxRet;
            TokenCheckCallback callback = new TokenCheckCallback(data);
            TokenRequest request = new TokenRequest(data.loginType, wxRet.open_id, wxRet.accessToken, wxRet.refreshToken, wxRet.getRegChannel(), 1, callback);
            RequestManager.getInstance().execute(request);
            code = 0;
        } else {
            // Flag 102002 is the access-token-near-expiry state set by getLocalLoginRet;
            // refreshWXToken drops the call if another refresh went out within 60 seconds, and
            // then nothing is notified.
            if (null != wxRet && 102002 == wxRet.flag) {
                refreshWXToken(3, wxRet);
            } else {
                Logger.d("YSDK_LOGIN_WX", "wx local login async fail");
                WxLoginRet ret = new WxLoginRet();
                ret.platform = 2;
                ret.ret = 1;
                ret.flag = 3100;
                ret.msg = "wx local token invalid";
                notifyGameLogin(ret, 5);
                reportLoginResult(5, ret, null, System.currentTimeMillis(), true);
            }
        }

        // Stat type follows the game's auto-login setting, matching the 7/8 mapping in
        // reportLoginResult.
        String autoType = GameContext.getInstance().isAutoLogin() ? "7" : "8";
        LoginStatReporter.report(code, autoType, ePlatform.WX);
    }

    /**
     * Removes stored records and clears both in-memory results; fromWakeup and lastRefreshTime
     * keep their values, and the game is not notified.
     */
    @Override
    public void logout() {
        Logger.d("YSDK_USER_WX", "logout");
        int nRet = WxLoginDbDao.clearLoginRecords();
        cachedLoginRet = null;
        pendingLoginRet = null;
        Logger.d("logoutAsync userNum:" + nRet);
    }

    @Override
    public void loginWithOtherMode() {
        Logger.d("YSDK_DOCTOR", "WX not support this kind of login");
    }

    @Override
    public void setUserListener(UserListener listener) {
        Logger.d("YSDK_DOCTOR", "WX OK-setUserListener");
        userListener = listener;
    }

    /**
     * arg1 carries the flag: 1 makes handleLoginMessage run autoLoginAsync, 0 runs
     * localLoginAsync.
     */
    @Override
    public void loginWithLocalRecord(boolean isAutoLogin) {
        Logger.d("YSDK_DOCTOR", "WX OK-loginWithLocalRecord");
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = isAutoLogin ? 1 : 0;
        userHandler.sendMessage(msg);
    }

    /**
     * Runs synchronously on the caller's thread. If the access token is near expiry, the
     * conversion returns flag 3102 and starts a background refresh.
     */
    @Override
    public UserLoginRet getLoginRecord() {
        Logger.d("YSDK_USER_WX", "WX OK-getLoginRecord");
        return WXLoginRet2UserLoginRet(getLocalLoginRet());
    }

    /**
     * Only a WxLoginRet is accepted; any other type gets ret -1 and flag 8002 sent straight to
     * userListener, skipping notifyGameLogin's conversion. A WxLoginRet logs in by its auth code
     * if it has one, else through autoLoginLocal.
     */
    @Override
    public void loginWithUserLoginRet(UserLoginRet loginRet) {
        if (!(loginRet instanceof WxLoginRet)) {
            Logger.e("YSDK_CG_LOGIN", "userLoginRet type error");
            UserLoginRet errorRet = new WxLoginRet();
            errorRet.ret = -1;
            errorRet.flag = 8002;
            userListener.OnLoginNotify(errorRet);
            return;
        }
        loginWithAuthCode((WxLoginRet) loginRet);
    }

    @Override
    public void queryUserInfo(UserRelationListener listener) {
        Logger.d("YSDK_USER_WX", "WX OK-queryUserInfo");
        // The listener travels in msg.obj; handleLoginMessage passes null onward when obj is not a
        // UserRelationListener, and the result then goes to the game's UserListener.
        Message msg = userHandler.obtainMessage(4);
        msg.obj = listener;
        userHandler.sendMessage(msg);
    }

    @Override
    public Object getPlatformApi() {
        return wxApi;
    }

    /**
     * Returns 2000 when the WeChat app is missing and 0 otherwise; loginAsync branches on these
     * codes.
     */
    private int checkWXEnv() {
        Logger.d("YSDK_USER_WX", "checkWXEnv");
        if (!wxApi.isWXAppInstalled()) {
            Logger.d("weixin not install");
            return 2000;
        }
        return 0;
    }

    /**
     * Classifies the stored login by expiry times in seconds and writes ret, flag and msg onto the
     * cached object itself, so every holder of that object sees the new state. Example: with
     * refreshTokenExpiration 200000, accessTokenExpiration 10000 and now 8300, the first test 8300
     * > 113600 fails and the second 8300 > 8200 holds, giving flag 102002.
     */
    private WxLoginRet getLocalLoginRet() {
        Logger.d("YSDK_USER_WX", "getWXUserLoginRet");
        try {
            // Reads the database only when nothing is cached; if that read also gives null, the
            // dereference below throws, and the catch returns a fresh flag-102002 result while the
            // cache stays null.
            if (cachedLoginRet == null) {
                cachedLoginRet = getPendingLoginRet();
            }
            long now = System.currentTimeMillis() / 1000;
            // Treats the refresh token as expired one day (86400 seconds) early.
            if (now > cachedLoginRet.refreshTokenExpiration - 24 * 60 * 60) {
                // Both branches give ret 1 and flag 3100; only msg tells an expired refresh token
                // from a record with no refresh token.
                if (!StringUtils.isEmpty(cachedLoginRet.refreshToken)) {
                    Logger.d("YSDK_USER_WX", "UserLoginRet flag：102003;wx refresh token expired！");
                    cachedLoginRet.ret = 1;
                    cachedLoginRet.flag = 3100;
                    cachedLoginRet.msg = "wx refresh token expired!";
                } else {
                    Logger.d("YSDK_USER_WX", "UserLoginRet flag：3100;get login ret failed, " +
                            "on login recrod in db! ");
                    cachedLoginRet.ret = 1;
                    cachedLoginRet.flag = 3100;
                    cachedLoginRet.msg = "get login ret failed, on login recrod in db!";
                }
            } else if (now > cachedLoginRet.accessTokenExpiration - 30 * 60) {
                cachedLoginRet.ret = 1;
                cachedLoginRet.flag = 102002;
                cachedLoginRet.msg = "wx access token expired！";
            } else {
                cachedLoginRet.ret = 0;
                cachedLoginRet.flag = 0;
                cachedLoginRet.msg = "wx login succ！";
            }
        } catch (Exception e) {
            Logger.e("YSDK_USER_WX", "getWXUserLoginRet " + e.getMessage());
            WxLoginRet errorRet = new WxLoginRet();
            errorRet.ret = 1;
            errorRet.flag = 102002;
            errorRet.msg = "wx access token expired！";
            return errorRet;
        }

        return cachedLoginRet;
    }

    /**
     * Reads the last stored login record through WxLoginDbDao; it does not touch pendingLoginRet.
     */
    private WxLoginRet getPendingLoginRet() {
        Logger.d("YSDK_USER_WX", "read Last WXUserLoginRet Form DB");
        return WxLoginDbDao.readLastLoginRet();
    }

    /**
     * Opens the QR-code login screen on the current game activity and records stat type 5 as sent.
     */
    private void lauchQRCodeActivity() {
        Logger.d("YSDK_USER_WX", "lauchQRCodeActivity ");
        Logger.d("YSDK_LOGIN_WX", "wx scanLogin");
        QRActivity.enterActivity(GameContext.getInstance().getActivity());
        LoginStatReporter.report(0, "5", ePlatform.WX);
    }

    /**
     * Runs on looper 0. A missing WeChat app is reported as type 12 and sent to QR login without
     * notifying the game; other failures are notified and reported as type 1. A successful sendReq
     * only starts WeChat, and the answer comes back as an intent whose transaction matches the one
     * set here.
     */
    private void loginAsync() {
        Logger.d("YSDK_USER_WX", "loginAsync");
        LoginStateHelper.onLoginStart();
        int envCode = checkWXEnv();
        boolean ret;
        WxLoginRet loginRet = new WxLoginRet();
        loginRet.platform = 2;
        Logger.d("YSDK_USER_WX", "code :" + envCode);
        if (envCode == 2000) {
            // WeChat is not installed, fall back to QR code login
            Logger.d("YSDK_LOGIN_WX", "wx not install");
            Logger.d("YSDK_USER_WX", "WX NotInstall Enter QRCode");
            loginRet.flag = 2000;
            loginRet.msg = "Weixin NOT Installed";
            reportLoginResult(12, loginRet, null, System.currentTimeMillis(), true);
            lauchQRCodeActivity();
        } else if (envCode == 2001) {
            Logger.d("YSDK_LOGIN_WX", "wx not supportApi");
            loginRet.ret = 1;
            loginRet.flag = 2001;
            loginRet.msg = "Weixin API NOT Support";
            notifyGameLogin(loginRet, 1);
            reportLoginResult(1, loginRet, null, System
                    .currentTimeMillis(), true);
            LoginStatReporter.report(-1, "1", ePlatform.WX);
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message";
            req.state = "none";
            // Must equal the string handleIntent tests, or the returning callback is not handled
            // as a login.
            req.transaction = "YSDKAuthLogin";
            Logger.d("YSDK_USER_WX", "wexin sendReq");
            ret = wxApi.sendReq(req);
            Logger.d("YSDK_USER_WX", "lauchWXPlatForm wx SendReqRet: " + ret);
            Logger.d("YSDK_LOGIN_WX", "wx sendReq " + ret);
            // Only a refused send is known here; the user's decision arrives later through
            // handleIntent.
            if (!ret) {
                loginRet.ret = 1;
                loginRet.flag = 2004;
                loginRet.msg = "Weixin login fail, sendReq false";
                notifyGameLogin(loginRet, 1);
                reportLoginResult(1, loginRet, null, System
                        .currentTimeMillis(), true);
            }
            LoginStatReporter.report(ret ? 0 : -1, "1", ePlatform.WX);
        }
    }

    /**
     * Returns 0 only when an auto token check (type 9) was sent; the refresh path (type 10) and
     * the failure path (type 11, flag 3100, notified and reported) both return -1.
     */
    private int autoLoginLocal(WxLoginRet loginRet) {
        if (loginRet != null && loginRet.ret == 0) {
            Logger.d("YSDK_LOGIN_WX", "local auto login");
            Logger.d("YSDK_USER_WX", "REQUEST_TICKET_AUTO_LOGIN");
            LoginRequest data = new LoginRequest();
            data.startTime = System.currentTimeMillis();
            data.loginType = 9;
            data.loginRet = loginRet;
            TokenCheckCallback callback = new TokenCheckCallback(data);
            TokenRequest request = new TokenRequest(data.loginType, loginRet.open_id, loginRet
                    .accessToken, loginRet.refreshToken, loginRet.getRegChannel(), 1, callback);
            RequestManager.getInstance().execute(request);
            return 0;
        } else if (loginRet != null && loginRet.flag == 102002) {
            // refreshWXToken can drop this silently within 60 seconds of a previous refresh.
            refreshWXToken(10, loginRet);
        } else {
            Logger.d("YSDK_LOGIN_WX", "local auto login fail");
            WxLoginRet ret = new WxLoginRet();
            ret.platform = 2;
            ret.ret = 1;
            ret.flag = 3100;
            ret.msg = "wx local token invalid";
            notifyGameLogin(ret, 11);
            reportLoginResult(11, ret, null, System
                    .currentTimeMillis(), true);
        }
        return -1;
    }

    /**
     * Picks one path from pendingLoginRet: both tokens present gives a token check with type 7, an
     * auth code gives a code exchange with type 1 or 6, and anything else is notified and reported
     * as a failure. Example: a cancelled authorization stored with ret 1, flag 2002, no tokens and
     * an empty authCode takes the last path and reaches the game with flag 2002 and type 1.
     */
    private void launchLoginAsync() {
        Logger.d("YSDK_USER_WX", "launchLoginAsync");
        Logger.d("YSDK_LOGIN_WX", "wx launch login");
        // Read into a local because the field is cleared at the end whichever branch runs.
        WxLoginRet loginRet = pendingLoginRet;
        if (loginRet != null && !StringUtils.isEmpty(loginRet.accessToken) && !StringUtils.isEmpty(loginRet.refreshToken)) {
            Logger.d("YSDK_USER_WX", "REQUEST_TICKET_WAKEUP_TOKEN_LOGIN");
            Logger.d("YSDK_LOGIN_WX", "wx check token");
            LoginRequest data = new LoginRequest();
            data.loginRet = loginRet;
            data.startTime = System.currentTimeMillis();
            data.loginType = 7;
            TokenCheckCallback callback = new TokenCheckCallback(data);
            TokenRequest request = new TokenRequest(data.loginType, loginRet.open_id, loginRet
                    .accessToken, loginRet.refreshToken, loginRet.getRegChannel(), 0, callback);
            RequestManager.getInstance().execute(request);
        } else if (loginRet != null && !StringUtils.isEmpty(loginRet.authCode)) {
            Logger.d("YSDK_USER_WX", "REQUEST_TICKET_WAKEUP_CODE_LOGIN");
            Logger.d("YSDK_LOGIN_WX", "wx check first token");
            LoginRequest data = new LoginRequest();
            data.startTime = System.currentTimeMillis();
            // Because fromWakeup is never reset, once any login callback has arrived in this
            // instance every code login uses type 1.
            data.loginType = fromWakeup ? 1 : 6;
            data.loginRet = loginRet;
            TokenCheckCallback callback = new TokenCheckCallback(data);
            AuthCodeRequest authcodeRequest = new AuthCodeRequest("", loginRet.authCode, data.loginType,
                    callback);
            RequestManager.getInstance().execute(authcodeRequest);
        } else {
            int reportType;
            if (loginRet != null) {
                Logger.d("YSDK_USER_WX", "wx login failed");
                // The same object as loginRet; its flag and msg from the callback are kept and
                // only ret and platform are forced.
                loginRet = pendingLoginRet;
                loginRet.ret = 1;
                loginRet.platform = 2;
                reportType = fromWakeup ? 1 : 8;
            } else {
                Logger.d("YSDK_USER_WX", "wake up login failed, token is not good!");
                loginRet = new WxLoginRet();
                loginRet.ret = 1;
                loginRet.platform = 2;
                loginRet.msg = "wake up login failed, token is not good!";
                reportType = fromWakeup ? 1 : 8;
            }
            notifyGameLogin(loginRet, reportType);
            reportLoginResult(reportType, loginRet, null, System.currentTimeMillis(), true);
        }

        // Cleared whichever branch ran, so a second launch login without a new callback goes to
        // the null-result failure.
        pendingLoginRet = null;
    }

    /**
     * Always returns a WakeupRet with ret 0 and flag 103002, whatever errCode says; the real
     * outcome and the auth code go into pendingLoginRet for launchLoginAsync. ERR_OK gives ret 0
     * flag 0; denied gives 2003, cancel 2002, unsupported 2001, and every other code 2004.
     */
    private WakeupRet handleLoginIntent(int errCode, String errMsg, Bundle bundle) {
        Logger.d("YSDK_USER_WX", "handleLoginIntent errCode: " + String.valueOf(errCode));
        fromWakeup = true;
        String openid = bundle.getString("wx_openId");
        String code = bundle.getString("wx_code");
        WakeupRet ret = new WakeupRet();
        ret.ret = 0;
        ret.platform = 2;
        // Null extras become empty strings, so later isEmpty checks treat missing and empty the
        // same way.
        ret.open_id = (openid == null ? "" : openid);
        ret.flag = 103002;
        WxLoginRet wxRet = new WxLoginRet();
        wxRet.open_id = (openid == null ? "" : openid);
        wxRet.authCode = (code == null ? "" : code);
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                wxRet.ret = 0;
                wxRet.flag = 0;
                wxRet.msg = "wc code:" + code;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                wxRet.ret = 1;
                wxRet.flag = 2003;
                wxRet.msg = "user deny this login:" +
                        ";errCode: " + errCode +
                        ";errMsg: " + errMsg;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                wxRet.ret = 1;
                wxRet.flag = 2002;
                wxRet.msg = "user cancle this login:" +
                        ";errCode: " + errCode +
                        ";errMsg: " + errMsg;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                wxRet.ret = 1;
                wxRet.flag = 2001;
                wxRet.msg = "login api unsupport:" +
                        ";errCode: " + errCode +
                        ";errMsg: " + errMsg;

                break;
            case BaseResp.ErrCode.ERR_BAN:
            case BaseResp.ErrCode.ERR_COMM:
            default:
                wxRet.ret = 1;
                wxRet.flag = 2004;
                wxRet.msg = "login failed:" +
                        ";errCode: " + errCode +
                        ";errMsg: " + errMsg;
                break;
        }
        pendingLoginRet = wxRet;
        return ret;
    }

    /**
     * Unlike handleLoginIntent, the returned flag is errCode itself, and the pendingLoginRet left
     * here gets an open id but no auth code from the bundle.
     */
    private WakeupRet handleOnReqIntent(int errCode, String errMsg, Bundle bundle) {
        Logger.d("YSDK_USER_WX", "handleOnReqIntent errCode: " + String.valueOf(errCode));
        WakeupRet ret = new WakeupRet();
        ret.ret = 0;
        ret.platform = 2;
        ret.flag = errCode;
        String openid = bundle.getString("wx_openId");
        ret.open_id = (openid == null ? "" : openid);
        WxLoginRet wxRet = new WxLoginRet();
        wxRet.open_id = (openid == null ? "" : openid);

        // Only ERR_OK counts as success; every other code becomes ret 1 with flag 2004.
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Logger.d("YSDK_USER_WX", "wc onQrcode,code:" + errCode);
                wxRet.ret = 0;
                wxRet.flag = 0;
                wxRet.msg = "wc onQrcode,code:" + errMsg;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_BAN:
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            default:
                wxRet.ret = 1;
                wxRet.flag = 2004;
                wxRet.msg = "wc onQrcode error, errCode: " + errCode +
                        ";errMsg: " + errMsg;
                Logger.d("YSDK_USER_WX", wxRet.msg);
                break;
        }

        // Optional extras are copied onto the WakeupRet only when non-empty; otherwise the
        // WakeupRet keeps its own defaults.
        String mediaTagName = bundle.getString("wx_mediaTagName");
        if (!StringUtils.isEmpty(mediaTagName)) {
            Logger.d("YSDK_USER_WX", "handleWXCallback mediaTagName : " + mediaTagName);
            ret.media_tag_name = mediaTagName;
        } else {
            Logger.d("YSDK_USER_WX", "handleWXCallback mediaTagName null or empty");
        }

        String messageExt = bundle.getString("messageExt");
        if (!StringUtils.isEmpty(messageExt)) {
            Logger.d("YSDK_USER_WX", "handleWXCallback messageExt : " + messageExt);
            ret.message_ext = messageExt;
        }
        String country = bundle.getString("country");
        if (!StringUtils.isEmpty(country)) {
            Logger.d("YSDK_USER_WX", "handleWXCallback country : " + country);
            ret.country = country;
        }
        String language = bundle.getString("lang");
        if (!StringUtils.isEmpty(language)) {
            Logger.d("YSDK_USER_WX", "handleWXCallback lang : " + language);
            ret.lang = language;
        }
        // Passes the whole bundle, including the fields read above, to BundleExtras for ext_info.
        ret.ext_info = BundleExtras.toExtInfo(bundle);
        pendingLoginRet = wxRet;
        return ret;
    }

    /**
     * Needs a fresh local login (ret 0). A near-expired or missing record fails at once with flag
     * 3100 and ticket 0, without a refresh. Otherwise the access token is sent, and the answer
     * returns through QueryCallback to handleQueryUserInfoResult, with the open id kept in state.
     */
    private void queryUserInfoAsync(UserRelationListener listener) {
        Logger.d("YSDK_USER_WX", "queryUserInfoAsync");
        QueryState state = new QueryState();
        long startTime = System.currentTimeMillis();
        state.relationListener = listener;
        // Never null here: on error getLocalLoginRet returns its own flag-102002 result.
        WxLoginRet wxRet = getLocalLoginRet();
        if (wxRet.ret == 0) {
            state.openId = wxRet.open_id;
            QueryCallback callback = new QueryCallback(state);
            UserInfoRequest data = new UserInfoRequest(wxRet.open_id, wxRet.accessToken, callback);
            RequestManager.getInstance().execute(data);
        } else {
            Logger.d("YSDK_USER_WX", "get local wechat record failed");
            UserRelationRet ret = new UserRelationRet();
            ret.ret = 1;
            ret.flag = 3100;
            ret.msg = "get local wechat record failed";
            ret.info_type = 1;
            ret.platform = 2;
            // A caller-supplied listener takes precedence; otherwise the game's UserListener
            // receives the relation result.
            if (null != listener) {
                Logger.d("notify relation to :" + listener.toString());
                listener.OnRelationNotify(ret);
            } else {
                notifyGameRelation(ret);
            }

            reportUserInfoResult(0, ret.flag, ret.msg, wxRet.open_id, null, System
                    .currentTimeMillis());
        }
    }

    /**
     * With no auth code the result is treated as a stored login and run through autoLoginLocal,
     * which goes by its ret and flag. With a code, the code is exchanged as type 1 or 6, as in
     * launchLoginAsync, but pendingLoginRet is left untouched.
     */
    private void loginWithAuthCode(WxLoginRet wxRet) {
        if (TextUtils.isEmpty(wxRet.authCode)) {
            autoLoginLocal(wxRet);
        } else {
            LoginRequest data = new LoginRequest();
            data.startTime = System.currentTimeMillis();
            data.loginType = fromWakeup ? 1 : 6;
            data.loginRet = wxRet;
            TokenCheckCallback callback = new TokenCheckCallback(data);
            AuthCodeRequest authcodeRequest = new AuthCodeRequest("", wxRet.authCode, data.loginType,
                    callback);
            RequestManager.getInstance().execute(authcodeRequest);
        }
    }

    /**
     * Reached through message 5 from LoginCheckCallback.onGuestLogin. Sends a type-2 token check
     * marked isVisitor, so a failed check also ends in VisitorManager.onGuestLoginFailed; the
     * loginType from onGuestLogin arrives here as visitSwitch. A null result is ignored without
     * any notification.
     */
    private void guestLogin(WxLoginRet wxRet, int visitSwitch) {
        if (wxRet != null) {
            Logger.d("YSDK_LOGIN_GUEST", "wx guest login visitorSwitch " + visitSwitch + " , qId " + TextUtils.isEmpty(AccountIdHelper.getQId()));
            LoginRequest data = new LoginRequest();
            data.startTime = System.currentTimeMillis();
            data.loginType = 2;
            data.loginRet = wxRet;
            data.isVisitor = true;
            TokenCheckCallback callback = new TokenCheckCallback(data);
            TokenRequest request = new TokenRequest(data.loginType, wxRet.open_id, wxRet.accessToken, wxRet
                    .refreshToken, wxRet.getRegChannel(), 1, callback);
            request.setVisitorSwitch(visitSwitch);
            RequestManager.getInstance().execute(request);
        }
    }

    /**
     * Throttled to one request per 60 seconds across all callers, with no queue: a dropped call
     * sends nothing and notifies nobody. Example: a refresh at second 1000 blocks calls until
     * 1060, so a call at 1030 sees interval 30 and returns. The timestamp is set before the
     * request goes out, so even a failing refresh blocks the next one for a minute.
     */
    private void refreshWXToken(int loginType, WxLoginRet wxRet) {
        Logger.d("YSDK_USER_WX", "refreshWXToken");
        if (null == wxRet) {
            return;
        }
        long nowTimeStamp = System.currentTimeMillis() / 1000;
        long interval = nowTimeStamp - lastRefreshTime;
        if (interval < 60) {
            Logger.d("YSDK_USER_WX", "a refreshWXToken send less than one minute, this one is " +
                    "abandoned");
            return;
        }
        lastRefreshTime = System.currentTimeMillis() / 1000;
        LoginRequest data = new LoginRequest();
        data.startTime = System.currentTimeMillis();
        data.loginType = loginType;
        data.loginRet = wxRet;
        TokenCheckCallback callback = new TokenCheckCallback(data);
        TokenRequest request = new TokenRequest(data.loginType, wxRet.open_id, wxRet.accessToken, wxRet.refreshToken,
                wxRet.getRegChannel(), 0, callback);
        RequestManager.getInstance().execute(request);
    }

    /**
     * Updates cache and database together, so later getLocalLoginRet calls classify this object
     * without another read.
     */
    private void saveLoginRetToDb(WxLoginRet wxRet) {
        Logger.d("YSDK_USER_WX", "save WXUserLoginRet To DB");
        cachedLoginRet = wxRet;
        WxLoginDbDao.saveLoginRet(wxRet);
    }

    /**
     * Copies the result into a UserLoginRet and adds the access token as type 3 and the refresh
     * token as type 4, each with its expiration. It has a side effect: flag 102002 becomes 3102
     * and starts a refresh of cachedLoginRet, not of wxRet, so a refresh can start from
     * getLoginRecord and from notifyGameLogin.
     */
    private UserLoginRet WXLoginRet2UserLoginRet(WxLoginRet wxRet) {
        Logger.d("YSDK_USER_WX", "WXUserLoginRet2UserLoginRet");
        UserLoginRet ret = new UserLoginRet(wxRet);
        ret.platform = 2;
        if (null != wxRet) {
            UserToken accessToken = new UserToken();
            accessToken.type = 3;
            accessToken.value = wxRet.accessToken;
            accessToken.expiration = wxRet.accessTokenExpiration;
            ret.token.add(accessToken);
            UserToken refreshToken = new UserToken();
            refreshToken.type = 4;
            refreshToken.value = wxRet.refreshToken;
            refreshToken.expiration = wxRet.refreshTokenExpiration;
            ret.token.add(refreshToken);

            if (102002 == wxRet.flag) {
                Logger.d("YSDK_USER_WX", "getWXUserLoginRet, access token expired, ysdk auto " +
                        "refresh");
                ret.flag = 3102;
                ret.msg = wxRet.msg + "ysdk Login_CheckingToken now";
                // With a null cachedLoginRet the refresh returns at once; the 60-second throttle
                // can also drop it.
                refreshWXToken(3, cachedLoginRet);
            }
        }
        return ret;
    }

    @Override
    protected void release() {
        WxModuleCleaner.clean();
    }

    /**
     * True for every type except the auto-login types 9, 10 and 11; decides whether
     * TokenCheckCallback saves before or after the login check.
     */
    private boolean isNotAutoLogin(LoginRequest request) {
        return request.loginType != 9 && request.loginType != 10 && request.loginType != 11;
    }

    /**
     * Copies the extras, then routes the callback: wx_callback equal to onReq goes to
     * handleOnReqIntent, and otherwise a transaction equal to the one loginAsync sets goes to
     * handleLoginIntent. Returns null for a null intent, missing extras, no wx_callback key or an
     * unmatched transaction, leaving pendingLoginRet unchanged.
     */
    @Override
    public WakeupRet handleIntent(Intent intent) {
        Logger.d("YSDK_DOCTOR", "WX handleIntent");
        Bundle bundle = new Bundle();
        try {
            if ((intent != null) && (intent.getExtras() != null)) {
                bundle.putAll(intent.getExtras());
            } else {
                Logger.w("YSDK_USER_WX", "WX handleIntent Bundle EMPTY");
                Logger.d("YSDK_LOGIN_WX", "wx handleIntent intent or extras null");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!bundle.containsKey("wx_callback")) {
            return null;
        }
        String wxCallbackFlag = bundle.getString("wx_callback");
        String transaction = bundle.getString("wx_transaction");
        // getInt gives 0, which equals ERR_OK, when the key is absent.
        int ret = bundle.getInt("wx_errCode");
        String msg = bundle.getString("wx_errStr");
        Logger.d("YSDK_USER_WX", "handleWXCallback flag: " + String.valueOf(ret));
        Logger.d("YSDK_USER_WX", "handleWXCallback wxCallbackFlag: " + wxCallbackFlag);
        Logger.d("YSDK_USER_WX", "handleWXCallback transaction: " + transaction);
        // onReq is checked first, so an onReq callback is never handled as a login, even if it
        // carries the login transaction.
        if ("onReq".equals(wxCallbackFlag)) {
            WakeupRet wakeupRet = handleOnReqIntent(ret, msg, bundle);
            Logger.d("YSDK_LOGIN_WX", "wx handleIntent " + wakeupRet.ret);
            return wakeupRet;
        }
        if ("YSDKAuthLogin".equals(transaction)) {
            return handleLoginIntent(ret, msg, bundle);
        }
        return null;
    }

    /**
     * Handles only message 1; other codes are ignored.
     */
    private class LoginHandler extends Handler {
        public LoginHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Logger.d("YSDK_USER_WX", "loginAsync");
                    loginAsync();
                    return;
            }
        }
    }

    /**
     * Forwards every message to handleLoginMessage on looper 1.
     */
    private class UserMessageHandler extends Handler {
        public UserMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            WxUserModule.this.handleLoginMessage(msg);
        }
    }

    /**
     * Carries the open id and the optional listener from queryUserInfoAsync to the asynchronous
     * result.
     */
    private static class QueryState {
        public String openId = "";
        public UserRelationListener relationListener = null;

        public QueryState() {

        }
    }

    /**
     * Casts the request result to QueryUserInfoRet before passing it on with the saved state.
     */
    private class QueryCallback implements ResultCallback {
        private WxUserModule.QueryState state;

        public QueryCallback(WxUserModule.QueryState state) {
            this.state = state;
        }

        @Override
        public void onCallback(Object o) {
            handleQueryResult((QueryUserInfoRet) o);
        }

        public void handleQueryResult(QueryUserInfoRet qRet) {
            WxUserModule.this.handleQueryUserInfoResult(qRet, state);
        }
    }

    /**
     * Receives the answer to every token check, refresh and auth-code exchange in this module,
     * together with the LoginRequest that started it. Success merges the returned data into the
     * login result, then saves, reports and notifies it; failure goes to handleTokenFailure.
     */
    protected class TokenCheckCallback implements ResultCallback {
        private LoginRequest request;

        public TokenCheckCallback(LoginRequest request) {
            this.request = request;
        }

        @Override
        public void onCallback(Object o) {
            this.onTokenChecked((TokenCheckRet) o);
        }

        public void onTokenChecked(TokenCheckRet tokenCheck) {
            Logger.d("YSDK_USER_WX", "loginType:" + request.loginType);
            Logger.d("YSDK_USER_WX", tokenCheck.toString());
            // Reported before branching, so every check produces a response event, even when the
            // failure path later stops silently.
            reportTokenResult(tokenCheck);
            Logger.d("YSDK_LOGIN_WX", "wx check token " + tokenCheck.ret + " , flag " + tokenCheck.flag);
            if (tokenCheck.ret == 0) {
                handleTokenSuccess(tokenCheck);
                return;
            } else if (handleTokenFailure(tokenCheck)) {
                return;
            }
            // Reached only after a failure that handleTokenFailure notified; a guest login's
            // failure is then also passed to VisitorManager.
            if (request.isVisitor) {
                VisitorManager.getInstance().onGuestLoginFailed();
            }
        }

        private void handleTokenSuccess(TokenCheckRet tokenCheck) {
            // Merges the check's data into the request's result before it is saved or notified.
            request.loginRet.updateFromTokenCheck(tokenCheck);
            // Auto logins (types 9 to 11) are saved and reported before the login check, so they
            // are stored even if the check later holds the login back.
            if (!isNotAutoLogin(request)) {
                saveLoginRetToDb(request.loginRet);
                reportLoginResult(request.loginType, request.loginRet, null, request.startTime,
                        true);
            }
            // When handleLoginCheck returns true, nothing is notified here. The login is finished
            // by the LoginCheckCallback methods. An auto login was saved and reported above.
            if (!VisitorManager.getInstance().handleLoginCheck(tokenCheck.checkFlag, tokenCheck.checkInfo, new WxUserModule
                    .LoginCheckCallback(request), request.isVisitor)) {
                // Other types are saved only here, when the login check did not take over;
                // otherwise LoginCheckCallback decides whether to save.
                if (isNotAutoLogin(request)) {
                    saveLoginRetToDb(request.loginRet);
                    reportLoginResult(request.loginType, request.loginRet, null, request.startTime,
                            true);
                }
                notifyGameLogin(request.loginRet, request.loginType);
            }
        }

        /**
         * Returns true only for types 9 and 10 with flag 100000, 100101, 100102 or -65: the
         * scheduled YSDKAutoLogin task is stopped, and nothing is notified or reported. Any other
         * failure becomes ret 1 with flag 100105, keeps the server flag in errorCode, and is
         * reported and notified.
         */
        private boolean handleTokenFailure(TokenCheckRet tokenCheck) {
            if (request.loginType == 9 || request.loginType == 10) {
                switch (tokenCheck.flag) {
                    case 100000:
                    case 100101:
                    case 100102:
                    case -65:
                        ScheduledTask task = TaskManager.getInstance().getTask("YSDKAutoLogin");
                        if (task != null) {
                            task.stop();
                        }
                        return true;
                    default:
                        break;
                }
            }

            WxLoginRet ret = new WxLoginRet();
            ret.ret = 1;
            ret.flag = 100105;
            ret.errorCode = tokenCheck.flag;
            ret.msg = tokenCheck.msg;
            ret.open_id = tokenCheck.openId;

            reportLoginResult(request.loginType, ret, null, request.startTime, true);
            notifyGameLogin(ret, request.loginType);

            return false;
        }

        private void reportTokenResult(TokenCheckRet tokenCheck) {
            try {
                // Expiry values are remaining seconds, because now is divided by 1000 before the
                // subtraction. Example: accessTokenExpiration 5000 and now 4000500 ms give 5000 -
                // 4000 = 1000.
                Map paramMap = new HashMap();
                paramMap.put("wx_login_request", request.loginRet.toString());
                paramMap.put("wx_login_response_errcode", String.valueOf(tokenCheck.flag));
                paramMap.put("loginType", String.valueOf(request.loginRet.getLoginType()));
                long now = System.currentTimeMillis();
                paramMap.put("wx_login_atk_expire_second", String.valueOf(request.loginRet.accessTokenExpiration
                        - now / 1000l));
                paramMap.put("wx_login_rtk_expire_second", String.valueOf(request.loginRet.refreshTokenExpiration
                        - now / 1000l));
                // Only the config's reportType is used here; the loginType parameter above comes
                // from the result's own login type, not from request.loginType.
                WxUserModule.LoginReportConfig config = null;
                if (loginConfigMap.containsKey(request.loginType)) {
                    config = loginConfigMap.get(request.loginType);
                }

                if (config == null) {
                    config = new WxUserModule.LoginReportConfig("YSDK_User_Login_FirstLogin_WX",
                            "0", ReportType.Default);
                }
                DataReporter.reportEventWithType("YSDK_Wx_Login_Response", tokenCheck.flag, tokenCheck.msg, 2, tokenCheck.openId, paramMap, request.startTime, true, config.reportType, "");
            } catch (Exception e) {
                Logger.e("YSDK_USER_WX", e);
            }
        }
    }

    /**
     * Finishes a login after VisitorManager.handleLoginCheck has taken it over. Every outcome
     * except onGuestLogin notifies and reports once with the request's type, and only the visitor
     * and anti-addiction outcomes save the result.
     */
    protected class LoginCheckCallback implements LoginCallback {
        private WxUserModule.LoginRequest request;

        public LoginCheckCallback(WxUserModule.LoginRequest request) {
            this.request = request;
        }

        @Override
        public void onVisitorLogin() {
            // Overwrites the checked result in place, so the saved and notified result reads ret
            // 0, flag 0 with msg visitor login.
            WxLoginRet newRet = request.loginRet;
            newRet.ret = 0;
            newRet.flag = 0;
            newRet.msg = "visitor login";
            saveLoginRetToDb(newRet);
            notifyGameLogin(request.loginRet, request.loginType);
            reportLoginResult(request.loginType, request.loginRet, null, request.startTime, true);
        }

        @Override
        public void onAddictInstructions(AntiAddictRet ret) {
            // Saved first, then marked; the notification carries hasAddictInstructions set to
            // true.
            saveLoginRetToDb(request.loginRet);
            request.loginRet.hasAddictInstructions = true;
            notifyGameLogin(request.loginRet, request.loginType);
            reportLoginResult(request.loginType, request.loginRet, null, request.startTime, true);
        }

        @Override
        public void onNotRegisterRealName() {
            WxLoginRet adtRet = request.loginRet;
            // Not saved: a login refused for missing real-name registration is only notified with
            // flag 3101 and reported.
            adtRet.ret = 1;
            adtRet.flag = 3101;
            adtRet.msg = "user not register realname";
            notifyGameLogin(adtRet, request.loginType);
            reportLoginResult(request.loginType, adtRet, null, request.startTime, true);
        }

        @Override
        public void onNeedRegisterRealName() {
            WxLoginRet adtRet = request.loginRet;
            // Same handling as onNotRegisterRealName, with flag 3103.
            adtRet.ret = 1;
            adtRet.flag = 3103;
            adtRet.msg = "user need register realname";
            notifyGameLogin(adtRet, request.loginType);
            reportLoginResult(request.loginType, adtRet, null, request.startTime, true);
        }

        @Override
        public void onGuestLogin(int loginType) {
            // Hands off to looper 1, where message 5 runs guestLogin with this result and with
            // loginType as its visitor switch.
            Message msg = new Message();
            msg.what = 5;
            msg.arg1 = loginType;
            msg.obj = request.loginRet;
            userHandler.sendMessage(msg);
        }
    }

    /**
     * Per-request state read by the callbacks: startTime goes to every report, loginType picks the
     * report config and the save order, and isVisitor marks guest logins.
     */
    protected class LoginRequest {
        public long startTime;
        public WxLoginRet loginRet = new WxLoginRet();
        public int loginType = 0;
        public boolean isVisitor = false;
    }

    /**
     * Dispatches looper-1 messages: 3 runs the launch login, 2 the local or auto login chosen by
     * arg1, 4 the user-info query with msg.obj as listener, and 5 the guest login with msg.obj as
     * result and arg1 as switch. Other codes are ignored.
     */
    void handleLoginMessage(Message msg) {
        switch (msg.what) {
            case 3:
                launchLoginAsync();
                break;
            case 2:
                if (msg.arg1 > 0) {
                    Logger.w("YSDK_USER_WX", "localLoginAsync is auto!!!");
                    autoLoginAsync();
                } else {
                    Logger.w("YSDK_USER_WX", "localLoginAsync is not auto!!!");
                    localLoginAsync();
                }
                break;
            case 4:
                UserRelationListener listener = null;
                Object obj = msg.obj;
                if (obj instanceof UserRelationListener) {
                    listener = (UserRelationListener) obj;
                } else {
                    Logger.w("YSDK_USER_WX", "queryUserInfoAsync listener is null");
                }
                queryUserInfoAsync(listener);
                break;
            case 5:
                Logger.d("YSDK_LOGIN_GUEST", "wx guest login");
                obj = msg.obj;
                // A message 5 without a WxLoginRet in obj does nothing.
                if (obj instanceof WxLoginRet) {
                    guestLogin((WxLoginRet) obj, msg.arg1);
                }
                break;
        }
    }

    /**
     * ticket is the numeric login type and loginType the report tag; an exception is logged and
     * leaves any keys already put in place.
     */
    void fillLoginReportParams(int ticket, WxLoginRet ret, String loginType, Map paramMap) {
        try {
            paramMap.put("ticket", "" + ticket);
            paramMap.put("isFirst", String.valueOf(ret.getUserType()));
            paramMap.put("channel", GameContext.getInstance().getChannel());
            paramMap.put("regChannel", ret.getRegChannel());
            paramMap.put("offerid", GameContext.getInstance().getOfferId());
            paramMap.put("loginPlatform", "wx");
            paramMap.put("loginType", loginType);
            paramMap.put("loginErrorCode", String.valueOf(ret.flag));
            paramMap.put("loginResponseErrorCode", String.valueOf(ret.errorCode));
            paramMap.put("loginIsVisitor", VisitorManager.getInstance().isVisitor() ? "1" : "0");
            Logger.d("loginIsVisitor" + (VisitorManager.getInstance().isVisitor() ? "1" : "0"));
        } catch (Exception e) {
            Logger.e("YSDK_USER_WX", e);
        }
    }

    /**
     * A null map is replaced, so callers may pass null; the ticket key is always set.
     */
    private void reportUserInfoResult(int ticket, int resultCode, String msg, String openId, Map
            paramMap, long startTime) {
        if (null == paramMap) {
            paramMap = new HashMap();
        }
        paramMap.put("ticket", "" + ticket);
        DataReporter.reportEvent("YSDK_User_UserInfo_WX", resultCode, msg, 2,
                openId, paramMap, startTime, true);
    }

    /**
     * Flag 0 alone selects the success event; ret is not consulted.
     */
    void reportLoginEvent(WxLoginRet loginRet, long startTime, boolean forceReport, ReportType reportType,
           Map paramMap) {
        int resultCode = loginRet.flag;
        if (resultCode == 0) {
            DataReporter.reportLoginSuccess(resultCode, loginRet.msg, 2, loginRet.open_id,
                    paramMap, startTime, forceReport, reportType, "");
        } else {
            DataReporter.reportLoginFailure(resultCode, loginRet.msg, 2, loginRet.open_id,
                    paramMap, startTime, forceReport, reportType, "");
        }
    }

    /**
     * resultCode is the login type: it picks the config from loginConfigMap and is sent as the
     * ticket. Example: type 3 finds tag 2, which becomes 7 when the game auto-logs in and 8
     * otherwise; type 4 has no entry and gets tag 0.
     */
    protected void reportLoginResult(int resultCode, WxLoginRet ret, Map paramMap, long startTime, boolean reportSec) {
        WxUserModule.LoginReportConfig config = null;

        if (loginConfigMap.containsKey(resultCode)) {
            config = loginConfigMap.get(resultCode);
        }

        if (config == null) {
            config = new WxUserModule.LoginReportConfig("YSDK_User_Login_FirstLogin_WX", "0", ReportType.Default);
        }

        // A local login (type name 2) is reported as 7 or 8; the shared config keeps its name.
        String loginTypeName = config.loginTypeName;
        if ("2".equals(loginTypeName)) {
            Logger.d("YSDK_USER_WX", "auto login");
            loginTypeName = (GameContext.getInstance().isAutoLogin() ? "7" : "8");
        }

        if (paramMap == null) {
            paramMap = new HashMap();
        }
        fillLoginReportParams(resultCode, ret, loginTypeName, paramMap);
        reportLoginEvent(ret, startTime, reportSec, config.reportType, paramMap);
    }

    /**
     * Builds one relation result and sends it to the query's listener or the game. Tickets: 0 for
     * server success, 1 for a local-cache hit, 2 for a cache miss, 4 for a server failure or an
     * empty personInfo. Flags 100000, 100101, 100102 and -65 fall back to the person record stored
     * for the open id; other failures give 100105.
     */
    private void handleQueryUserInfoResult(QueryUserInfoRet qRet, WxUserModule.QueryState state) {
        Logger.d("YSDK_USER_WX", qRet.toString());
        UserRelationRet relationRet = new UserRelationRet();
        relationRet.info_type = 1;
        relationRet.platform = 2;
        if (qRet.ret != 0) {
            int code = qRet.flag;
            if ((100000 != code) && (100101 != code) && (100102 != code) && (-65 != code)) {
                relationRet.ret = 1;
                relationRet.flag = 100105;
                relationRet.msg = qRet.toString();
                reportUserInfoResult(4,
                        relationRet.flag, relationRet.msg, state.openId, null, System
                                .currentTimeMillis());
            } else {
                PersonInfo info = WxLoginDbDao.getPersonInfo(state.openId);
                if (info != null && !StringUtils.isEmpty(info.openId)) {
                    relationRet.ret = 0;
                    relationRet.flag = 0;
                    relationRet.msg = "wx query user info succ from local cache!";
                    relationRet.persons.add(info);
                    reportUserInfoResult(1,
                            relationRet.flag, relationRet.msg, state.openId, null, System
                                    .currentTimeMillis());
                } else {
                    relationRet.ret = 1;
                    relationRet.flag = 100105;
                    relationRet.msg = ("wx query user info from local cache failed!" + qRet
                            .toString());
                    reportUserInfoResult(2,
                            relationRet.flag, relationRet.msg, state.openId, null, System
                                    .currentTimeMillis());
                }
            }
        } else {
            PersonInfoData info = qRet.personInfo;
            if (info == null) {
                relationRet.ret = 1;
                relationRet.flag = 3201;
                relationRet.msg = qRet.toString();
                reportUserInfoResult(4, relationRet
                        .flag, relationRet.msg, state.openId, null, System.currentTimeMillis());
            } else {
                relationRet.ret = 0;
                relationRet.flag = 0;
                relationRet.msg = "wx query user info succ!";
                relationRet.persons.add(info);
                reportUserInfoResult(0, relationRet
                        .flag, relationRet.msg, state.openId, null, System.currentTimeMillis());
            }
        }

        if (null != state.relationListener) {
            Logger.d("notify relation to :" + state.relationListener.toString());
            state.relationListener.OnRelationNotify(relationRet);
        } else {
            notifyGameRelation(relationRet);
        }
    }

    /**
     * A null result becomes ret 1 with flag 2004. The tag set is 0 for types 1 and 6 to 8, 1 for
     * types 2, 3 and 5, and 2 for types 9 to 11; other types such as 12 keep their tag. Without a
     * listener the result is dropped after a warning, and the conversion below can start a token
     * refresh.
     */
    public void notifyGameLogin(WxLoginRet loginRet, int loginType) {
        if (null == loginRet) {
            loginRet = new WxLoginRet();
            loginRet.ret = 1;
            loginRet.flag = 2004;
            loginRet.msg = "notify game login ret is null";
        }

        if (isWakeupLoginType(loginType)) {
            loginRet.setLoginType(0);
        } else if (isGuestLoginType(loginType)) {
            loginRet.setLoginType(1);
        } else if (isAutoLoginType(loginType)) {
            loginRet.setLoginType(2);
        }

        Logger.d("YSDK_USER_WX", "notifyGameLogin:" + loginRet.toString());

        if (userListener != null) {
            Logger.d("YSDK_LOGIN_WX", "notify login ret " + loginRet.ret + " , flag " + loginRet
                    .flag);
            UserLoginRet ret = WXLoginRet2UserLoginRet(loginRet);
            userListener.OnLoginNotify(ret);
            Logger.d("YSDK_USER_WX", "mWXUserListener.OnLoginNotify");
        } else {
            Logger.w("YSDK_USER_WX", "mWXUserListener not set");
        }
    }

    /**
     * Together these three sets cover every login type in loginConfigMap except 12.
     */
    boolean isWakeupLoginType(int loginType) {
        return loginType == 1 || loginType == 6 || loginType == 7 || loginType == 8;
    }

    boolean isGuestLoginType(int loginType) {
        return loginType == 5 || loginType == 2 || loginType == 3;
    }

    boolean isAutoLoginType(int loginType) {
        return loginType == 11 || loginType == 9 || loginType == 10;
    }

    /**
     * A null result becomes ret 1 with flag -1; without a listener the result is dropped after a
     * warning.
     */
    private void notifyGameRelation(UserRelationRet ret) {
        if (ret == null) {
            ret = new UserRelationRet();
            ret.ret = 1;
            ret.flag = -1;
            ret.msg = "notify game relation ret is null";
        }

        Logger.d("YSDK_USER_WX", "notifyGameRelation:" + ret.toString());

        if ((userListener != null) && (ret != null)) {
            userListener.OnRelationNotify(ret);
            Logger.d("YSDK_USER_WX", "mWXUserListener.OnRelationNotify");
        } else {
            Logger.w("YSDK_USER_WX", "mWXUserListener not set");
        }
    }

    /**
     * Pairs the login-type tag sent in reports with the ReportType used for one login type.
     */
    static class LoginReportConfig {
        private String loginTypeName;
        private ReportType reportType;

        public LoginReportConfig(String reportKey, String loginType, ReportType reportType) {
            this.loginTypeName = loginType;
            this.reportType = reportType;
        }
    }

    static {
        // Type 1 is the only entry using ReportType.Click. Types 1 and 12 use tag 1, types 2, 3
        // and 5 share tag 2, types 6 to 8 tag 4, and types 9 to 11 tag 3.
        loginConfigMap.put(1, new LoginReportConfig
                ("YSDK_User_Login_FirstLogin_WX", "1", ReportType.Click));
        loginConfigMap.put(12, new LoginReportConfig
                ("YSDK_User_Login_FirstScanLogin_WX", "1", ReportType.Default));
        loginConfigMap.put(2, new LoginReportConfig
                ("YSDK_User_Login_LocalLogin_WX", "2", ReportType.Default));
        loginConfigMap.put(3, new LoginReportConfig
                ("YSDK_User_Login_LocalLogin_WX", "2", ReportType.Default));
        loginConfigMap.put(5, new LoginReportConfig
                ("YSDK_User_Login_LocalLogin_WX", "2", ReportType.Default));
        loginConfigMap.put(6, new LoginReportConfig
                ("YSDK_User_Login_LauncherLogin_WX", "4", ReportType.Default));
        loginConfigMap.put(7, new LoginReportConfig
                ("YSDK_User_Login_LauncherLogin_WX", "4", ReportType.Default));
        loginConfigMap.put(8, new LoginReportConfig
                ("YSDK_User_Login_LauncherLogin_WX", "4", ReportType.Default));
        loginConfigMap.put(9, new LoginReportConfig
                ("YSDK_User_Login_TimerLogin_WX", "3", ReportType.Default));
        loginConfigMap.put(10, new LoginReportConfig
                ("YSDK_User_Login_TimerLogin_WX", "3", ReportType.Default));
        loginConfigMap.put(11, new LoginReportConfig
                ("YSDK_User_Login_TimerLogin_WX", "3", ReportType.Default));
    }
}
