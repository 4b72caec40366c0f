/*
 * Acts as a process-wide singleton that a game's activity drives through the SDK lifecycle. init
 * stores the activity and callbacks. The login, phone-login, real-name, user-center and
 * switch-account screens are opened as fragments of one host activity through showXYYXActivity,
 * keyed by a tag that doubles as the request code. loginSuccessNotify parses the server's login
 * JSON into identity fields and may show the floating ball, a real-name screen and a three-second
 * banner offering an account switch. Results reach the game through XYBaseCallback, either
 * directly (pay, exit, switch) or via onActivityResult for the real-name screen.
 */
package com.zalbetix.sdk.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.core.RichAuth;
import com.zalbetix.sdk.callback.ApiCallback;
import com.zalbetix.sdk.callback.XYBaseCallback;
import com.zalbetix.sdk.ui.activity.BaseActivity;
import com.zalbetix.sdk.ui.floatview.FloatBallCfg;
import com.zalbetix.sdk.ui.floatview.FloatBallManager;
import com.zalbetix.sdk.ui.floatview.FloatMenuCfg;
import com.zalbetix.sdk.ui.view.ExitDialog;
import com.zalbetix.sdk.ui.view.PayDialog;
import com.zalbetix.sdk.util.JJUtils;
import com.xy.group.util.LogUtils;
import com.zalbetix.sdk.util.MenuUtil;
import com.xy.group.http.api.ApiUrl;
import com.xy.group.util.device.DeviceUtils;
import com.xy.group.xysdk.model.init.InitParams;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class XYBaseImpl {

    /**
     * Volatile so that a thread reading the field outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile XYBaseImpl instance;
    /**
     * Static and shared by the methods that take no activity argument, such as showRealNameView,
     * switchAccount and showFloatView; it is set only in init, so those calls need init to have
     * run first.
     */
    public static Activity mActivity;
    private ApiCallback mCallback;
    private XYBaseCallback mBaseCallback;
    public WeakReference<Activity> reference;
    private FloatBallManager mFloatballManager;
    private boolean showLogin;
    public String id_card;
    public String real_name;
    /**
     * Read from auth_info on each login; only the values 2 and 3 lead to the real-name screen when
     * no identity is bound.
     */
    protected int identify;
    public Dialog myDialog;

    private int isFixed = 1;//为1时登录成功后显示悬浮球和切换账号提示


    private XYBaseImpl() {
    }

    public static XYBaseImpl getInstance() {
        // The first check avoids taking the lock once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (null == instance) {
            synchronized (XYBaseImpl.class) {
                if (null == instance) {
                    instance = new XYBaseImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the SDK's host activity by class name in the game's own package, passing tag both as
     * the fragment to show and as the request code, so onActivityResult can tell the screens apart
     * by requestCode. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance
     * instead of stacking another.
     */
    private void showXYYXActivity(Activity context, int tag, String data) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "com.zalbetix.sdk.ui.activity.XYYXActivity");
        intent.putExtra("SHOW_TAG_FRAGMENT", tag);
        intent.putExtra("ACTIVITY_SEND_DATA", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivityForResult(intent, tag);
    }

    /**
     * 初始化
     *
     * @param activity  上下文对象
     * @param callback  SDK 回调
     */
    public void init(Activity activity, XYBaseCallback callback) {
        this.mActivity = activity;
        this.mBaseCallback = callback;
        // mCallback is taken from the activity only when it implements ApiCallback; otherwise it
        // keeps whatever an earlier init stored.
        if (activity instanceof ApiCallback) {
            this.mCallback = (ApiCallback) activity;
        }
        reference= new WeakReference<Activity>(activity);
    }


    public void onResume(Activity activity) {
        LogUtils.d("********onResume*********");
        // Clearing the flag here lets login open its screen again once the game's activity has
        // resumed.
        showLogin = false;
    }

    public void onPause(Activity activity) {
        LogUtils.d("*******onPause**********");
        if (null != mFloatballManager) {
            // Closes an expanded float menu so it is not left open while the activity is paused.
            mFloatballManager.closeMenu();
        }
    }


    public void onDestroy(Activity activity) {
        this.hideFloatView();
    }

    /**
     * Builds the custom view for the RichAuth authorization page. The parent RelativeLayout only
     * supplies layout params, since attach is false. The layout's root must be a RelativeLayout
     * containing xy_tv_oauth_other, or the cast or the listener call throws. context must be an
     * Activity, because the click opens the phone-login screen with it.
     */
    public View getContentView(final Context context, int layoutId) {
        RelativeLayout parentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        parentLayout.setLayoutParams(relativeParams);
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, parentLayout, false);
        View otherLoginView = relativeLayout.findViewById(JJUtils.getIDResId(context, "xy_tv_oauth_other"));//选择其他方式登录
        otherLoginView.setOnClickListener(new View.OnClickListener() {//授权页面选择其他方式登录
            @Override
            public void onClick(View v) {
                //点击事件监听-关闭授权页
                RichAuth.getInstance().closeOauthPage();
                LogUtils.d("txSdk ---> login ---> 使用其他方式登录回调");
                showXYYXActivity((Activity) context, BaseActivity.FRAGMENT_TAG_PHONE_LOGIN, null);
            }
        });
        return relativeLayout;
    }

    public void initApplication(Application application, InitParams initParams) {

        String txAppId = initParams.getTencentSdkAppId();
        LogUtils.d("XYBaseImpl ---> initApplication ---> txAppId: " + txAppId);

        // Success and failure are only logged, so a failed init is not reported to the game.
        RichAuth.getInstance().init(application, txAppId, new InitCallback() {
            @Override
            public void onInitSuccess() {
                LogUtils.d("XYBaseImpl ---> txSdk ---> initSuccess");
            }

            @Override
            public void onInitFailure(String errorMsg) {
                LogUtils.d("XYBaseImpl ---> txSdk ---> errorMsg: " + errorMsg);
            }
        }, 10000L);
    }


    public void login(Activity activity) {
        // A second call before onResume resets showLogin is dropped, so repeated taps do not stack
        // login screens.
        if (showLogin) {
            return;
        }
        showLogin = true;
        // Resetting isFixed makes the next loginSuccessNotify show the float ball and the switch
        // banner again.
        isFixed = 1;
        LogUtils.d("调用登录界面");
        showXYYXActivity(activity, BaseActivity.FRAGMENT_TAG_LOGIN, null);
    }

    /**
     * 快速登录
     */
    public void quickAccount(Activity activity) {

    }

    public void alignLogin(Activity activity) {

    }

    /**
     * 实名认证sdk 默认接口
     */

    public void showRealName(Activity activity) {
        // "0" becomes the screen's ACTIVITY_SEND_DATA, the same value loginSuccessNotify passes.
        showRealNameView("0");
    }

    public void showRealNameView(String data) {
        showXYYXActivity(mActivity, BaseActivity.FRAGMENT_TAG_REAL_NAME, data);
    }


    /**
     * Switch started by the game: the float ball is removed, the game is told with code 0, and the
     * login screen opens directly, bypassing the showLogin guard that login uses.
     */
    public void switchAccount() {
        isFixed = 1;
        this.hideFloatView();
        LogUtils.d("*********调用了切换账号***********");
        if (mBaseCallback != null) {
            mBaseCallback.xySwitchAccountNotify(0);
        }
        showXYYXActivity(mActivity, BaseActivity.FRAGMENT_TAG_LOGIN, null);
    }


    /**
     * Switch started from the login banner's button: unlike switchAccount, it calls the
     * no-argument notify and opens no login screen itself.
     */
    public void backswitchAccount() {
        this.hideFloatView();
        LogUtils.d("*********SDK主动调用了切换账号***********");
        if (mBaseCallback != null) {
            mBaseCallback.xySwitchAccountNotify();
        }
    }


    public void payNotify(int code, String msg) {
        if (mBaseCallback != null) {
            mBaseCallback.xyPayNotify(code, msg);
        }
        LogUtils.d("********支付结果通知*********" + msg);
    }

    /**
     * ExitDialog 的选择：0 退出游戏，203 取消
     */
    public void exitNotify(int code) {
        if (mBaseCallback != null) {
            mBaseCallback.xyExitGame(code);
        }
    }

    public void loginSuccessNotify(JSONObject jsonObject) {
        //悬浮球
        if (isFixed == 1) {
            // The ball is shown before any parsing, so it appears even when the login JSON is
            // malformed.
            this.showFloatView();
        }
        LogUtils.w("XYBaseImpl ----> " + jsonObject.toString());
        JSONObject uinfo = new JSONObject();
        try {
            // A missing uinfo leaves it empty; a missing auth_info leaves identify at its earlier
            // value.
            String uinfoText = jsonObject.getString("uinfo");
            uinfo = new JSONObject(uinfoText);
            String authInfoText = jsonObject.getString("auth_info");
            JSONObject authJson = new JSONObject(authInfoText);
            identify = authJson.getInt("identify");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("XYBaseImpl-- uinfo --> " + uinfo.toString());
        // The identity is this account's: an earlier account's is not kept.
        id_card = "";
        real_name = "";
        try {
            String bindInfoText = uinfo.getString("bind_info");
            // The literal text "[]" is skipped because it is not a JSON object and would throw;
            // any other text must be an object holding both idcard and real_name, or the fields
            // stay partly or fully empty.
            if (!bindInfoText.equals("[]")) {
                JSONObject bind_info = new JSONObject(bindInfoText);
                id_card = bind_info.getString("idcard");
                real_name = bind_info.getString("real_name");

                LogUtils.d("XYBaseImpl-- bind_info --> " + bind_info.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //如果无实名信息打开实名view
        if (ApiUrl.XY_REAL_NAME_SWITCH.equals("true") && TextUtils.isEmpty(id_card) && TextUtils.isEmpty(real_name)) {
            LogUtils.d("XYBaseImpl --- identify: " + identify);
            if (identify == 2 || identify == 3) {
                this.showRealNameView("0");
            }
        }
        if (mActivity != null && isFixed == 1) {
            // The banner text is uname plus a fixed suffix; optString gives an empty name when
            // uinfo failed to parse.
            this.showSwitchAccountView(mActivity, uinfo.optString("uname") + ",登录成功!", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != myDialog || myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    LogUtils.d("用户在SDK登录成功的提示中点解了切换账号");
                    backswitchAccount();
                }
            });
        }
    }

    public void showFloatView() {
        // Returns early while a manager exists, so repeated logins keep a single ball;
        // hideFloatView must null the manager before a new one can be built.
        if (JJUtils.isFinishing(mActivity) || null != mFloatballManager) {
            LogUtils.d("showFloatMenuView mMenuView != null");
            return;
        }
        // Only the exact string "false" disables the ball; any other value shows it.
        if (ApiUrl.XY_BOL_USER_BALL.equals("false")) {
            LogUtils.d("不显示悬浮球------");
            return;
        }
        Drawable drawable = mActivity.getResources().getDrawable(JJUtils.getDrawableResId(mActivity, "xy_ic_xy_ball"));

        // Sizes are written in dp and converted to pixels so they follow screen density: a 44 dp
        // ball at LEFT_TOP with an 80 dp value, and a 150 by 44 dp menu.
        FloatBallCfg ballCfg = new FloatBallCfg(DeviceUtils.dipToPx(mActivity.getResources(), 44f), drawable,
                FloatBallCfg.Gravity.LEFT_TOP, DeviceUtils.dipToPx(mActivity.getResources(), 80f));

        FloatMenuCfg menuCfg = new FloatMenuCfg(DeviceUtils.dipToPx(mActivity.getResources(), 150f),
                DeviceUtils.dipToPx(mActivity.getResources(), 44f));

        mFloatballManager = new FloatBallManager(mActivity, ballCfg, menuCfg);
        mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
            @Override
            public void onFloatBallClick() {
                showXYYXActivity(mActivity, BaseActivity.FRAGMENT_TAG_USER_CENTER, null);
            }
        });
        mFloatballManager.show();
    }

    public void hideFloatView() {
        if (mFloatballManager != null) {
            mFloatballManager.hide();
            // Nulling the manager lets showFloatView build a fresh one on the next login.
            mFloatballManager = null;
        }
    }

    public void exitGame(Activity activity) {
        new ExitDialog(activity).show();
    }

    public void pay(Activity activity, JSONObject jsonObject) {
        // Stops here for a finishing activity, since showing a dialog on one can throw a
        // BadTokenException.
        if (JJUtils.isFinishing(activity) || jsonObject == null) {
            LogUtils.d("pay Activity == null");
            return;
        }
        PayDialog payDialog = new PayDialog(activity, jsonObject);
        Window window = payDialog.getWindow();
        // Dims the content behind the dialog to half.
        window.setDimAmount(0.5f);
        payDialog.show();
    }

    /**
     * 通过 startActivityForResult 打开的界面返回数据的 callback
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("返回游戏*****requestCode= " + requestCode + ", resultCode= " + resultCode + ", data=" + data);
        // The real-name screen is matched by its tag as both request and result code; every other
        // result is ignored.
        if (requestCode == BaseActivity.FRAGMENT_TAG_REAL_NAME && resultCode == BaseActivity.FRAGMENT_TAG_REAL_NAME)// 实名回调标识符
        {
            if (data != null && mBaseCallback != null) {
                try {
                    // Without ACTIVITY_SEND_DATA the game gets null instead of an object; text
                    // that is not valid JSON is only logged, and the game then gets no notify.
                    if (data.getStringExtra("ACTIVITY_SEND_DATA") != null) {
                        mBaseCallback.xyRealNameNotify(data.getBooleanExtra("ACTIVITY_SEND_CODE", false), new JSONObject(data.getStringExtra("ACTIVITY_SEND_DATA")));
                    } else {
                        mBaseCallback.xyRealNameNotify(data.getBooleanExtra("ACTIVITY_SEND_CODE", false), null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void showSwitchAccountView(final Activity context, String text, View.OnClickListener onClickListener) {
        // One dialog is reused across logins in the same activity; its content view is replaced on
        // every call.
        if (myDialog == null || myDialog.getOwnerActivity() != context) {
            myDialog = new Dialog(context);
        }
        View view = View.inflate(context, JJUtils.getLayoutResId(context, "xy_view_accountview"), null);
        TextView tv_qh = view.findViewById(JJUtils.getIDResId(context, "xy_view_tv_qh"));
        TextView tvtext = view.findViewById(JJUtils.getIDResId(context, "xy_view_text"));
        //设置显示文本
        tv_qh.setText("切换用户");
        tvtext.setText(text);
        tv_qh.setOnClickListener(onClickListener);
        myDialog.setContentView(view);
        Window dialogWindow = myDialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        myDialog.getWindow().setBackgroundDrawableResource(JJUtils.getColorResId(context, "xy_color_transparent"));
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        MenuUtil.hideBottomUIMenu(context, lp);
        // The attributes ask for a full-size window 100 px from the top, but the setLayout call
        // after them resizes it to wrap its content, so only the position and gravity remain in
        // effect.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = -1;
        lp.y = 100;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //显示
        myDialog.show();
        // The Handler binds to the calling thread's looper, so this method must run on a thread
        // that has one, such as the main thread. After 3000 ms it dismisses whatever dialog
        // myDialog holds at that time.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //3秒后关闭提示
                myDialog.dismiss();
            }
        }, 3000);
    }

}
