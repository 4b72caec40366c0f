/*
 * Second step of phone sign-up: the user requests an SMS code for the number passed to
 * newInstance, types it, ticks the consent box and submits. Submitting sends a phone login request
 * whose result goes to a LoginBaseCallback subclass. The context and phone number live in static
 * fields set by newInstance, so all instances share them and they must be set before the fragment
 * is shown. initData wires the click listeners and loads InitParams, whose agreement and privacy
 * URLs the two link taps open in a WebViewDialog.
 */
package com.zalbetix.sdk.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.callback.LoginBaseCallback;
import com.zalbetix.sdk.ui.view.SMSTimerNew;
import com.zalbetix.sdk.ui.view.WebViewDialog;
import com.xy.group.util.LogUtils;
import com.xy.group.http.api.ApiUrl;
import com.xy.group.http.api.ResponseData;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.group.xysdk.model.init.MSDKInitManager;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册新帐号界面：
 *
 */
public class PhoneNextFragment extends BaseLogoFragment {
    /**
     * Static, set by newInstance and read by getYZM, register and the link dialogs.
     */
    private static Context mContext;
    private static String phoneNum;

    //返回
    private ImageView iv_phone_next_back;
    //客服中心
    private ImageView iv_phone_next_gs;

    private Button btn_next;
    private TextView tv_et_yzm;
    private TextView tv_yzm;
    private TextView tv_user;
    private TextView tv_privacy;
    private CheckBox cb_phone_register_checkbox;
    /**
     * Loaded in initData, and both link taps dereference it, so they depend on initData having
     * run.
     */
    public InitParams initParams;
    private SMSTimerNew smsTimerNew;

    public static PhoneNextFragment newInstance(Context context, String mobile) {
        mContext = context;
        phoneNum = mobile;
        return new PhoneNextFragment();
    }

    @Override
    protected View getContentView() {
        View view = inflate("xy_dialog_phone_register");
        iv_phone_next_back = view.findViewById(getIDResId("xy_iv_phone_next_back"));
        iv_phone_next_gs = view.findViewById(getIDResId("xy_iv_phone_next_gs"));
        tv_et_yzm = view.findViewById(getIDResId("xy_phone_register_et_yzm"));
        tv_yzm = view.findViewById(getIDResId("xy_phone_register_tv_dj_yzm"));
        tv_user = view.findViewById(getIDResId("xy_phone_register_tv_yhxy"));
        tv_privacy = view.findViewById(getIDResId("xy_phone_register_tv_yszc"));
        cb_phone_register_checkbox = view.findViewById(getIDResId("xy_phone_register_checkbox"));
        btn_next = view.findViewById(getIDResId("xy_phone_register_next_btn"));

        return view;
    }

    /**
     * Starts the SMS request through SMSTimerNew with tv_yzm and keeps the returned object.
     * requireNonNull throws if the fragment is no longer attached to an activity.
     */
    public void getYZM() {
        FragmentActivity activity = getActivity();
        smsTimerNew = SMSTimerNew.sendSMSPhoneRegister(Objects.requireNonNull(activity).getApplicationContext(),tv_yzm,phoneNum);
    }

    @Override
    protected void initData() {
        iv_phone_next_back.setOnClickListener(this);
        iv_phone_next_gs.setOnClickListener(this);
        tv_yzm.setOnClickListener(this);
        tv_user.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        LogUtils.d("phoneNum: " + phoneNum);

        // Fetched once here and reused by every agreement or privacy tap.
        initParams = MSDKInitManager.getInstance().getMultiConfig(mContext, "");
    }

    /**
     * Requires a non-empty trimmed code. The request carries is_login "7" and source "SJ", while
     * cacheJson holds only the mobile, the source and is_aut_login false, so the code itself is
     * never cached.
     */
    private void register(){
        String yzm = tv_et_yzm.getText().toString().trim();

        if (TextUtils.isEmpty(yzm)){
            mCallback.showToast("验证码不能为空");
            return;
        }

        JSONObject registerJson = new JSONObject();
        JSONObject cacheJson = new JSONObject();
        try {
            registerJson.put("mobile", phoneNum);
            registerJson.put("verify_code", yzm);
            registerJson.put("is_login", "7");
            registerJson.put("source", "SJ");

            cacheJson.put("mobile", phoneNum);
            cacheJson.put("source", "SJ");
            cacheJson.put("is_aut_login", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.d("PhoneNextFragment ---> loginJSON: " + cacheJson.toString());

        HttpUtils.postPhoneLogin(mContext,registerJson,new RegisterCallback(mContext, this, cacheJson));
    }

    @Override
    protected void onClick(int id) {
        // Without the host callback no action can run, so taps are dropped.
        if (mCallback == null){
            return;
        }
        if (id == getIDResId("xy_iv_phone_next_back")){
            // Returns to the phone-number screen, passing null as the current fragment.
            mCallback.showPhoneRegisterView(null,false);
        }else if (id == getIDResId("xy_iv_phone_next_gs")){
            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
        }
        else if (id == getIDResId("xy_phone_register_tv_dj_yzm")){
            getYZM();
        }else if (id == getIDResId("xy_phone_register_tv_yhxy")){
            String userText = "用户协议";
            WebViewDialog webViewDialog = new WebViewDialog(mContext, userText, initParams.getAgreementUrl());
            webViewDialog.show();
        }else if (id == getIDResId("xy_phone_register_tv_yszc")){
            String privacyText = "隐私政策";
            WebViewDialog webViewDialog = new WebViewDialog(mContext, privacyText, initParams.getPrivacyUrl());
            webViewDialog.show();
        }else if (id == getIDResId("xy_phone_register_next_btn")){
            // Sends the request only when the consent box is ticked; otherwise a toast asks for
            // consent and nothing is sent.
            if (!cb_phone_register_checkbox.isChecked()){
                mCallback.showToast("请同意勾选：阅读并同意接受《用户协议》与《隐私政策》");
            }else {
                register();
            }
        }

    }

    /**
     * Being static, this class holds no reference to the fragment and takes only its mCallback at
     * construction. Both overrides simply delegate to LoginBaseCallback.
     */
    private static class RegisterCallback extends LoginBaseCallback{

        public RegisterCallback(Context context, PhoneNextFragment phoneNextFragment, JSONObject cacheJson) {
            super(context, phoneNextFragment.mCallback, cacheJson);
        }

        @Override
        public void onFail(int i, String str) {
            super.onFail(i, str);
        }

        @Override
        public void onSuccess(ResponseData responseData) {
            super.onSuccess(responseData);
        }
    }
}
