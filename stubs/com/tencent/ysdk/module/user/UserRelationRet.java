package com.tencent.ysdk.module.user;

import java.util.ArrayList;

/**
 * Stands in for the YSDK's result of a user-info query.
 */
public class UserRelationRet {
    public int ret;
    public int flag;
    public String msg = "";
    public int platform;
    public int info_type;
    public ArrayList<PersonInfo> persons = new ArrayList<>();

    @Override
    public String toString() {
        return "UserRelationRet{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", persons=" + persons + "}";
    }
}
