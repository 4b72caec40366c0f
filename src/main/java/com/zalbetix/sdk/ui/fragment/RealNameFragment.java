/*
 * Shows a real-name verification form (a name and an ID number), posts it to the server, and
 * reports the result to the host through mCallback. newInstance stores the context and login flag
 * in static fields and also packs the status and flag into the fragment arguments. initData reads
 * the status and flag back from those arguments and wires listeners on the views found in
 * getContentView. On a successful verification the entered values are also saved locally through
 * UserDataConfig, where UserCenterFragment can later read them.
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
import com.zalbetix.sdk.util.JJUtils;
import com.xy.group.util.LogUtils;
import com.xy.group.http.api.ApiUrl;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;

public class RealNameFragment extends BaseNewFragment {

    /**
     * Bundle keys for the status string and the login-flow flag passed through setArguments.
     */
    private static final String REAL_NAME_STATUS = "REAL_NAME_STATUS";
    private static final String REAL_NAME_IS_LOGINFRAGMENT = "REAL_NAME_IS_LOGINFRAGMENT";

    /**
     * Static, so every instance shares the context from the latest newInstance call; it is used
     * for the HTTP request and the local storage writes.
     */
    private static Context mContext;
    /**
     * Static like mContext, so a later newInstance call overwrites it for all instances until
     * initData reloads it from this fragment's own arguments.
     */
    private static boolean isHide;

    private ImageView iv_real_name_back;
    private ImageView iv_real_name_gs;
    private TextView xy_tv_real_name_phone;
    private EditText xy_realname_et_realname;
    private EditText xy_realname_et_realnum;
    private Button xy_realname_btn_tjrz;
    private String status = "";


    public static RealNameFragment newInstance(Context context, String status, boolean isLoginFragment) {
        RealNameFragment fragment = new RealNameFragment();
        mContext = context;
        isHide = isLoginFragment;
        Bundle args = new Bundle();
        args.putString(REAL_NAME_STATUS, status);
        args.putBoolean(REAL_NAME_IS_LOGINFRAGMENT, isHide);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getContentView() {
        View contentView = inflate("xy_fragment_realname_next");
        iv_real_name_back = contentView.findViewById(getIDResId("xy_iv_real_name_back"));
        iv_real_name_gs = contentView.findViewById(getIDResId("xy_iv_real_name_gs"));
        xy_tv_real_name_phone = contentView.findViewById(getIDResId("xy_tv_real_name_phone"));
        xy_realname_et_realname = contentView.findViewById(getIDResId("xy_real_name_et_realname"));
        xy_realname_et_realnum = contentView.findViewById(getIDResId("xy_real_name_et_real_num"));
        xy_realname_btn_tjrz = contentView.findViewById(getIDResId("xy_real_name_confirm_btn"));
        return contentView;
    }

    @Override
    protected void initData() {
        status = getArguments().getString(REAL_NAME_STATUS);
        LogUtils.d("RealNameFragment--->" + status);
        // When the screen is opened from the login flow (true), the back button is hidden and gets
        // no listener, so the user cannot return to the user center from here; a missing argument
        // counts as false.
        isHide = getArguments().getBoolean(REAL_NAME_IS_LOGINFRAGMENT, false);

        xy_realname_btn_tjrz.setOnClickListener(this);
        if (isHide) {
            iv_real_name_back.setVisibility(View.GONE);
        } else {
            iv_real_name_back.setOnClickListener(this);
        }

        iv_real_name_gs.setOnClickListener(this);
    }

    @Override
    protected void onClick(int viewId) {
        // Every branch goes through mCallback, so clicks do nothing until a callback is attached.
        if (mCallback == null) {
            return;
        }
        if (viewId == getIDResId("xy_iv_real_name_back")) {
            mCallback.showUserCenterFragment(this);
        } else if (viewId == getIDResId("xy_iv_real_name_gs")) {
            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
        }else if (viewId == getIDResId("xy_real_name_confirm_btn")) {
            // Repeated taps in quick succession are dropped so one tap sends only one verification
            // request.
            if (JJUtils.isFastDoubleClick()) {
                return;
            }

            // Only the ID number is trimmed; the name is checked, sent and stored exactly as
            // typed.
            String et_realname = xy_realname_et_realname.getText().toString();
            String et_realnum = xy_realname_et_realnum.getText().toString().trim();
            if (!TextUtils.isEmpty(et_realname) && !TextUtils.isEmpty(et_realnum)) {
                HttpUtils.postRealNameAuth(mContext, et_realname, et_realnum, new OpenCallBack() {

                    @Override
                    public void onFail(int i, String str) {
                        // A transport failure shows the error text and reports a failed
                        // verification with no data.
                        mCallback.showToast(str);
                        mCallback.realNameNotify(false, null);
                    }

                    @Override
                    public void onSuccess(ResponseData responseData) {
                        // A response can arrive but still be a rejection; only code 200 counts as
                        // verified, and the response data is forwarded to the callback.
                        if (responseData.getCode() == 200) {
                            mCallback.realNameNotify(true, responseData.getData());
                            LogUtils.d("status=" + status);

                            // These are the values UserCenterFragment falls back to when the
                            // cached login record has neither a real name nor an ID number.
                            UserDataConfig.putUserIdName(mContext, et_realname);
                            UserDataConfig.putUserIdCard(mContext, et_realnum);
                        } else {
                            // On rejection the form is shown again with the same status and the
                            // login flag set to true, so the reopened screen hides its back
                            // button.
                            mCallback.showRealNameFragment(null, status, true);
                            mCallback.showToast(responseData.getMsg());
                        }
                    }
                });
            } else {
                mCallback.showToast(getString(getStringResId("xy_dialog_sfxxnotnull")));
            }
        }
    }


}
