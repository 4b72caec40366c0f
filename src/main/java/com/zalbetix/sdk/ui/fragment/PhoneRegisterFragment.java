/*
 * First step of phone sign-up: the user enters a mobile number, which is checked locally and then
 * sent to the server, and on a 200 reply the host callback opens the next step with that number.
 * initData pre-fills the number from cached "SJ" records, always hides the drop-down arrow and
 * hides the back arrow when newInstance asked for that. Other taps go to the host callback: back
 * calls preLogin, the frame opens account login and the icon opens the service centre. The context
 * and the hide flag are static fields that each newInstance call overwrites for all instances.
 */
package com.zalbetix.sdk.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.callback.LoginBaseCallback;
import com.zalbetix.sdk.util.JJUtils;
import com.xy.group.util.LogUtils;
import com.xy.group.data.BaseCache;
import com.xy.group.http.api.ApiUrl;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册新帐号界面：
 *
 */
public class PhoneRegisterFragment extends BaseLogoFragment {
    private static Context mContext;

    //登录账号按钮
    private FrameLayout fl_account_login;
    //短信登录按钮
    private Button btn_msg_login;
    private ImageView xy_iv_phone_back;
    //下拉按钮
    private ImageView iv_pull_down;
    //客服中心
    private ImageView iv_phone_gs;

    private EditText xy_phone_register_et_phone;
    //隐藏返回按钮
    private static boolean isHide = false;

    /**
     * Stores both arguments in static fields that initData and onClick read later.
     */
    public static PhoneRegisterFragment newInstance(Context context, boolean _isHide) {
        mContext = context;
        isHide = _isHide;
        return new PhoneRegisterFragment();
    }

    @Override
    protected View getContentView() {
        View view = inflate("xy_fragment_phoneregister");
        xy_iv_phone_back = view.findViewById(getIDResId("xy_iv_phone_back"));
        iv_phone_gs = view.findViewById(getIDResId("xy_iv_phone_register_gs"));
        xy_phone_register_et_phone = view.findViewById(getIDResId("xy_phone_register_et_phone"));
        iv_pull_down = view.findViewById(getIDResId("xy_phone_register_iv_pop_window"));
        btn_msg_login = view.findViewById(getIDResId("xy_phone_register_btn"));
        fl_account_login = view.findViewById(getIDResId("xy_phone_register_login"));

        return view;
    }

    @Override
    protected void initData() {
        iv_phone_gs.setOnClickListener(this);
        iv_pull_down.setOnClickListener(this);
        btn_msg_login.setOnClickListener(this);
        fl_account_login.setOnClickListener(this);
        xy_iv_phone_back.setOnClickListener(this);

        ArrayList<JSONObject> list = BaseCache.CACHE.getPREAllLogin();
        // setDefUserPhone runs only when the cache is not empty; the arrow is hidden in every
        // case.
        if (list.size() > 0){
            setDefUserPhone(list);
        }
        iv_pull_down.setVisibility(View.GONE);

        if (isHide){
            xy_iv_phone_back.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClick(int id) {
        if (mCallback == null){
            // Logs and drops the tap when no host callback is attached, since every action needs
            // it.
            LogUtils.d("mCallback == null");
            return;
        }
        // The service-centre check stands apart from the chain below. The ids differ, so only one
        // branch runs for any tap.
        if (id == getIDResId("xy_iv_phone_register_gs")){
            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
        }

        if (id == getIDResId("xy_iv_phone_back")){
            mCallback.preLogin();
        }else if (id == getIDResId("xy_phone_register_iv_pop_window")){
            // 下拉按钮无操作
        }else if (id == getIDResId("xy_phone_register_btn")){
            // Drops a tap that comes too soon after the previous one, so a double tap does not
            // send two requests.
            if (JJUtils.isFastDoubleClick()){
                return;
            }
            String mobile = xy_phone_register_et_phone.getText().toString().trim();

            if (TextUtils.isEmpty(mobile)){
                mCallback.showToast("手机号码不能为空");
                return;
            }
            // Length is counted after trimming, so an 11-character number padded with spaces
            // passes, while 10 or 12 characters are refused. The characters themselves are not
            // checked for digits.
            if (mobile.length() != 11){
                mCallback.showToast("手机号码必须为11位数");
                return;
            }
            // The request body carries the trimmed mobile, is_login "1" and source "SJ".
            JSONObject loginJson = new JSONObject();
            JSONObject cacheJson = new JSONObject();
            try {
                loginJson.put("mobile", mobile);
                loginJson.put("is_login", "1");
                loginJson.put("source", "SJ");

                cacheJson.put("mobile", mobile);
                cacheJson.put("is_aut_login", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Failures and non-200 replies both show the server's message as a toast. Only code
            // 200 moves on, passing the mobile read back from loginJson.
            HttpUtils.postPhoneNumberRegister(mContext,loginJson,new OpenCallBack() {
                @Override
                public void onFail(int code, String str) {
                    LogUtils.d("check mobile onFail --- i: " + code + ", str: " + str);
                    mCallback.showToast(str);
                }

                @Override
                public void onSuccess(ResponseData responseData) {
                    if (responseData.getCode() == 200) {
                        mCallback.showPhoneRegisterNext(PhoneRegisterFragment.this, loginJson.optString("mobile"));
                    }else {
                        mCallback.showToast(responseData.getMsg());
                    }
                }
            });
        }else if (id == getIDResId("xy_phone_register_login")){
            mCallback.showLoginView(this, false);
        }

    }

    /**
     * Scans every record without stopping, so when several "SJ" records exist the last one's
     * mobile ends up in the field. getString throws for a record with no mobile, which skips only
     * that record.
     */
    private void setDefUserPhone(ArrayList<JSONObject> list) {
        for (JSONObject jsonObject : list){
            String account_source = jsonObject.optString("source");
            if (!TextUtils.isEmpty(account_source)){
                if (account_source.equals("SJ")){
                    try {
                        xy_phone_register_et_phone.setText(jsonObject.getString("mobile"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Keeps only a weak reference to the fragment, so a pending request does not keep it alive.
     * onFail drops that reference after delegating, and onSuccess only delegates.
     */
    private static class RegisterCallback extends LoginBaseCallback{

        private WeakReference<PhoneRegisterFragment> mWeakReference;

        RegisterCallback(Context context, PhoneRegisterFragment phoneRegisterFragment, JSONObject cacheJson) {
            super(context, phoneRegisterFragment.mCallback, cacheJson);
            mWeakReference = new WeakReference<>(phoneRegisterFragment);
        }

        @Override
        public void onFail(int i, String str) {
            super.onFail(i, str);
            mWeakReference = null;
        }

        @Override
        public void onSuccess(ResponseData responseData) {
            super.onSuccess(responseData);
        }
    }
}
