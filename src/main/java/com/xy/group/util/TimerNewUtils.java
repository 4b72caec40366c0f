/*
 * Runs a repeating online check every three minutes while a session lasts. start posts a delayed
 * message to MyHandler; when it fires, dispose sends the cached access token to
 * HttpManager.onlineTest and at once schedules the next check. The reply can stop the cycle and
 * show a ban or anti-addiction dialog. stop clears every pending message, so the loop stays ended
 * until start is called again.
 */
package com.xy.group.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.xy.group.XYGameSDK;
import com.xy.group.data.BaseCache;
import com.xy.group.http.api.HttpManager;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.view.AntiDialog;
import com.xy.group.view.BannedDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计时器
 */
public class TimerNewUtils {

    private static TimerNewUtils instance;
    private MyHandler myHandler;

    public static TimerNewUtils getInstance() {
        if (instance == null) {
            synchronized (TimerNewUtils.class) {
                if (instance == null) {
                    instance = new TimerNewUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Handler() binds to the constructing thread's Looper, so the first getInstance call must come
     * from a thread with a Looper, normally the main thread, where dispose then runs.
     */
    public TimerNewUtils() {
        this.myHandler = new MyHandler();
    }

    public void dispose() {
        // Needs a logged-in user cached under account_userinfo; getUserInfo gives null when
        // nothing is cached or the JSON is bad.
        String accessToken = getUserInfo().optString("access_token");
        LogUtils.d("TimerNewUtils --- access_token " + accessToken);

        // 每3分钟在线
        new HttpManager(XYGameSDK.getInstance().reference.get()).onlineTest(accessToken, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData data) {
                // Replies with any other code are ignored, as are failures in onFail.
                if (data.getCode() == 200) {
                    LogUtils.d("TimerNewUtils --- onlineTest onSuccess");
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.getData());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Data that is not valid JSON ends the handling here, and the timer keeps
                    // running.
                    if (jsonObject == null) {
                        return;
                    }
                    LogUtils.d("TimerNewUtils ----> " + jsonObject.toString());

                    // 是否封号
                    boolean state = jsonObject.optBoolean("state");
                    // 是否防沉迷
                    boolean enter_game = jsonObject.optBoolean("enter_game");
                    String notice_Msg = jsonObject.optString("notice_msg");

                    LogUtils.d("TimerNewUtils ----> state: " + state + ", enter_game: " + enter_game);
                    LogUtils.d("TimerNewUtils ----> notice_msg: " + notice_Msg);

                    // optBoolean gives false for a missing key, so a reply without state counts as
                    // banned and one without enter_game as blocked; the ban check wins when both
                    // are false.
                    if (!state) {
                        // stop also removes the next check that start at the end of dispose has
                        // queued, if it is already pending.
                        TimerNewUtils.this.stop();
                        // 弹窗封号
                        new BannedDialog(XYGameSDK.getInstance().reference.get(), notice_Msg).show();
                    } else {
                        if (!enter_game) {
                            TimerNewUtils.this.stop();
                            // 弹窗防沉迷
                            new AntiDialog(XYGameSDK.getInstance().reference.get(), notice_Msg).show();
                        }
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String message) {

            }
        });

        // Scheduled without waiting for the reply, so failures and non-200 replies keep the
        // three-minute cycle going.
        start();
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public JSONObject getUserInfo() {
        String value = BaseCache.CACHE.get("account_userinfo");
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONObject(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 开始计时
     */
    public void start() {
        LogUtils.d("TimerNewUtils --- start");
        LogUtils.d("myHandler: " + myHandler);
        // Each call adds another pending message, so calling start again while a cycle runs would
        // run two interleaved chains of checks.
        if (myHandler != null) {
            //在这里指定毫秒执行
            myHandler.sendEmptyMessageDelayed(0, 3 * 60 * 1000L);
        }
    }

    /**
     * 结束计时
     */
    public void stop() {
        LogUtils.d("TimerNewUtils --- stop");
        if (myHandler != null) {
            myHandler.removeMessages(0);
            // Passing null clears every message and callback on this handler.
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 定时触发在线检测
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //在这里指定延时操作
            if (msg.what == 0) {
                dispose();
            }
        }
    }
}
