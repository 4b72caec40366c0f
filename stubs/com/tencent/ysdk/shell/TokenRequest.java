package com.tencent.ysdk.shell;

/**
 * Stands in for the YSDK's WeChat token request: mode 1 checks the access token, mode 0 gets a new
 * one with the refresh token.
 */
public class TokenRequest {
    final String openId;
    final String accessToken;
    final String refreshToken;
    final int mode;
    final ResultCallback callback;

    public TokenRequest(int loginType, String openId, String accessToken, String refreshToken, String regChannel,
                        int mode, ResultCallback callback) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.mode = mode;
        this.callback = callback;
    }

    /**
     * The stand-in backend has no guest accounts, so the switch changes nothing.
     */
    public void setVisitorSwitch(int visitorSwitch) {
    }
}
