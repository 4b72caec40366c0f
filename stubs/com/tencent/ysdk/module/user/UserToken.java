package com.tencent.ysdk.module.user;

/**
 * Stands in for the YSDK's login token: type 1 QQ access, 2 QQ pay, 3 WeChat access, 4 WeChat
 * refresh; expiration in seconds.
 */
public class UserToken {
    public int type;
    public String value;
    public long expiration;
}
