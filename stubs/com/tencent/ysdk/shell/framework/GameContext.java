package com.tencent.ysdk.shell.framework;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;

/**
 * Stands in for the YSDK's game context: the app (taken from the process, as the game hands the
 * host none), the activity on top, the WeChat app id and the loopers of the user modules.
 */
public class GameContext implements Application.ActivityLifecycleCallbacks {
    private static GameContext instance;
    private final Application app;
    private Activity activity;

    private GameContext(Application app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Made anew when the process's application changed.
     */
    public static synchronized GameContext getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) {
            instance = new GameContext(app);
        }
        return instance;
    }

    public Context getContext() {
        return app;
    }

    /**
     * The activity last resumed since the host started, null before one has.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * The WeChat app id this install is registered under, derived from its package name.
     */
    public String getWxAppId() {
        return "wx" + Integer.toHexString(app.getPackageName().hashCode());
    }

    /**
     * The installed version of the platform's app, "" when it is not installed.
     */
    public String getClientVersion(ePlatform platform) {
        try {
            return app.getPackageManager().getPackageInfo(platform == ePlatform.WX ? "com.tencent.mm"
                    : "com.tencent.mobileqq", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Every module looper is the main looper here, so module work runs when the main looper runs.
     */
    public Looper getLooper(int index) {
        return Looper.getMainLooper();
    }

    /**
     * The stand-in host starts no automatic logins.
     */
    public boolean isAutoLogin() {
        return false;
    }

    /**
     * No channel is written into this install.
     */
    public String getChannel() {
        return "";
    }

    /**
     * No payment offer id is configured for this install.
     */
    public String getOfferId() {
        return "";
    }

    @Override
    public void onActivityResumed(Activity a) {
        activity = a;
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (activity == a) {
            activity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
