package com.tencent.ysdk.shell;

/**
 * Stands in for the YSDK backend's answer to a token check, refresh or auth-code exchange.
 * checkFlag 0 means the login needs no further step.
 */
public class TokenCheckRet {
    public int ret;
    public int flag;
    public String msg = "";
    public String openId = "";
    public String accessToken;
    public long accessTokenExpiration;
    public String refreshToken;
    public long refreshTokenExpiration;
    public String pf = "";
    public String pfKey = "";
    public String regChannel = "";
    public int userType;
    public int checkFlag;
    public String checkInfo = "";

    @Override
    public String toString() {
        return "TokenCheckRet{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", openId=" + openId
                + ", checkFlag=" + checkFlag + "}";
    }
}
