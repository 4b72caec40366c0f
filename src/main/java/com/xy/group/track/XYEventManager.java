/*
 * Process-wide event reporter: callers get the single lazily built instance, call initHTTP once
 * with a Context, and setEvent then forwards each event name to that HttpManager.
 */
package com.xy.group.track;

import android.content.Context;

import com.xy.group.http.api.HttpManager;

public class XYEventManager {
    private HttpManager httpManager;
    public static XYEventManager instance;
    public static byte[] lock = new byte[0];

    /**
     * Checks instance twice so threads that pass the first null test together still build only one
     * object inside the lock.
     */
    public static XYEventManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new XYEventManager();
                }
            }
        }
        return instance;
    }


    /**
     * Later calls keep the first HttpManager and ignore their Context.
     */
    public void initHTTP(Context context) {
        if (httpManager == null) {
            httpManager = new HttpManager(context);
        }
    }


    /**
     * Events sent before initHTTP are dropped without any error.
     */
    public void setEvent(String eventName) {
        if (httpManager != null) {
            httpManager.sdkAction(eventName);
        }
    }

}
