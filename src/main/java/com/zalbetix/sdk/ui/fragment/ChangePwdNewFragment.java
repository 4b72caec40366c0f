/*
 * Resets the logged-in account's password using phone, SMS code and a new password. initData reads
 * the user name and uid from the last-login cache and wires listeners; the code button requests an
 * SMS through SMSTimerNew with the phone and user name. Commit validates the inputs, posts them,
 * and on code 200 writes a credentials record to the login cache, switches the account back and
 * closes the fragment. The eye icon toggles the password field using isHide.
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

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdNewFragment extends BaseNewFragment {
    /**
     * Static and set by newInstance; getYZM and the commit request both use it, and the last call
     * to newInstance decides it for every instance.
     */
    private static Context mContext;
    private TextView tv_title;
    private ImageView iv_reset_pwd_back;
    private ImageView iv_reset_pwd_gs;
    private EditText et_phone_next;
    private EditText et_yzm_next;
    private EditText et_pwd_next;
    private TextView tv_yzm_next;
    private ImageView iv_hide;
    private Button btn_commit;
    /**
     * true means the password is masked; it must stay in step with the icon and transformation set
     * by showPassword and hidePassword.
     */
    private boolean isHide = true;//初始值为隐藏

    private String user_id;
    private String user_name;

    /**
     * Created in initData and read on success to hand this fragment to closeFragment.
     */
    private WeakReference<ChangePwdNewFragment> mWeakReference;
    private SMSTimerNew smsTimerNew;

    public static ChangePwdNewFragment newInstance(Context context) {
        mContext = context;
        return new ChangePwdNewFragment();
    }

    @Override
    protected View getContentView() {
        View view = inflate("xy_fragment_reset_pwd_next");
        tv_title = view.findViewById(getIDResId("xy_tv_reset_pwd_title"));
        iv_reset_pwd_back = view.findViewById(getIDResId("xy_iv_reset_pwd_next_back"));
        iv_reset_pwd_gs = view.findViewById(getIDResId("xy_iv_reset_pwd_next_gs"));
        et_phone_next = view.findViewById(getIDResId("xy_reset_new_et_phone"));
        et_yzm_next = view.findViewById(getIDResId("xy_reset_pwd_et_yzm"));
        et_pwd_next = view.findViewById(getIDResId("xy_reset_pwd_et_pwd"));
        tv_yzm_next = view.findViewById(getIDResId("xy_reset_pwd_tv_djyzm"));
        iv_hide = view.findViewById(getIDResId("xy_reset_pwd_pwd_ishide"));
        btn_commit = view.findViewById(getIDResId("xy_reset_pwd_btn_commit"));

        return view;
    }

    /**
     * Reads the phone again rather than taking it from onClick; user_name comes from initData and
     * stays null if the cache lacked it.
     */
    public void getYZM(){
        String phone = et_phone_next.getText().toString().trim();
        LogUtils.d("resetPwd --- phone: "+phone);
        smsTimerNew = SMSTimerNew.sendSMSResetPwd(mContext,tv_yzm_next,phone,user_name);
    }


    @Override
    protected void initData() {

        // user_name is read first, so a missing user_name key throws before uid is read and leaves
        // both fields null; a missing uid alone leaves only user_id null.
        JSONObject lastLogin = BaseCache.CACHE.getPREloginDef();
        try {
            user_name = lastLogin.getString("user_name");
            user_id = lastLogin.getString("uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mWeakReference = new WeakReference<ChangePwdNewFragment>(this);

         // The title is set as a literal, not through getStringResId like the other labels.
         tv_title.setText("修改密码");
        iv_reset_pwd_back.setOnClickListener(this);
        iv_reset_pwd_gs.setOnClickListener(this);
        tv_yzm_next.setOnClickListener(this);
        iv_hide.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        if (id == getIDResId("xy_iv_reset_pwd_next_back")) {   //返回
            mCallback.showUserCenterFragment(this);
        } else if (id == getIDResId("xy_iv_reset_pwd_next_gs")) { //公司
            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
        }

        // A separate chain from back and service above; ids differ, so only one branch acts per
        // click.
        if (id==getIDResId("xy_reset_pwd_tv_djyzm")){  //点击得到验证码

            String mobile = et_phone_next.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)){
                mCallback.showToast("手机号码不能为空");
                return;
            }
            getYZM();
        }else if (id==getIDResId("xy_reset_pwd_pwd_ishide")){  //密码显示隐藏
            // Starts true, so the first tap shows the text and sets false, and the second tap
            // masks it again and sets true.
            if (isHide){   //隐藏
                showPassword(iv_hide,et_pwd_next);
                isHide = false;
            }else {        //显示
                hidePassword(iv_hide,et_pwd_next);
                isHide = true;
            }
        }
        else if (id==getIDResId("xy_reset_pwd_btn_commit")){   //提交按钮加接口
            // Checks run in order phone, code, password, then length, each stopping with its own
            // toast; the length is taken after trimming, so "  12345  " becomes 5 characters and
            // is rejected.
            String phone = et_phone_next.getText().toString().trim();
            String yzm = et_yzm_next.getText().toString().trim();
            String pwd = et_pwd_next.getText().toString().trim();
            if (TextUtils.isEmpty(phone)){
                mCallback.showToast("手机号码不能为空");
                return;
            }

            if (TextUtils.isEmpty(yzm)){
                mCallback.showToast("验证码不为空");
                return;
            }

            if (TextUtils.isEmpty(pwd)){
                mCallback.showToast("密码不为空");
                return;
            }
            if (pwd.length() < 6){
                mCallback.showToast("密码长度不能小于6");
                return;
            }


            //存数据库对象
            JSONObject requestJson = new JSONObject();
            // requestJson is the request body and dbObj the record cached on success; the fixed
            // values "4" and "KD" are sent as they stand.
            JSONObject dbObj = new JSONObject();
            try {
                requestJson.put("user_name",user_name);
                requestJson.put("is_login","4");
                requestJson.put("mobile",phone);
                requestJson.put("verify_code",yzm);
                requestJson.put("new_user_password",pwd);

                dbObj.put("user_name", user_name);
                dbObj.put("user_password", pwd);
                dbObj.put("source", "KD");
                dbObj.put("time", JJUtils.getSimpleDate());
                dbObj.put("uid", user_id);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // No loading view is shown for this request, so onFail only toasts; the anonymous
            // callback refers to this fragment through mCallback.
            HttpUtils.postResetLoginPwdCommit(mContext, requestJson, new OpenCallBack() {
                @Override
                public void onFail(int code, String msg) {
                    mCallback.showToast(msg);
                }

                @Override
                public void onSuccess(ResponseData responseData) {
                    if (responseData.getCode() == 200){
                        // Only a password the server took is saved.
                        BaseCache.CACHE.addPRElogin(user_id,dbObj.toString());
                        mCallback.showToast(responseData.getMsg());
                        XYBaseImpl.getInstance().backswitchAccount();
                        // closeFragment receives the fragment read from the weak reference set in
                        // initData.
                        ChangePwdNewFragment changePwdNewFragment = mWeakReference.get();
                        mCallback.closeFragment(changePwdNewFragment);
                    }else {
                        mCallback.showToast(responseData.getMsg());
                    }
                }
            });
        }
    }
}
