package com.tencent.ysdk.shell;

/**
 * Stands in for the YSDK's request that exchanges a WeChat auth code for tokens.
 */
public class AuthCodeRequest {
    final String authCode;
    final ResultCallback callback;

    public AuthCodeRequest(String openId, String authCode, int loginType, ResultCallback callback) {
        this.authCode = authCode;
        this.callback = callback;
    }
}
