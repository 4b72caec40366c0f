/*
 * Holds process-wide SDK state as an enum singleton: the application context and the platform
 * Channel. initApplication runs only in the app's main process, where it stores the application
 * context and initializes BaseCache. getChannel loads the Channel implementation by reflection on
 * first use and caches it.
 */
package com.xy.group.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.xy.group.data.BaseCache;
import com.xy.group.manage.channel.Channel;
import com.xy.group.reflect.ReflectApi;
import com.xy.group.util.LogUtils;

import java.util.Iterator;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public enum  SdkManager {

    getInstance;

    private Context mContext;
    private Channel mChannel;

    public void initApplication(Application application){
        // A null name, returned when the process list is unavailable or has no entry for this pid,
        // does not stop initialization. Only a known name that differs from the package name, such
        // as "pkg:push", returns early.
        String processName = getProcessName(application);
        if (processName != null) {
            LogUtils.d("当前进程名："+processName);
            String packageName = application.getApplicationContext().getPackageName();
            LogUtils.d("当前包名："+packageName);
            boolean defaultProcess = processName.equals(packageName);
            if (!defaultProcess) {
                return;
            }
        }
        LogUtils.d("游戏初始化："+application.getApplicationContext().getPackageName());
        // This is stored before BaseCache.init and read later through getApplicationContext, so
        // Channel.showToast depends on initApplication having run.
        mContext = application.getApplicationContext();
        BaseCache.CACHE.init(mContext);
    }
    public void initActivity(Activity activity){

    }


    private String getProcessName(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if(processes == null) {
                return null;
            } else {
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
                while(iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = iterator.next();
                    // Matches this process's pid in the running list; any error in the lookup also
                    // yields null.
                    if(info.pid == Process.myPid() && info.processName != null) {
                        return info.processName;
                    }
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public Context getApplicationContext(){
        return mContext;
    }

    public void showToast(String msg){
        getChannel().showToast(msg);
    }

    private Channel initChannel(){
        // Returns null when the reflected object is not a Channel.
        Object object = ReflectApi.invokeGetInstance("com.zalbetix.group.XYChannel");
        if (object instanceof Channel) {
            return ((Channel) object);
        }
        return null;
    }

    /**
     * Synchronized so that concurrent first calls create one Channel. A null result is not cached,
     * so every later call tries the reflection again.
     */
    public synchronized Channel getChannel(){
        if(mChannel == null){
            mChannel = initChannel();
        }
        return mChannel;
    }

}
