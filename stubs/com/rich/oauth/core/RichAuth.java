package com.rich.oauth.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import java.util.Arrays;
import java.util.UUID;

import rich.TokenForwarder;

/**
 * Stand-in for the carrier one-click login SDK. Pre-login reads the device's SIM: it succeeds
 * only with a ready SIM of a known operator, which sets {@link #operatorType} ("1" telecom,
 * "2" mobile, "3" unicom). login shows the auth page as a Dialog over the activity (the config's
 * content view and a login button, id android.R.id.button1, text from the config); pressing the
 * button hands a fresh token on through rich.TokenForwarder. Callbacks come on the main thread.
 */
public class RichAuth {
    private static RichAuth instance;
    public TokenCallback tokenCallback;
    public UIConfigBuild uiConfigBuild;
    public String operatorType;
    private String appId;
    private Dialog authPage;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized RichAuth getInstance() {
        if (instance == null) {
            instance = new RichAuth();
        }
        return instance;
    }

    public void init(Context context, final String appId, final InitCallback callback, long timeoutMs) {
        this.appId = appId;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    callback.onInitFailure("appId is empty");
                } else {
                    callback.onInitSuccess();
                }
            }
        });
    }

    public void preLogin(Activity activity, final PreLoginCallback callback) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String error = null;
        if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            error = "no SIM card ready";
        } else {
            String type = operatorOf(tm.getSimOperator());
            if (type == null) {
                error = "unknown operator \"" + tm.getSimOperator() + "\"";
            } else {
                operatorType = type;
            }
        }
        final String reason = error;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (reason == null) {
                    callback.onPreLoginSuccess();
                } else {
                    callback.onPreLoginFailure(reason);
                }
            }
        });
    }

    /** "2" China Mobile, "3" China Unicom, "1" China Telecom, null for any other MCC-MNC. */
    private static String operatorOf(String mccMnc) {
        if (Arrays.asList("46000", "46002", "46007", "46008").contains(mccMnc)) {
            return "2";
        } else if (Arrays.asList("46001", "46006", "46009").contains(mccMnc)) {
            return "3";
        } else if (Arrays.asList("46003", "46005", "46011").contains(mccMnc)) {
            return "1";
        }
        return null;
    }

    public void login(final Activity activity, TokenCallback callback, final UIConfigBuild config) {
        tokenCallback = callback;
        uiConfigBuild = config;
        final TokenForwarder forwarder = new TokenForwarder(this);
        main.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout page = new LinearLayout(activity);
                page.setOrientation(LinearLayout.VERTICAL);
                if (config.authContentView != null) {
                    page.addView(config.authContentView);
                }
                Button login = new Button(activity);
                login.setId(android.R.id.button1);
                login.setText(config.loginBtnText);
                if (config.loginBtnTextSize > 0) {
                    login.setTextSize(config.loginBtnTextSize);
                }
                login.setTextColor(config.loginBtnTextColor);
                if (config.loginBtnBg != 0) {
                    login.setBackgroundResource(config.loginBtnBg);
                }
                login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The token is only issued after a successful pre-login.
                        if (operatorType == null) {
                            forwarder.getTokenFailure("pre-login has not succeeded");
                        } else {
                            forwarder.getTokenSuccess(operatorType + "-" + appId + "-" + UUID.randomUUID());
                        }
                    }
                });
                page.addView(login);
                closeOauthPage();
                authPage = new Dialog(activity, config.authPageWindowThemeId);
                authPage.setContentView(page);
                authPage.show();
            }
        });
    }

    public void closeOauthPage() {
        if (authPage != null) {
            authPage.dismiss();
            authPage = null;
        }
    }
}
