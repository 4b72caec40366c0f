package com.tencent.ysdk.module.user;

/**
 * Stands in for the YSDK's result of a wake-up by the platform app.
 */
public class WakeupRet {
    public int ret;
    public int flag;
    public int platform;
    public String open_id = "";
    public String media_tag_name = "";
    public String message_ext = "";
    public String country = "";
    public String lang = "";
    public String ext_info = "";

    @Override
    public String toString() {
        return "WakeupRet{ret=" + ret + ", flag=" + flag + ", platform=" + platform + ", open_id=" + open_id + "}";
    }
}
