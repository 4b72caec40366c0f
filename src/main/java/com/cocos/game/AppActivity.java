/*
 * Runs the Cocos game activity and connects it to a game SDK. Each Android lifecycle, intent,
 * permission and activity-result callback is passed on to SDKWrapper, the XYGameSDK singleton, or
 * both. Static methods such as login, pay, reportRoleInfo, loadAd and requestAd take JSON text
 * from the script side and call the SDK. SDK results arrive later in listeners and go back to
 * JavaScript through callJs, as a JSON object whose action and result keys name the call and its
 * outcome. Most static methods reach the activity through Instance, which is set in onCreate, so
 * they depend on onCreate having run. initStatus orders SDK initialisation against login, and
 * adReward and isAdLoadSuc track the rewarded video.
 */
package com.cocos.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.service.SDKWrapper;
import com.xy.group.XYGameSDK;
import com.xy.group.xysdk.callback.RealNameResultListener;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.pay.MPayInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends CocosActivity  {
    /**
     * Assigned in onCreate before initSdk runs. Static bridge methods and SDK listeners reach the
     * activity only through this field, so it is null until then, and a later onCreate replaces
     * it.
     */
    public static AppActivity Instance;
    //if under own sdk project,please fill in your application key here:
    public String appkey = "YOUR_APP_KEY";
    /**
     * initSdk success sets 1 and failure sets -1. login moves 0 or -1 to 2, so the next init
     * success runs the postponed login. Only the value 1 lets login reach the SDK.
     */
    public int initStatus = 0; //0 not init, 1 init suc, 2 login waiting for init, -1 init fail
    /**
     * Set by onRewarded and cleared by whichever of onAdClose or onResume sees it first. That way
     * a reward is reported to the script once, even when both an ad close and an activity resume
     * follow it.
     */
    public boolean adReward = false;
    /**
     * Static flag written only by loadAd's listener: true after a preload succeeds and false after
     * one fails. It is also false before any load result arrives. requestAd reads it but never
     * resets it.
     */
    private static boolean isAdLoadSuc = false;
    @Override
    public Resources getResources() {
        // Resets fontScale to 1 on every call, so the system font-size setting does not scale
        // text. updateConfiguration runs only when the scale differs; for example, a user setting
        // of 1.3 is written back as 1.
        Resources res = super.getResources();
        if (null != res){
            final Configuration config = res.getConfiguration();
            if (config.fontScale != 1.0f){
                config.fontScale = 1;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // When this activity is not the task root, it returns after the super call and leaves
        // SDKWrapper and the game SDK untouched.
        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.shared().onDestroy();
        // Asks the SDK to exit; the process is only terminated if that request's success callback
        // runs.
        AppActivity.exit("");

        XYGameSDK.getInstance().onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        SDKWrapper.shared().onPause();

        XYGameSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        XYGameSDK.getInstance().onResume();

        // A reward granted while the activity was paused is reported here. The flag is cleared
        // before the message is sent, so onAdClose will not report the same reward again.
        if(Instance.adReward){
            Instance.adReward = false;
            try {
                JSONObject Jsobj = new JSONObject();
                Jsobj.put("action", "requestAd");
                Jsobj.put("result", "succ");
                String json = Jsobj.toString();
                Instance.callJs(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {

        SDKWrapper.shared().onStart();
        XYGameSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
        SDKWrapper.shared().onStop();
        XYGameSDK.getInstance().onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        // Back does not finish the activity directly; the SDK's exit flow decides. Only its
        // success callback finishes the activity and ends the process, and onFail does nothing, so
        // the game keeps running.
        XYGameSDK.getInstance().exit(AppActivity.this, new XYResultListener() {
            @Override
            public void onFail(int i, String s) {

            }

            @Override
            public void onSuccess(Bundle bundle) {
                AppActivity.this.finish();
                System.exit(0);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        SDKWrapper.shared().init(this);
        // Must be assigned before initSdk, because the init listener and login read
        // Instance.initStatus.
        Instance = this;

        //初始化SDK
        initSdk();

        // When the SDK resets the user's login, the script is told with action relogin and result
        // succ.
        XYGameSDK.getInstance().setBackToLoginListener(new XYResultListener() {
            @Override
            public void onFail(int i, String s) {
                Log.i("jill", "mainActivity-->setBackToLoginListener fail code = " + i + ",msg = " + s);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                Log.i("jill", "重置⽤户登录状态，回到游戏登录界⾯");
                try {
                    JSONObject Jsobj = new JSONObject();
                    Jsobj.put("action", "relogin");
                    Jsobj.put("result", "succ");
                    String json = Jsobj.toString();
                    Instance.callJs(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // getString throws JSONException if identify, birthday, age or sex is missing, and the
        // catch only prints it.
        XYGameSDK.getInstance().setRealNameCallback(new RealNameResultListener() {
            @Override
            public void onRealNameResult(String result) {
                try {
                    JSONObject jSONObject = new JSONObject(result);
                    String identify = jSONObject.getString("identify");
                    String birthday = jSONObject.getString("birthday");
                    String age = jSONObject.getString("age");
                    String sex = jSONObject.getString("sex");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
        XYGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go only to the game SDK, not to SDKWrapper.
        XYGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
        XYGameSDK.getInstance().onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        XYGameSDK.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of the back key are consumed, so default handling never sees
        // them. onBackPressed runs only on the up event, so one press makes one exit request.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(event.getAction() == KeyEvent.ACTION_UP) {
                this.onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Starts SDK initialisation. Its listener reads and writes Instance.initStatus, and it is
     * called again from login and from its own failure path.
     */
    void initSdk() {
        //参数说明：Activity，appkey，回调（初始化结果）
        XYGameSDK.getInstance().initSDK(this, appkey, new XYResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                Log.i("jill", "mainActivity-->init onSuccess");
                // The status is set to 1 before calling login, because login only proceeds when
                // initStatus is 1; a pending login (2) is resumed here, and so is the one whose
                // failed init started this retry (the failure left -1).
                if(Instance.initStatus == 2 || Instance.initStatus == -1){
                    Instance.initStatus = 1;
                    login("");
                }
                // Also reached after the resumed login above, and for inits that started at 0, so
                // a successful init always leaves the status at 1.
                Instance.initStatus = 1;
            }

            @Override
            public void onFail(int i, String s) {

                Log.i("jill", "mainActivity-->init " + "fail code = " + i + ",msg = " + s);
                // Trace: login at 0 sets 2; the init fails, so it is retried and the status
                // becomes -1. If the retry also fails, the status is -1 rather than 2, so there is
                // no further retry. The next login call sets 2 and starts init again, which gives
                // at most one immediate retry per waiting login.
                if(Instance.initStatus == 2) {
                    Instance.initSdk();
                }
                Instance.initStatus = -1;

            }
        });
    }

    //发送数据给js
    void callJs(final String jsonStr) {
        // The JSON text is wrapped in single quotes to form a script string literal. For example,
        // {"action":"login"} becomes AndroidPlatform.javaCall('{"action":"login"}'), which is
        // evaluated on the Cocos game thread.
        CocosHelper.runOnGameThread(new Runnable() {
            public void run() {
                String str = "'" + jsonStr + "'";
                Log.i("jill", "mainActivity--->callJs = " + str);
                CocosJavascriptJavaBridge.evalString("AndroidPlatform.javaCall(" + str + ")");
            }
        });

    }
    //登录
    static String login(String args) {
        // Returns "failed" at once unless init has succeeded. Status 0 becomes 2, so the running
        // init's success will run login. Status -1 becomes 2 and init restarts. Status 2 stays as
        // it is, so repeated calls while waiting start no extra inits.
        if(Instance.initStatus != 1)
        {
            Log.e("jill", "mainActivity--->login "+ "initStatus = " + Instance.initStatus);
            if(Instance.initStatus == 0){
                Instance.initStatus = 2;
            }else if(Instance.initStatus == -1){
                Instance.initStatus = 2;
                Instance.initSdk();
            }
            return "failed";
        }

        //登录   参数：回调
        XYGameSDK.getInstance().login(Instance, new XYResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // A key missing from the bundle yields null, and JSONObject.put with a null value
                // leaves that key out of the message.
                String cchid = bundle.getString("cchid");
                String appid = bundle.getString("appid");
                String token = bundle.getString("login_token");

                Log.i("jill", "mainActivity--->login onSuccess"+ " bundle = " + bundle.toString());

                try {
                    JSONObject Jsobj = new JSONObject();
                    Jsobj.put("action", "login");
                    Jsobj.put("result", "succ");
                    Jsobj.put("cchid", cchid);
                    Jsobj.put("appid", appid);
                    Jsobj.put("token", token);
                    String json = Jsobj.toString();
                    Instance.callJs(json);
                    // The SDK is told the game started only after a successful login, never after
                    // a failed one.
                    AppActivity.startGame();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int i, String s) {
                Log.i("jill", "mainActivity--->login "+ "Fail code = " + i + ",msg = " + s);
                try {
                    JSONObject Jsobj = new JSONObject();
                    Jsobj.put("action", "login");
                    Jsobj.put("result", "failed");
                    // The script receives the SDK's numeric code but not its message text.
                    Jsobj.put("code", i);
                    String json = Jsobj.toString();
                    Instance.callJs(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // "succ" means only that the login request was made; the real outcome reaches the script
        // later through callJs.
        return "succ";
    }

    //游戏开始接口
    static String startGame() {
        XYGameSDK.getInstance().startGame();
        return "succ";
    }

    //支付
    static String pay(String args) {
        // All thirteen keys are required; getString also accepts JSON numbers and turns them into
        // text. A missing key throws JSONException, which skips the SDK call while still returning
        // "succ".
        try {
            JSONObject Jsobj = new JSONObject(args);
            final String currenty = Jsobj.getString("currenty");
            final String cp_order_no = Jsobj.getString("cp_order_no");
            final String order_amt = Jsobj.getString("order_amt");
            final String cp_ext = Jsobj.getString("cp_ext");
            final String product_id = Jsobj.getString("product_id");
            final String role_id = Jsobj.getString("role_id");
            final String role_name = Jsobj.getString("role_name");
            final String role_level = Jsobj.getString("role_level");
            final String server_id = Jsobj.getString("server_id");
            final String server_name = Jsobj.getString("server_name");
            final String product_name = Jsobj.getString("product_name");
            final String product_amount = Jsobj.getString("product_amount");
            final String product_desc = Jsobj.getString("product_desc");
            //创建支付类
            MPayInfo payData = new MPayInfo();
            payData.setCurrenty(currenty);//币种
            // Numeric fields arrive as text. For example, order_amt "6.00" becomes 6.0f, and
            // product_amount and role_level "1" become 1. Text that is not numeric throws
            // NumberFormatException, which the JSONException catch does not cover.
            payData.setDmoney(Float.parseFloat(order_amt));//订单金额
            payData.setDoid(cp_order_no);//订单号
            payData.setDext(cp_ext);//扩展参数
            payData.setProductId(product_id);//产品id
            payData.setProductName(product_name);//产品名称
            payData.setProductNum(Integer.parseInt(product_amount));//产品数量
            payData.setProductDesc(product_desc);//产品描述
            payData.setDrid(role_id);//角色id
            payData.setDrname(role_name);//角色名称
            payData.setDrlevel(Integer.parseInt(role_level));//角色等级
            payData.setDsid(server_id);//服务器id
            payData.setDsname(server_name);//服务器名name

            // On success the script receives the caller's own cp_order_no as order_id, captured as
            // a final local, rather than any value from the SDK bundle.
            XYGameSDK.getInstance().pay(Instance, payData, new XYResultListener() {
                @Override
                public void onFail(int i, String s) {

                    Log.i("jill", "mainActivity--->pay "+ "Fail code = " + i + ",msg = " + s);
                    try {
                        JSONObject Jsobj = new JSONObject();
                        Jsobj.put("action", "pay");
                        Jsobj.put("result", "failed");
                        Jsobj.put("code", i);
                        String json = Jsobj.toString();
                        Instance.callJs(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onSuccess(Bundle bundle) {

                    Log.i("jill", "mainActivity--->pay "+ "onSuccess bundle = " + bundle.toString());
                    try {
                        JSONObject Jsobj = new JSONObject();
                        Jsobj.put("action", "pay");
                        Jsobj.put("result", "succ");
                        Jsobj.put("order_id", cp_order_no);
                        String json = Jsobj.toString();
                        Instance.callJs(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "succ";

    }

    // 角色信息上报 create:创角，enter:进入游戏
    static String reportRoleInfo(String args) {
        // All twelve keys must be present, or JSONException skips the report. The action value
        // chooses the SDK call: "create" calls createRoleInfo, "enter" calls enterGameInfo, and
        // any other value sends nothing but still returns "succ".
        try {
            JSONObject Jsobj = new JSONObject(args);
            String action = Jsobj.getString("action");
            String roleId = Jsobj.getString("roleId");
            String roleLevel = Jsobj.getString("roleLevel");
            String roleName = Jsobj.getString("roleName");
            String serverId = Jsobj.getString("serverId");
            String serverName = Jsobj.getString("serverName");
            String partyName = Jsobj.getString("partyName");
            String timeLevelUp = Jsobj.getString("timeLevelUp");
            String vip = Jsobj.getString("vip");
            String extra = Jsobj.getString("extra");
            String timeCreate = Jsobj.getString("timeCreate");
            String balance = Jsobj.getString("balance");

            // Holds the eleven fields other than action, under the same names the script used.
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("roleId", roleId);
            map.put("roleName", roleName);
            map.put("roleLevel", roleLevel);
            map.put("serverId", serverId);
            map.put("serverName", serverName);
            map.put("balance", balance);//金额
            map.put("vip", vip);
            map.put("partyName", partyName);//公会
            map.put("extra", extra);//扩展字段
            map.put("timeCreate", timeCreate);//角色创建时间
            map.put("timeLevelUp", timeLevelUp);//升级时间
            // The SDK role calls are posted to the UI thread instead of running on the thread that
            // called this method.
            AppActivity.Instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(action.equals("create")) {
                        XYGameSDK.getInstance().createRoleInfo(map);
                    }else if (action.equals("enter")){
                        XYGameSDK.getInstance().enterGameInfo(map);
                    }
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "succ";
    }

    //退出
    static String exit(String args){
        // On success the process ends with System.exit(0) without finishing the activity; a
        // failure is only logged.
        XYGameSDK.getInstance().exit(AppActivity.Instance, new XYResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {

                Log.i("jill", "mainActivity--->exit "+ "onSuccess bundle = " + bundle.toString());
                System.exit(0);
            }
            @Override
            public void onFail(int i, String s) {
                Log.i("jill", "mainActivity--->exit " + "Fail code = " + i + ",msg = " + s);
            }

        });
        return "succ";
    }


    //广告加载
    static String loadAd(String args){

        //激励视频预加载，加载失败时延时重试
        XYGameSDK.getInstance().Advertising(AppActivity.Instance, "video-tpxdw", "1", "load", new XYAdResultListener() {
            @Override
            public void onFail(int i, String s) {

            }

            @Override
            public void onAdFail(int i) {

            }

            @Override
            public void onAdShow(int i) {

            }

            @Override
            public void onAdClicked(int i) {

            }

            @Override
            public void onAdLoadSuccess(int i) {
                Log.i("jill", "MainActivity"+"---->onAdLoadSuccess" + "2");
                // The only place the flag becomes true; requestAd checks it before playing.
                isAdLoadSuc = true;
            }

            @Override
            public void onAdClose(int i) {

            }

            @Override
            public void onAdLeave(int i) {

            }

            @Override
            public void onAdLoadFail(int i) {
                Log.i("jill", "MainActivity"+"---->onAdLoadFail" + "2");
                // Each failure schedules one more load 12 * 1000 = 12000 ms later, repeating until
                // a load succeeds. new Handler() binds to the looper of the thread running this
                // callback.
                isAdLoadSuc = false;
                // 隔 12 秒重试一次
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd("");
                    }
                },12 * 1000);
            }

            @Override
            public void onRewarded() {

            }
        });
        return "succ";
    }

    //广告播放
    static String requestAd(String place){
        // With no successful preload, it shows a toast and starts a new load but does not return,
        // so the play request below is still made.
        if(isAdLoadSuc == false)
        {
            Log.w("jill", "MainActivity"+"---->requestAd not load succ");
            AppActivity.showToast("加载失败，请重新点击观看");
            loadAd("");
        }
        // Uses the same placement string as loadAd, with the play action instead of load.
        XYGameSDK.getInstance().Advertising(AppActivity.Instance, "video-tpxdw", "2", "play", new XYAdResultListener() {
            @Override
            public void onAdFail(int i) {

                // Both this and onFail send requestAd with result failed and no code.
                Log.i("jill", "MainActivity"+"---->onAdFail");
                try {
                    JSONObject Jsobj = new JSONObject();
                    Jsobj.put("action", "requestAd");
                    Jsobj.put("result", "failed");
                    String json = Jsobj.toString();
                    Instance.callJs(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int i, String s) {

                Log.i("jill", "mainActivity--->requestAd "+ "Fail code = " + i + ",msg = " + s);
                try {
                    JSONObject Jsobj = new JSONObject();
                    Jsobj.put("action", "requestAd");
                    Jsobj.put("result", "failed");
                    String json = Jsobj.toString();
                    Instance.callJs(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShow(int i) {

                Log.i("jill", "MainActivity"+"---->onAdShow");
            }

            @Override
            public void onAdClicked(int i) {

                Log.i("jill", "MainActivity"+"---->onAdClicked");
            }

            @Override
            public void onAdLoadSuccess(int i) {
                Log.i("jill", "MainActivity"+"---->onAdLoadSuccess");
            }

            @Override
            public void onAdClose(int i) {

                Log.i("jill", "MainActivity"+"---->onAdClose");
                // A reward is reported only if onRewarded has already set the flag; closing
                // without a reward sends nothing. A new preload then starts either way.
                if(Instance.adReward){
                    Instance.adReward = false;
                    try {
                        JSONObject Jsobj = new JSONObject();
                        Jsobj.put("action", "requestAd");
                        Jsobj.put("result", "succ");
                        String json = Jsobj.toString();
                        Instance.callJs(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                loadAd("");
            }

            @Override
            public void onAdLeave(int i) {

                Log.i("jill", "MainActivity"+"---->onAdLeave");
            }

            @Override
            public void onAdLoadFail(int i) {
                Log.i("jill", "MainActivity"+"---->onAdLoadFail");
            }

            @Override
            public void onRewarded() {
                Log.i("jill", "MainActivity"+"---->onRewarded");
                // The reward is recorded instead of being reported at once; the report happens at
                // close or resume. Together with onAdClose's load, one rewarded view leads to two
                // load requests.
                Instance.adReward = true;
                loadAd("");
            }
        });
        return "succ";
    }

    public static void showToast(String mes) {
        // Posted to the UI thread so it can be called from the game thread, as requestAd does.
        Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Instance, mes, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
