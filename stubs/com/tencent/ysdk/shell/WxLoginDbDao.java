package com.tencent.ysdk.shell;

import com.tencent.ysdk.module.user.PersonInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the YSDK's database of WeChat login records and profiles, kept in memory for the
 * life of the process.
 */
public class WxLoginDbDao {
    private static WxLoginRet lastLoginRet;
    private static final Map<String, PersonInfo> persons = new HashMap<>();

    /**
     * Returns the number of records removed.
     */
    public static synchronized int clearLoginRecords() {
        int removed = lastLoginRet == null ? 0 : 1;
        lastLoginRet = null;
        return removed;
    }

    /**
     * An empty record (no tokens) when none is stored.
     */
    public static synchronized WxLoginRet readLastLoginRet() {
        return lastLoginRet != null ? lastLoginRet : new WxLoginRet();
    }

    public static synchronized void saveLoginRet(WxLoginRet ret) {
        lastLoginRet = ret;
    }

    public static synchronized void savePersonInfo(PersonInfo info) {
        persons.put(info.openId, info);
    }

    public static synchronized PersonInfo getPersonInfo(String openId) {
        return persons.get(openId);
    }
}
