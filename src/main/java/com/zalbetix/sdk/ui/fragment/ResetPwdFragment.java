/*
 * First step of password recovery: takes an account name, asks the server whether it exists, and
 * on code 200 passes the name to the next step through showResetPwdNext. newInstance keeps the
 * context in a static field for the HTTP call, and initData wires the back, service and next
 * buttons.
 */
package com.zalbetix.sdk.ui.fragment;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.xy.group.util.LogUtils;
import com.xy.group.http.api.ApiUrl;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdFragment extends BaseNewFragment {

    private static Context mContext;

    private ImageView iv_reset_back;
    private ImageView iv_reset_gs;
    private EditText xy_reset_pwd_et_phone;
    private Button btn_reset_pwd_next;


    public static ResetPwdFragment newInstance(Context context) {
        mContext = context;
        return new ResetPwdFragment();
    }

    @Override
    protected View getContentView() {
        View contentView = inflate("xy_fragment_resetpwd");
        iv_reset_back = contentView.findViewById(getIDResId("xy_iv_reset_pwd_back"));
        iv_reset_gs = contentView.findViewById(getIDResId("xy_iv_reset_pwd_gs"));
        xy_reset_pwd_et_phone = contentView.findViewById(getIDResId("xy_reset_pwd_et_phone"));
        btn_reset_pwd_next = contentView.findViewById(getIDResId("xy_reset_pwd_btn_next"));

        return contentView;
    }

    @Override
    protected void initData() {
        iv_reset_back.setOnClickListener(this);
        iv_reset_gs.setOnClickListener(this);
        btn_reset_pwd_next.setOnClickListener(this);

        // The second call replaces the first, so the field ends up accepting ordinary text rather
        // than digits only.
        xy_reset_pwd_et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        xy_reset_pwd_et_phone.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    protected void onClick(int viewId) {
        // Without a callback no navigation or toast is possible, so clicks are ignored.
        if (mCallback == null) return;
        if (viewId == getIDResId("xy_iv_reset_pwd_back")) {
            mCallback.showLoginView(this, false);
        } else if (viewId == getIDResId("xy_iv_reset_pwd_gs")) {
            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
        }else if (viewId == getIDResId("xy_reset_pwd_btn_next")) {
            // Leading and trailing spaces are trimmed, so input made only of spaces counts as
            // empty and is rejected below.
            String user_name = xy_reset_pwd_et_phone.getText().toString().trim();
            if (!TextUtils.isEmpty(user_name)){
                //调用接口判断是否存在
                JSONObject jsonObject=new JSONObject();
                // If put fails, the request is still sent with an empty JSON object.
                try {
                    jsonObject.put("user_name",user_name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpUtils.postFindLoginPwd(mContext, jsonObject, new OpenCallBack() {

                    @Override
                    public void onFail(int i, String str) {
                        // Any transport failure, whatever its code, is shown to the user as an
                        // unknown account; the actual code and message only reach the log.
                        LogUtils.d("check mobile onFail --- i: "+ i + ", str: "+ str);
                        mCallback.showToast("账号不存在");
                    }

                    @Override
                    public void onSuccess(ResponseData responseData) {
                        if(responseData.getCode() == 200){
                            // The trimmed name that passed the check is handed to the next screen,
                            // which uses it for the SMS request and the final commit.
                            mCallback.showResetPwdNext(ResetPwdFragment.this,user_name);
                        }else{
                            mCallback.showToast(responseData.getMsg());
                        }
                    }
                });
            }else{
                mCallback.showToast("账号不能为空");
            }
        }

    }

}
