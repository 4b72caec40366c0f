package com.tencent.ysdk.shell;

/**
 * Stands in for the YSDK's request for a WeChat user's profile.
 */
public class UserInfoRequest {
    final String openId;
    final String accessToken;
    final ResultCallback callback;

    public UserInfoRequest(String openId, String accessToken, ResultCallback callback) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.callback = callback;
    }
}
