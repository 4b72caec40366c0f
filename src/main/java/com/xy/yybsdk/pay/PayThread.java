package com.xy.yybsdk.pay;

import android.content.Context;
import android.util.Log;

import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.http.client.XYHttpClient;
import com.xy.yybsdk.YYBSDKHelper;
import com.zalbetix.sdk.pay.ThreadPoolManager;

import java.util.HashMap;

/**
 * (Check payment callback)
 */
public class PayThread implements Runnable {

    private Context pContext;
    private String serial;
    private String check_url;
    private HashMap<String, String> hashMap;

    /**
     * Keeps the caller's map as given; every poll posts this same map to check_url.
     */
    public PayThread(Context context, String serial, String check_url, HashMap<String, String> hashMap) {
        this.pContext = context;
        this.serial = serial;
        this.check_url = check_url;
        this.hashMap = hashMap;
    }

    /**
     * Asks the server for the payment state of the order and interrupts the given thread once it reports success.
     */
    private void check(HashMap<String, String> hashMap, String url, final Thread thread) {
        // The post is asynchronous. This returns at once, and the answer arrives later on the
        // callback.
        XYHttpClient.getInstance(pContext).post(url, hashMap, new OpenCallBack() {
            @Override
            public void onFail(int i, String s) {
                // A failed request only logs. Polling goes on until success or timeout.
                Log.w("PayThread","--- check onFail ---");
            }

            @Override
            public void onSuccess(ResponseData data) {
                // Only code 200 stops polling. The interrupt usually lands while execute() sleeps,
                // so Thread.sleep throws and run() removes the map entry.
                if (data.getCode() == 200) {
                    Log.d("PayThread","--- check onSuccess ---");
                    //When the server successfully returns to the payment status, turn off the thread.
                    thread.interrupt();
                }
            }
        });
    }

    public void execute(String key) throws InterruptedException {
        // Sleeps 10,000 ms per round. The budget of 300,000 ms drops by one interval after each
        // round, so it reaches 0 after 30 rounds. The final branch then runs in round 31, after
        // about 310 s.
        int default_interval = 10 * 1000; // Default interval duration
        int default_duration = default_interval * 30; // Default duration
        while (!Thread.currentThread().isInterrupted()) {
            //Check every 10 seconds until the thread is interrupted.
            check(hashMap, check_url, Thread.currentThread());
            //Then sleep for 10 seconds
            ThreadPoolManager.sleep(default_interval);
            //The total timeout is about 5 minutes.
            if (default_duration <= 0) {
                //Remove this order's entry from the console thread map.
                YYBSDKHelper.consoleThreadMap.remove(key);
                // Makes one last check before giving up; its answer may arrive after this thread
                // has stopped.
                check(hashMap, check_url, Thread.currentThread());
                //Stop polling after the final check.
                Thread.currentThread().interrupt();
                // Shuts the shared pool only when no other task is still pending.
                if (ThreadPoolManager.getInstance().isTaskEnd()) {
                    //No tasks, turn off the thread pool
                    ThreadPoolManager.getInstance().shutdown();
                }
            }
            default_duration = default_duration - default_interval;
        }
    }

    @Override
    public void run() {
        try {
            //Register the current thread under this serial in the console map.
            YYBSDKHelper.consoleThreadMap.put(serial, Thread.currentThread());
            // The serial is also the map key that execute() removes on timeout.
            execute(serial);
        } catch (Throwable throwable) {
            //On any error or interruption, remove the thread from the map.
            YYBSDKHelper.consoleThreadMap.remove(serial);
        }
    }
}
