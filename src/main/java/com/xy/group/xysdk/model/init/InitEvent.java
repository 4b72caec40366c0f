/*
 * Turns a string map of event settings into an InitEvent bean, supplying a default for each absent
 * key.
 */
package com.xy.group.xysdk.model.init;

import android.content.Context;

import com.xy.group.util.LogUtils;

import java.util.HashMap;

public class InitEvent {

    /**
     * Values are held as strings, and inEventBean replaces each of these empty initial values.
     */
    public String isEvent="";
    public String eventAppid="";
    public String eventAppkey="";
    public String appName="";
    public String getAppName() {
        return appName;
    }

    public String getEventAppid() {
        return eventAppid;
    }

    public String getEventAppkey() {
        return eventAppkey;
    }

    public String getIsEvent() {
        return isEvent;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public void setEventAppid(String eventAppid) {
        this.eventAppid = eventAppid;
    }

    public void setEventAppkey(String eventAppkey) {
        this.eventAppkey = eventAppkey;
    }

    public void setIsEvent(String isEvent) {
        this.isEvent = isEvent;
    }

    /**
     * Missing keys get defaults: isEvent, eventAppid and eventAppkey become 0 and appName becomes
     * demo. An empty string is kept, because only null is replaced. A null map only logs a warning
     * and returns null, so callers must check the result.
     */
    public static InitEvent inEventBean(Context context, HashMap<String, String> hashMap) {
        if(null != hashMap) {
            InitEvent initEvent = new InitEvent();
            if(null == hashMap.get("isEvent")) initEvent.setIsEvent("0");
            else initEvent.setIsEvent(hashMap.get("isEvent"));
            if(null == hashMap.get("eventAppid"))initEvent.setEventAppid("0");
            else initEvent.setEventAppid(hashMap.get("eventAppid"));
            if(null == hashMap.get("appName"))initEvent.setAppName("demo");
            else initEvent.setAppName(hashMap.get("appName"));
            if(null == hashMap.get("eventAppkey"))initEvent.setEventAppkey("0");
            else initEvent.setEventAppkey(hashMap.get("eventAppkey"));
            return initEvent;
        }else {
            LogUtils.w("event json is null");
        }
        return null;
    }

}
