/*
 * Account-center screen: shows the current account name and routes each click to the
 * change-password, switch-account, bind-phone, real-name, service-center, user-agreement or
 * privacy-policy action. initData reads the last login record from BaseCache and falls back to
 * locally stored values (those RealNameFragment saves after verification) when the real name and
 * ID number are both empty or the phone is empty. These fields decide whether the bind-phone and
 * real-name entries show the stored information in a dialog or open the matching fragment.
 * newInstance casts the context to Activity, so it must be given an Activity.
 */
package com.zalbetix.sdk.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetix.sdk.api.bean.UserDataConfig;
import com.zalbetix.sdk.ui.XYBaseImpl;
import com.zalbetix.sdk.ui.view.ShowInformationDialog;
import com.zalbetix.sdk.ui.view.WebViewDialog;
import com.zalbetix.sdk.util.JJUtils;
import com.xy.group.util.LogUtils;
import com.xy.group.data.BaseCache;
import com.xy.group.http.api.ApiUrl;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.group.xysdk.model.init.MSDKInitManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends BaseLogoFragment {

    /**
     * Loaded in initData; supplies the agreement and privacy page addresses used by the two
     * web-view dialogs.
     */
    public InitParams initParams;
    private static Activity mActivity;
    private static Context mContext;

    private TextView tv_user_account;
    private ImageView iv_user_back;
    private ImageView iv_user_gs;
    private RelativeLayout rl_change_pwd;
    private RelativeLayout rl_switch_account;
    private RelativeLayout rl_bind_phone;
    private RelativeLayout rl_real_name;
    private TextView tv_user_yhxy;
    private TextView tv_user_yszc;

    private String phone;
    private String u_name;
    private String id_card;
    private String real_name;
    /**
     * Set to this fragment in initData; the switch-account confirm button reads it to close the
     * fragment.
     */
    private WeakReference<UserCenterFragment> mWeakReference;


    public static UserCenterFragment newInstance(Context context) {
        UserCenterFragment mUserCenterFragment = new UserCenterFragment();
        mContext = context;
        mActivity = (Activity) context;
        return mUserCenterFragment;
    }

    /**
     * The dialog is shown first and its window content is then replaced, so the custom layout is
     * used instead of the default dialog layout; its tv_no view carries the question text.
     */
    private void showSwitchAccountDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(JJUtils.getLayoutResId(getContext(), "xy_view_switch_test"));
        TextView tv_msg = window.findViewById(JJUtils.getIDResId(getContext(), "tv_no"));
        tv_msg.setText("是否注销当前账户？");
        TextView tv_ok = window.findViewById(JJUtils.getIDResId(getContext(), "tv_ok"));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses the dialog, calls backswitchAccount, then closes this
                // fragment; if the weak reference has been cleared, closeFragment receives null.
                dlg.cancel();
                XYBaseImpl.getInstance().backswitchAccount();
                UserCenterFragment userCenterFragment = mWeakReference.get();
                mCallback.closeFragment(userCenterFragment);
            }
        });
        TextView tv_cancel = window.findViewById(JJUtils.getIDResId(getContext(), "tv_cancel"));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * Masks only numbers longer than 10 characters: keeps the first three and the characters at
     * positions 7 to 10, and puts four asterisks in between, so "13812345678" becomes
     * "138****5678". Anything past the eleventh character is dropped, and shorter input returns an
     * empty string.
     */
    public String maskPhoneNumber(String phoneNumber) {
        StringBuffer sb = new StringBuffer();
        if (phoneNumber.length() > 10) {
            String head = phoneNumber.substring(0, 3);
            sb.append(head);
            String middle = phoneNumber.substring(3, 7);
            sb.append(middle.replace(middle, "****"));
            String tail = phoneNumber.substring(7, 11);
            sb.append(tail);

            return sb.toString();
        } else {
            return "";
        }
    }

    @Override
    protected View getContentView() {
        View contentView = inflate("xy_fragment_user_center");
        tv_user_account = contentView.findViewById(getIDResId("xy_tv_user_account"));
        iv_user_back = contentView.findViewById(getIDResId("xy_iv_user_center_back"));
        iv_user_gs = contentView.findViewById(getIDResId("xy_iv_user_center_gs"));
        rl_change_pwd = contentView.findViewById(getIDResId("xy_rl_user_change_pwd"));
        rl_switch_account = contentView.findViewById(getIDResId("xy_rl_user_switch_account"));
        rl_bind_phone = contentView.findViewById(getIDResId("xy_rl_user_bind_phone"));
        rl_real_name = contentView.findViewById(getIDResId("xy_rl_user_real_name"));
        tv_user_yhxy = contentView.findViewById(getIDResId("xy_tv_user_center_yhxy"));
        tv_user_yszc = contentView.findViewById(getIDResId("xy_tv_user_center_yszc"));
        return contentView;
    }

    @Override
    protected void initData() {
        initParams = MSDKInitManager.getInstance().getMultiConfig(mContext, "");
        JSONObject lastLogin = BaseCache.CACHE.getPREloginDef();
        // getString throws at the first missing key and leaves the later fields unset; for
        // example, a record without "idcard" leaves id_card and real_name null, which then
        // triggers the local fallback below.
        try {
            phone = lastLogin.getString("mobile");
            u_name = lastLogin.getString("user_name");
            id_card = lastLogin.getString("idcard");
            real_name = lastLogin.getString("real_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("UserCenterFragment --- phone: " + phone + ", u_name: " + u_name + ", id_card: " + id_card + ", real_name: " + real_name);

        //如果获取身份证信息为空,从本地读取身份证信息，在读取手机号信息为空时，从本地读取手机号信息。
        if (TextUtils.isEmpty(real_name) && TextUtils.isEmpty(id_card)) {
            real_name = UserDataConfig.getUserIdName(mContext);
            id_card = UserDataConfig.getUserIdCard(mContext);
            LogUtils.d("如果获取身份证信息为空 --- id_card: " + id_card + ", real_name: " + real_name);
        }
        // The phone fallback is independent of the ID fallback above, so either one can apply
        // alone.
        if (TextUtils.isEmpty(phone)) {
            phone = UserDataConfig.getUserPhone(mContext);
            LogUtils.d("如果获取身份证信息为空 --- phone : " + phone);
        }
        mWeakReference = new WeakReference<>(this);
        iv_user_back.setOnClickListener(this);
        iv_user_gs.setOnClickListener(this);
        rl_change_pwd.setOnClickListener(this);
        rl_switch_account.setOnClickListener(this);
        rl_bind_phone.setOnClickListener(this);
        rl_real_name.setOnClickListener(this);
        tv_user_account.setText("当前账号: " + u_name);
        tv_user_yhxy.setOnClickListener(this);
        tv_user_yszc.setOnClickListener(this);
    }

    @Override
    protected void onClick(int viewId) {
        if (mCallback == null) return;

        if (viewId == getIDResId("xy_iv_user_center_back")) {
            mCallback.closeFragment(this);
        } else if (viewId == getIDResId("xy_iv_user_center_gs")) {
            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
        } else if (viewId == getIDResId("xy_rl_user_change_pwd")) {
            mCallback.showChangePwdView(this);
        } else if (viewId == getIDResId("xy_rl_user_switch_account")) {
            showSwitchAccountDialog();
        } else if (viewId == getIDResId("xy_rl_user_bind_phone")) {
            // A known phone number opens an information dialog instead of the bind screen, so it
            // cannot be bound again from here.
            if (!TextUtils.isEmpty(phone)) {
                new ShowInformationDialog(mContext, "您已绑定手机号", phone).show();
            } else {
                mCallback.showBindPhoneFragment(this, "");
            }
        } else if (viewId == getIDResId("xy_rl_user_real_name")) {
            // Both the name and the ID number must be present to count as verified; if either is
            // missing, the real-name form opens without the login flag, so its back button stays
            // visible.
            if (!TextUtils.isEmpty(real_name) && !TextUtils.isEmpty(id_card)) {
                new ShowInformationDialog(mContext, "您已完成实名认证", real_name, id_card).show();
            } else {
                mCallback.showRealNameFragment(this, "", false);
            }
        } else if (viewId == getIDResId("xy_tv_user_center_yhxy")) {
            new WebViewDialog(mContext, "用户协议", initParams.getAgreementUrl()).show();
        } else if (viewId == getIDResId("xy_tv_user_center_yszc")) {
            new WebViewDialog(mContext, "隐私政策", initParams.getPrivacyUrl()).show();
        }
    }
}
