/*
 * Binds a phone number to the account by requesting an SMS code and then posting the number with
 * that code. newInstance stores the context statically and the tag in the arguments;
 * getContentView finds the views during onCreateView, and initData wires listeners and picks the
 * bind or change layout from the cached account userinfo. The server reply arrives in
 * BindCallback, which reports through the host ApiCallback and, on code 200, saves the number held
 * in the static phone field. Destroying the view cancels the SMS countdown.
 */
package com.zalbetix.sdk.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetix.sdk.api.bean.UserDataConfig;
import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.api.network.XYData;
import com.zalbetix.sdk.ui.view.SMSTimerNew;
import com.xy.group.http.api.ApiUrl;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneFragment extends BaseNewFragment {

/**
 * Argument key for the tag given to newInstance; a tag of "2" hides the back button.
 */
private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    /**
     * Static, so every instance shares it and the most recent newInstance call decides its value;
     * BindCallback also reads it when saving the phone.
     */
    private static Context mContext;
    private ImageView iv_reset_back;
    private ImageView iv_reset_gs;
    private EditText xy_bind_et_phone;
    private EditText xy_bind_et_yzm;
    private TextView xy_bind_txt_yzm;
    private Button xy_bind_btn_bind;
    private TextView xy_bind_tv_tishi;

    private SMSTimerNew smsTimerNew;
    private boolean isBindPhone;

    /**
     * Static and holding the fragment weakly, so a pending request does not keep a closed fragment
     * alive; each handler does nothing once the fragment has been collected.
     */
    private static class BindCallback implements OpenCallBack{

        private WeakReference<BindPhoneFragment> mWeakReference;
        private boolean mBind;

        BindCallback(BindPhoneFragment bindPhoneFragment,boolean bind) {
            mWeakReference = new WeakReference<>(bindPhoneFragment);
            mBind = bind;
        }

        @Override
        public void onFail(int code, String msg) {
            if (mWeakReference!=null && mWeakReference.get()!=null){
                BindPhoneFragment bindPhoneFragment = mWeakReference.get();
                bindPhoneFragment.mCallback.hideLoadingView();
                bindPhoneFragment.mCallback.showToast(msg);
            }
        }

        @Override
        public void onSuccess(ResponseData responseData) {
            // Only code 200 counts as success; any other delivered code shows the server message
            // and hides the loading view but leaves the fragment open.
            if (responseData.getCode()==200){
                if (mWeakReference!=null && mWeakReference.get()!=null) {
                    BindPhoneFragment bindPhoneFragment = mWeakReference.get();
                    bindPhoneFragment.mCallback.hideLoadingView();
                    bindPhoneFragment.mCallback.closeFragment(bindPhoneFragment);
                    bindPhoneFragment.mCallback.showToast(responseData.getMsg());
                    // phone is the static field that bindPhone filled from the input just before
                    // posting.
                    UserDataConfig.putUserPhone(mContext,phone);
                }
            }else{
                //绑定失败 解绑失败
                if (mWeakReference!=null && mWeakReference.get()!=null) {
                    BindPhoneFragment bindPhoneFragment = mWeakReference.get();
                    bindPhoneFragment.mCallback.showToast(responseData.getMsg());
                    bindPhoneFragment.mCallback.hideLoadingView();
                }
            }
        }
    }

    public static BindPhoneFragment newInstance(Context context, String tag){
        BindPhoneFragment fragment = new BindPhoneFragment();
        // The context goes into the static field, not the arguments, so it is not restored if the
        // system recreates the fragment.
        mContext = context;
        Bundle bundle = new Bundle();
        //将参数传递到fragment内，方便我们在内部取出参数进行操作
        bundle.putString(TAG_FRAGMENT,tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getContentView() {
         View view = inflate("xy_fragment_bindphone");
         iv_reset_back = view.findViewById(getIDResId("xy_iv_reset_pwd_back"));
         iv_reset_gs = view.findViewById(getIDResId("xy_iv_reset_pwd_gs"));
         xy_bind_et_phone = view.findViewById(getIDResId("xy_bindphone_et_phone"));
         xy_bind_et_yzm = view.findViewById(getIDResId("xy_bindphone_et_yzm"));
         xy_bind_txt_yzm = view.findViewById(getIDResId("xy_bind_txt_yzm"));
         xy_bind_btn_bind = view.findViewById(getIDResId("xy_bindphone_btn_bind"));
         xy_bind_tv_tishi = view.findViewById(getIDResId("xy_bind_tv_tishi"));
        return view;
    }

    @Override
    protected void initData() {
        iv_reset_gs.setOnClickListener(this);
        xy_bind_txt_yzm.setOnClickListener(this);
        xy_bind_btn_bind.setOnClickListener(this);
        Bundle arguments = getArguments();
        //获取传入参数
        String tag = arguments.getString(TAG_FRAGMENT);
        // The isEmpty check guards a null tag before equals; any tag other than "2", null
        // included, keeps the back button clickable.
        if (!TextUtils.isEmpty(tag) && tag.equals("2")){
            //标签为2时不显示返回按钮
            iv_reset_back.setVisibility(View.GONE);
        }else{
            iv_reset_back.setOnClickListener(this);
        }
        try {
            isBindPhone = false;
            JSONObject userinfo = XYData.getAccountUserinfo();
            //初始化数据
            if (userinfo != null) {
                Object openid = null;
                // isNull is true for both a missing key and a JSON null, so either case falls to
                // bindPhoneLayout; a present non-empty openid fills the disabled phone field
                // through changePhoneLayout.
                if (!userinfo.isNull("openid")) {
                    openid = userinfo.getString("openid");
                    if (!TextUtils.isEmpty(String.valueOf(openid))) {
                        changePhoneLayout(String.valueOf(openid));
                        isBindPhone = true;
                    }else{
                        bindPhoneLayout();
                    }
                }else{
                    bindPhoneLayout();
                }
            }else {
                bindPhoneLayout();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onClick(int id) {
        // Back and service are one if/else chain and the code and bind buttons a second one; ids
        // differ, so at most one branch acts per click.
        if (id==getIDResId("xy_iv_reset_pwd_back")){ //返回
            mCallback.showUserCenterFragment(this);
        }else if (id==getIDResId("xy_iv_reset_pwd_gs")){  //公司
            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
        }
         //获取验证码
        if (id==getIDResId("xy_bind_txt_yzm")) {
            String phone = xy_bind_et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_sjhbnwk")));
                return;
            }
            // In the change layout the field is disabled but prefilled, so the emptiness check
            // above passes on the prefilled text while the request itself gets an empty number.
            if (!xy_bind_et_phone.isEnabled()){
                //输入框不可编辑时传空
                phone = "";
            }
            // Kept so the layout methods and onDestroyView can cancel the running countdown.
            smsTimerNew = SMSTimerNew.sendSMSBindPhone(getActivity().getApplicationContext(), xy_bind_txt_yzm, phone);
        }else if (id==getIDResId("xy_bindphone_btn_bind")){ //绑定
            bindPhone(null);
        }
    }

    /**
     * Public static so BindCallback, which has no fragment fields of its own, can save the
     * submitted number.
     */
    public static  String phone;
    //绑定手机号
    private void bindPhone(String pass){
        phone = xy_bind_et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_sjhbnwk")));
            return ;
        }

        String yzm = xy_bind_et_yzm.getText().toString().trim();
        if (TextUtils.isEmpty(yzm)){
            mCallback.showToast(getString(getStringResId("xy_bindphone_hint_yzm")));
            return ;
        }
        mCallback.showLoadingView();
        HttpUtils.postAccountPhoneNumber(mContext,phone, yzm,new BindCallback(BindPhoneFragment.this,true));
    }

    private void bindPhoneLayout(){
        xy_bind_et_phone.setText("");
        xy_bind_et_phone.setEnabled(true);
        xy_bind_et_yzm.setText("");
        if (smsTimerNew !=null) smsTimerNew.cancelTimer();
        xy_bind_txt_yzm.setEnabled(true);
        // Passing an int calls TextView.setText(int resid), so the looked-up id is shown as that
        // string resource.
        xy_bind_btn_bind.setText(getStringResId("xy_fragment_bindphone_title"));
    }

    /**
     * The disabled field keeps the prefilled number from being edited; the code button is reset to
     * its "get code" label in case a countdown had changed it.
     */
    private void changePhoneLayout(String openId){
        if (!TextUtils.isEmpty(openId)){
            xy_bind_et_phone.setText(openId);
        }
        xy_bind_et_phone.setEnabled(false); //更换手机号只能发到本手机上 不能改输入框
        xy_bind_et_yzm.setText("");
        if (smsTimerNew !=null) smsTimerNew.cancelTimer();
        xy_bind_txt_yzm.setText(getStringResId("xy_fragment_bindphone_hqyzm"));
        xy_bind_txt_yzm.setEnabled(true);
        xy_bind_btn_bind.setText(getStringResId("xy_fragment_bindphone_ghsjh"));
    }
    /**
     * Same reset as bindPhoneLayout, with an editable empty field, the "get code" label restored
     * and its own button label.
     */
    private void bindNewPhoneLayout(){
        xy_bind_et_phone.setText("");
        xy_bind_et_phone.setEnabled(true);
        xy_bind_et_yzm.setText("");
        if (smsTimerNew !=null) smsTimerNew.cancelTimer();
        xy_bind_txt_yzm.setText(getStringResId("xy_fragment_bindphone_hqyzm"));
        xy_bind_txt_yzm.setEnabled(true);
        xy_bind_btn_bind.setText(getStringResId("xy_fragment_bindphone_bdxsjh"));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown tied to xy_bind_txt_yzm once that view is gone.
        if (smsTimerNew !=null) smsTimerNew.cancelTimer();
    }
}
