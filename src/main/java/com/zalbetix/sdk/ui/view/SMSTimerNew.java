package com.zalbetix.sdk.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.xy.group.http.api.HttpManager;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;
import com.xy.group.util.ToastUtils;

/**
 * 获取短信验证码：向服务器请求验证码，并在按钮上倒计时 60 秒，期间按钮不可点。
 * 验证码类型 vcode_type：2 绑定手机，3 找回密码，4 修改密码，7 手机号登录。
 */
public class SMSTimerNew extends CountDownTimer {

    private final Context mContext;
    private final TextView mTextView;
    private final CharSequence mText;

    private SMSTimerNew(Context context, TextView textView) {
        super(60 * 1000L, 1000L);
        mContext = context;
        mTextView = textView;
        mText = textView.getText();
    }

    public static SMSTimerNew sendSMSPhoneRegister(Context context, TextView textView, String phone) {
        SMSTimerNew timer = new SMSTimerNew(context, textView).begin();
        new HttpManager(context).getMessageCode(phone, "7", timer.callBack());
        return timer;
    }

    public static SMSTimerNew sendSMSBindPhone(Context context, TextView textView, String phone) {
        SMSTimerNew timer = new SMSTimerNew(context, textView).begin();
        new HttpManager(context).getMessageCode(phone, "2", timer.callBack());
        return timer;
    }

    public static SMSTimerNew sendSMSFindPwd(Context context, TextView textView, String phone, String userName) {
        SMSTimerNew timer = new SMSTimerNew(context, textView).begin();
        new HttpManager(context).getMessageCodePwd(phone, "3", userName, timer.callBack());
        return timer;
    }

    public static SMSTimerNew sendSMSResetPwd(Context context, TextView textView, String phone, String userName) {
        SMSTimerNew timer = new SMSTimerNew(context, textView).begin();
        new HttpManager(context).getMessageCodePwd(phone, "4", userName, timer.callBack());
        return timer;
    }

    private SMSTimerNew begin() {
        mTextView.setEnabled(false);
        start();
        return this;
    }

    /**
     * 请求失败或服务器拒绝时提示原因并恢复按钮
     */
    private OpenCallBack callBack() {
        return new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData.getCode() != 200) {
                    cancelTimer();
                    ToastUtils.show(mContext, responseData.getMsg());
                }
            }

            @Override
            public void onFail(int state, String msg) {
                cancelTimer();
                ToastUtils.show(mContext, msg);
            }
        };
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setEnabled(true);
    }

    public void cancelTimer() {
        cancel();
        onFinish();
    }
}
