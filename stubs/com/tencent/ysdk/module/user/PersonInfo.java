package com.tencent.ysdk.module.user;

/**
 * Stands in for the YSDK's user profile.
 */
public class PersonInfo {
    public String openId = "";
    public String nickName = "";

    @Override
    public String toString() {
        return "PersonInfo{openId=" + openId + ", nickName=" + nickName + "}";
    }
}
