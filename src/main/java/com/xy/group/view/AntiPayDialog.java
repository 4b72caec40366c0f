/*
 * Shows the payment-limit message in its own layout with a confirm button. It keeps the same
 * onCreate order as the other dialogs here, looking up views before binding data, and confirming
 * dismisses it and calls XYGameSDK's backToLoginCallback.
 */
package com.xy.group.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xy.group.XYGameSDK;
import com.xy.group.util.ResUtil;

/**
 * 防沉迷提示弹窗
 */

public class AntiPayDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tv_pay_anti_content;
    private Button btn_pay_anti_confirm;

    private String str_content;

    public AntiPayDialog(Context context, String content) {
        super(context, ResUtil.getStyleResId(context, "DialogStyle"));
        mContext = context;
        str_content = content;
    }

    private void initData() {
        // Null or empty content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(str_content)) {
            tv_pay_anti_content.setText(str_content);
        }
        btn_pay_anti_confirm.setOnClickListener(this);
    }

    private void initView() {
        // Unlike AntiDialog, resources are resolved through getContext(), the dialog's own
        // context, and the message TextView gets no scrolling movement method.
        setContentView(ResUtil.getLayoutResId(getContext(), "xy_dialog_anti_pay"));
        tv_pay_anti_content = findViewById(ResUtil.getIdResId(getContext(), "xy_tv_pay_addiction_content"));
        btn_pay_anti_confirm = findViewById(ResUtil.getIdResId(getContext(), "xy_btn_pay_anti_confirm"));
    }


    @Override
    public void onClick(View view) {
        // The button id is resolved again by name at click time and compared with the clicked
        // view.
        if (view.getId() == ResUtil.getIdResId(getContext(), "xy_btn_pay_anti_confirm")) {
            dismiss();
            XYGameSDK.getInstance().backToLoginCallback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }
}
