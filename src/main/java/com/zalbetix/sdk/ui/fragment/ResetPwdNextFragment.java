/*
 * Second step of password recovery: the user enters a phone number, requests an SMS code, types
 * the code and a new password, and commits them together with the account name from the first
 * step. newInstance stores that name and the context in static fields shared by all instances.
 * initData looks up the saved login record for the name to find its uid. On a successful commit
 * the saved record for that uid is replaced with one carrying the new password, and then
 * switchAccount is called.
 */
package com.zalbetix.sdk.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.ui.XYBaseImpl;
import com.zalbetix.sdk.ui.view.SMSTimerNew;
import com.zalbetix.sdk.util.JJUtils;
import com.xy.group.util.LogUtils;
import com.xy.group.data.BaseCache;
import com.xy.group.http.api.ApiUrl;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdNextFragment extends BaseNewFragment {

    private static Context mContext;
    /**
     * Set by newInstance from the first step; initData calls equals on it, so it must be non-null
     * before initData runs.
     */
    private static String userName;

    private ImageView iv_reset_pwd_back;
    private ImageView iv_reset_pwd_gs;
    private EditText et_phone_next;
    private EditText et_yzm_next;
    private EditText et_pwd_next;
    private TextView tv_yzm_next;
    private ImageView iv_hide;
    private Button btn_commit;


    /**
     * True while the password is masked; each tap on the eye icon flips the display and this flag
     * together.
     */
    private boolean isHide = true;
    /**
     * Static, but cleared at the start of initData so a value from an earlier reset does not carry
     * over.
     */
    private static String user_id;
    private SMSTimerNew smsTimerNew;


    public static ResetPwdNextFragment newInstance(Context context, String name) {
        mContext = context;
        userName = name;

        return new ResetPwdNextFragment();
    }

    @Override
    protected View getContentView() {
        View contentView = inflate("xy_fragment_reset_pwd_next");
        iv_reset_pwd_back = contentView.findViewById(getIDResId("xy_iv_reset_pwd_next_back"));
        iv_reset_pwd_gs = contentView.findViewById(getIDResId("xy_iv_reset_pwd_next_gs"));
        et_phone_next = contentView.findViewById(getIDResId("xy_reset_new_et_phone"));
        et_yzm_next = contentView.findViewById(getIDResId("xy_reset_pwd_et_yzm"));
        et_pwd_next = contentView.findViewById(getIDResId("xy_reset_pwd_et_pwd"));
        tv_yzm_next = contentView.findViewById(getIDResId("xy_reset_pwd_tv_djyzm"));
        iv_hide = contentView.findViewById(getIDResId("xy_reset_pwd_pwd_ishide"));
        btn_commit = contentView.findViewById(getIDResId("xy_reset_pwd_btn_commit"));

        return contentView;
    }

    /**
     * Sends the code request for the typed phone number and the account name, giving SMSTimerNew
     * the code text view; the returned timer is kept in smsTimerNew.
     */
    public void getYZM() {
        String phone = et_phone_next.getText().toString().trim();
        LogUtils.d("phone: "+ phone);
        smsTimerNew = SMSTimerNew.sendSMSFindPwd(mContext, tv_yzm_next, phone,userName);
    }

    @Override
    protected void initData() {
        // The uid of the saved record of the account being reset, if any.
        user_id = null;
        // The loop does not stop at the first match, so if several saved records share the name
        // the last one's uid wins; with no match user_id stays null.
        for (JSONObject jsonObject : BaseCache.CACHE.getPREAllLogin()) {
            try {
                if (userName.equals(jsonObject.optString("user_name"))) {
                    // If a matching record has no uid, getString throws, the exception is only
                    // printed, and user_id keeps whatever an earlier match set.
                    user_id = jsonObject.getString("uid");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        iv_reset_pwd_back.setOnClickListener(this);
        iv_reset_pwd_gs.setOnClickListener(this);
        tv_yzm_next.setOnClickListener(this);
        iv_hide.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == getIDResId("xy_iv_reset_pwd_next_back")) {
            mCallback.showResetPwdView(this);
        } else if (viewId == getIDResId("xy_iv_reset_pwd_next_gs")) {
            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
        }

        // This chain is separate from the one above, so back and service clicks also pass through
        // it and match none of its ids.
        if (viewId == getIDResId("xy_reset_pwd_tv_djyzm")) {
            if (TextUtils.isEmpty(et_phone_next.getText().toString().trim())) {
                mCallback.showToast("手机号码不能为空");
            } else {
                getYZM();
            }
        } else if (viewId == getIDResId("xy_reset_pwd_pwd_ishide")) {
            if (isHide) {
                showPassword(iv_hide, et_pwd_next);
                isHide = false;
            } else {
                hidePassword(iv_hide, et_pwd_next);
                isHide = true;
            }
        } else if (viewId == getIDResId("xy_reset_pwd_btn_commit")) {
            // Checks run in order (phone, code, password, then length) and stop at the first
            // failure with its own message; for example, a five-character password passes the
            // emptiness check but is rejected by the length check.
            String phone = et_phone_next.getText().toString().trim();
            String code = et_yzm_next.getText().toString().trim();
            String password = et_pwd_next.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                mCallback.showToast("手机号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                mCallback.showToast("验证码不为空");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                mCallback.showToast("密码不为空");
                return;
            }
            if (password.length() < 6) {
                mCallback.showToast("密码长度不能小于6");
                return;
            }

            //密码首先必须找回成功，,  必须修改成功，然后需要存放新的密码信息

            JSONObject jsonObject = new JSONObject();
            // The new cache record is built before the request but written only after the server
            // confirms the change.
            JSONObject cacheJson = new JSONObject();
            try {
                jsonObject.put("user_name", userName);
                jsonObject.put("is_login", "3");
                jsonObject.put("mobile", phone);
                jsonObject.put("verify_code", code);
                jsonObject.put("new_user_password", password);

                //登陆数据缓存更新：
                cacheJson.put("user_name",userName);
                cacheJson.put("user_password",password);
                cacheJson.put("source","KD");
                cacheJson.put("time", JJUtils.getSimpleDate());
                // If no saved record matched, user_id is null and org.json's put removes the key
                // instead of storing a null, so the record has no uid.
                cacheJson.put("uid",user_id);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            HttpUtils.postFindLoginPwdCommit(mContext, jsonObject, new OpenCallBack() {

                @Override
                public void onFail(int i, String str) {
                    mCallback.showToast(str);
                }

                @Override
                public void onSuccess(ResponseData responseData) {
                    if (responseData.getCode() == 200) {
                        //修改成功后再写入登录缓存
                        BaseCache.CACHE.addPRElogin(user_id,cacheJson.toString());
                        mCallback.showToast(responseData.getMsg());
                        XYBaseImpl.getInstance().switchAccount();
                    } else {
                        mCallback.showToast(responseData.getMsg());
                    }
                }
            });

        }
    }
}
