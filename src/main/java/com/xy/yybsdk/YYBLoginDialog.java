/*
 * Shows a login dialog that the user cannot dismiss by back key or outside tap, with QQ and WeChat
 * buttons, a consent checkbox and links to the user agreement and privacy policy. onCreate builds
 * the views from resource ids looked up by name and then loads InitParams. onClick either opens
 * PrivacyPolicyActivity after putting the chosen URL into the shared static PrivatyUtil.openUrl,
 * or, only when the checkbox is ticked, asks the YYBSDKHelper singleton to log in with type 1 or
 * 2.
 */
package com.xy.yybsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xy.group.privacy.PrivacyPolicyActivity;
import com.xy.group.privacy.PrivatyUtil;
import com.xy.group.util.ToastUtils;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.group.xysdk.model.init.MSDKInitManager;
import com.xy.yybsdk.util.ReflectUtils;

public class YYBLoginDialog extends Dialog implements View.OnClickListener {

    protected FrameLayout fl_qq;
    protected FrameLayout fl_wx;
    protected CheckBox xy_yyb_login_check;
    protected TextView xy_yyb_login_tv_yhxy;
    protected TextView xy_yyb_login_tv_yszc;

    protected Activity mActivity;
    protected InitParams initParams;

    /**
     * The context must be an Activity, because the cast below throws ClassCastException for any
     * other Context; the dialog style is resolved by name at runtime.
     */
    public YYBLoginDialog(Context context) {
        super(context, ReflectUtils.getStyleResId(context, "sdkDialogStyle"));
        mActivity = (Activity) context;
    }

    /**
     * Runs from onCreate, so the views exist only after the dialog is first shown. The checkbox
     * gets no listener because onClick only reads its state.
     */
    public void initView() {
        setContentView(ReflectUtils.getLayoutResId(getContext(), "xy_dialog_login"));
        fl_qq = findViewById(ReflectUtils.getIDResId(getContext(), "xy_fl_qq_login"));
        fl_wx = findViewById(ReflectUtils.getIDResId(getContext(), "xy_fl_wx_login"));
        xy_yyb_login_check = findViewById(ReflectUtils.getIDResId(getContext(), "xy_yyb_login_check"));
        xy_yyb_login_tv_yhxy = findViewById(ReflectUtils.getIDResId(getContext(), "xy_yyb_login_tv_yhxy"));
        xy_yyb_login_tv_yszc = findViewById(ReflectUtils.getIDResId(getContext(), "xy_yyb_login_tv_yszc"));
        fl_qq.setOnClickListener(this);
        fl_wx.setOnClickListener(this);
        xy_yyb_login_tv_yhxy.setOnClickListener(this);
        xy_yyb_login_tv_yszc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids resolved by name at runtime are not compile-time constants, so a switch cannot be
        // used and each branch repeats the lookup.
        int id = v.getId();
        if (id == ReflectUtils.getIDResId(getContext(), "xy_yyb_login_tv_yhxy")) {
            // The URL travels only through this static field, since the Intent below carries no
            // extras, so it must be set before startActivity.
            PrivatyUtil.openUrl = initParams.getAgreementUrl();
            Intent intent = new Intent(mActivity, PrivacyPolicyActivity.class);
            mActivity.startActivity(intent);
        } else if (id == ReflectUtils.getIDResId(getContext(), "xy_yyb_login_tv_yszc")) {
            PrivatyUtil.openUrl = initParams.getPrivacyUrl();
            Intent intent = new Intent(mActivity, PrivacyPolicyActivity.class);
            mActivity.startActivity(intent);
        } else if (id == ReflectUtils.getIDResId(getContext(), "xy_fl_qq_login")) {
            // Type 1 maps to ePlatform.QQ in YYBSDKHelper.login(int) and type 2 to ePlatform.WX;
            // with the box unticked a toast asks for consent and no login starts.
            if (xy_yyb_login_check.isChecked()) YYBSDKHelper.getInstance().login(1);
            else ToastUtils.show(getContext(), "请同意勾选：阅读并同意接受《用户协议》与《隐私政策》");
        } else if (id == ReflectUtils.getIDResId(getContext(), "xy_fl_wx_login")) {
            if (xy_yyb_login_check.isChecked()) YYBSDKHelper.getInstance().login(2);
            else ToastUtils.show(getContext(), "请同意勾选：阅读并同意接受《用户协议》与《隐私政策》");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        initView();
        // Loaded after initView; clicks that read initParams can only arrive once onCreate has
        // returned.
        initParams = MSDKInitManager.getInstance().getMultiConfig(mActivity, "");
    }


}
