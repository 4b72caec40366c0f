package com.tencent.ysdk.shell;

/**
 * Stands in for the YSDK backend's answer to a user-info query.
 */
public class QueryUserInfoRet {
    public int ret;
    public int flag;
    public String msg = "";
    public PersonInfoData personInfo;

    @Override
    public String toString() {
        return "QueryUserInfoRet{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", personInfo=" + personInfo + "}";
    }
}
