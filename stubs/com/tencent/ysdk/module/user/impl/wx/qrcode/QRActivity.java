package com.tencent.ysdk.module.user.impl.wx.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.shell.RequestManager;
import com.tencent.ysdk.shell.WxLoginRet;
import com.tencent.ysdk.shell.framework.GameContext;

/**
 * Stands in for the YSDK's WeChat QR-code login page. No WeChat can scan here: the "扫码" button
 * stands for a scan by this device's WeChat user, and its auth code goes back to the WeChat module.
 */
public class QRActivity extends Activity {

    public static void enterActivity(Activity activity) {
        // Without an activity on top the page is started from the app, in a new task.
        Context from = activity != null ? activity : GameContext.getInstance().getContext();
        Intent intent = new Intent(from, QRActivity.class);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("请使用微信扫码登录");
        layout.addView(text);
        Button scan = new Button(this);
        scan.setText("扫码");
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxLoginRet ret = new WxLoginRet();
                ret.platform = 2;
                ret.authCode = RequestManager.getInstance().issueAuthCode();
                YSDKApi.loginWithUserLoginRet(ret);
                finish();
            }
        });
        layout.addView(scan);
        setContentView(layout);
    }
}
