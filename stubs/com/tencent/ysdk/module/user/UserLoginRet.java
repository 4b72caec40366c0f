package com.tencent.ysdk.module.user;

import java.util.ArrayList;

/**
 * Stands in for the YSDK's login result: ret 0 and flag 0 on success, platform 1 QQ or 2 WeChat,
 * and the tokens.
 */
public class UserLoginRet {
    public int ret;
    public int flag;
    public String msg = "";
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    public ArrayList<UserToken> token = new ArrayList<>();
    private int loginType;

    public UserLoginRet() {
    }

    public UserLoginRet(UserLoginRet from) {
        copyFrom(from);
    }

    public void copyFrom(UserLoginRet from) {
        if (from == null) {
            return;
        }
        ret = from.ret;
        flag = from.flag;
        msg = from.msg;
        platform = from.platform;
        open_id = from.open_id;
        pf = from.pf;
        pf_key = from.pf_key;
        token = new ArrayList<>(from.token);
        loginType = from.loginType;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getAccessToken() {
        return tokenOf(platform == 2 ? 3 : 1);
    }

    public String getPayToken() {
        return tokenOf(2);
    }

    public String getRefreshToken() {
        return tokenOf(4);
    }

    private String tokenOf(int type) {
        for (UserToken t : token) {
            if (t.type == type) {
                return t.value;
            }
        }
        return "";
    }

    @Override
    public String toString() {
        return "UserLoginRet{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", platform=" + platform
                + ", open_id=" + open_id + ", loginType=" + loginType + "}";
    }
}
