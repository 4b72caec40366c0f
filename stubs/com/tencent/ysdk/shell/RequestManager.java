package com.tencent.ysdk.shell;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.shell.framework.GameContext;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the YSDK backend and WeChat's auth server: auth codes and tokens are issued and
 * checked in memory. Each answer is worked out when the request is executed and handed to its
 * callback through the main looper, as a network answer comes later.
 */
public class RequestManager {
    private static final long ACCESS_SECONDS = 2 * 60 * 60;
    private static final long REFRESH_SECONDS = 30 * 24 * 60 * 60;
    private static final RequestManager instance = new RequestManager();
    // auth code -> open id of the user who gave it
    private final Map<String, String> authCodes = new HashMap<>();
    // open id -> the tokens last issued to it
    private final Map<String, TokenCheckRet> grants = new HashMap<>();

    public static RequestManager getInstance() {
        return instance;
    }

    /**
     * What a scan of the QR page yields: a one-time code from this device's WeChat user, whose
     * open id is derived from the app id.
     */
    public synchronized String issueAuthCode() {
        String code = UUID.randomUUID().toString().replace("-", "");
        authCodes.put(code, "o" + Integer.toHexString(GameContext.getInstance().getWxAppId().hashCode()));
        return code;
    }

    public synchronized void execute(AuthCodeRequest request) {
        String openId = authCodes.remove(request.authCode);
        if (openId == null) {
            answer(request.callback, failure(40029, "invalid code", ""));
            return;
        }
        TokenCheckRet grant = grants.get(openId);
        if (grant == null) {
            grant = new TokenCheckRet();
            grant.openId = openId;
            grant.regChannel = GameContext.getInstance().getChannel();
            grant.pf = "wechat_" + GameContext.getInstance().getWxAppId();
            grant.pfKey = Integer.toHexString((openId + grant.pf).hashCode());
            grant.userType = 1;
            grants.put(openId, grant);
        } else {
            grant.userType = 0;
        }
        grant.refreshToken = UUID.randomUUID().toString();
        grant.refreshTokenExpiration = now() + REFRESH_SECONDS;
        answer(request.callback, newAccessToken(grant));
    }

    public synchronized void execute(TokenRequest request) {
        TokenCheckRet grant = grants.get(request.openId);
        if (request.mode == 0) {
            if (grant == null || !grant.refreshToken.equals(request.refreshToken)) {
                answer(request.callback, failure(40030, "invalid refresh token", request.openId));
            } else if (now() >= grant.refreshTokenExpiration) {
                answer(request.callback, failure(42002, "refresh token expired", request.openId));
            } else {
                answer(request.callback, newAccessToken(grant));
            }
            return;
        }
        TokenCheckRet failed = checkAccess(grant, request.openId, request.accessToken);
        answer(request.callback, failed != null ? failed : copy(grant));
    }

    public synchronized void execute(UserInfoRequest request) {
        TokenCheckRet failed = checkAccess(grants.get(request.openId), request.openId, request.accessToken);
        QueryUserInfoRet ret = new QueryUserInfoRet();
        if (failed != null) {
            ret.ret = 1;
            ret.flag = failed.flag;
            ret.msg = failed.msg;
        } else {
            ret.personInfo = new PersonInfoData();
            ret.personInfo.openId = request.openId;
            ret.personInfo.nickName = "微信用户" + request.openId.substring(Math.max(0, request.openId.length() - 4));
            WxLoginDbDao.savePersonInfo(ret.personInfo);
        }
        answer(request.callback, ret);
    }

    private TokenCheckRet checkAccess(TokenCheckRet grant, String openId, String accessToken) {
        if (grant == null || !grant.accessToken.equals(accessToken)) {
            return failure(40001, "invalid access token", openId);
        }
        if (now() >= grant.accessTokenExpiration) {
            return failure(42001, "access token expired", openId);
        }
        return null;
    }

    private TokenCheckRet newAccessToken(TokenCheckRet grant) {
        grant.accessToken = UUID.randomUUID().toString();
        grant.accessTokenExpiration = now() + ACCESS_SECONDS;
        return copy(grant);
    }

    private static TokenCheckRet copy(TokenCheckRet grant) {
        TokenCheckRet ret = new TokenCheckRet();
        ret.msg = "token ok";
        ret.openId = grant.openId;
        ret.accessToken = grant.accessToken;
        ret.accessTokenExpiration = grant.accessTokenExpiration;
        ret.refreshToken = grant.refreshToken;
        ret.refreshTokenExpiration = grant.refreshTokenExpiration;
        ret.pf = grant.pf;
        ret.pfKey = grant.pfKey;
        ret.regChannel = grant.regChannel;
        ret.userType = grant.userType;
        return ret;
    }

    private static TokenCheckRet failure(int flag, String msg, String openId) {
        TokenCheckRet ret = new TokenCheckRet();
        ret.ret = 1;
        ret.flag = flag;
        ret.msg = msg;
        ret.openId = openId;
        return ret;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static void answer(final ResultCallback callback, final Object result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(result);
            }
        });
    }
}
