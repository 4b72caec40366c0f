package com.tencent.ysdk.shell;

import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Stands in for the YSDK's WeChat login record: the tokens with their expiry in seconds, or the
 * auth code still to be exchanged.
 */
public class WxLoginRet extends UserLoginRet {
    public String accessToken;
    public String refreshToken;
    public long accessTokenExpiration;
    public long refreshTokenExpiration;
    public String authCode;
    public int errorCode;
    public boolean hasAddictInstructions;
    private String regChannel = "";
    private int userType;

    public String getRegChannel() {
        return regChannel;
    }

    /**
     * 1 when the account was made by this login.
     */
    public int getUserType() {
        return userType;
    }

    public void updateFromTokenCheck(TokenCheckRet check) {
        ret = check.ret;
        flag = check.flag;
        msg = check.msg;
        open_id = check.openId;
        accessToken = check.accessToken;
        accessTokenExpiration = check.accessTokenExpiration;
        refreshToken = check.refreshToken;
        refreshTokenExpiration = check.refreshTokenExpiration;
        pf = check.pf;
        pf_key = check.pfKey;
        regChannel = check.regChannel;
        userType = check.userType;
    }
}
