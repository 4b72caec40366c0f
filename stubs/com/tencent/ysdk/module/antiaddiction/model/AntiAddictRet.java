package com.tencent.ysdk.module.antiaddiction.model;

/**
 * Stands in for the YSDK's anti-addiction instruction: type 1 tip, 2 tip then logout, 3 web page
 * (url); modal 1 logs out when the page closes.
 */
public class AntiAddictRet {
    public int ret;
    public int type;
    public int modal;
    public String title = "";
    public String content = "";
    public String url = "";
    public String ruleFamily = "";

    @Override
    public String toString() {
        return "AntiAddictRet{ret=" + ret + ", type=" + type + ", modal=" + modal + ", ruleFamily=" + ruleFamily + "}";
    }
}
