/*
 * Shows a themed dialog with a scrollable message and one button. onCreate builds the view, then
 * binds the text and the click listener. Pressing the button dismisses the dialog and calls
 * XYGameSDK's backToLoginCallback.
 */
package com.xy.group.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xy.group.XYGameSDK;
import com.xy.group.util.ResUtil;

/**
 * 防沉迷提示弹窗
 */

public class AntiDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tv_anti_content;
    private Button btn_off_line;

    private String str_content;

    /**
     * Only stores the context and message here, because the views don't exist until setContentView
     * runs in onCreate.
     */
    public AntiDialog(Context context, String content) {
        super(context, ResUtil.getStyleResId(context, "DialogStyle"));
        mContext = context;
        str_content = content;
    }

    private void initData() {
        // A null or empty message keeps whatever text the layout itself holds.
        if (!TextUtils.isEmpty(str_content)) {
            tv_anti_content.setText(str_content);
        }
        btn_off_line.setOnClickListener(this);
    }

    private void initView() {
        setContentView(ResUtil.getLayoutResId(mContext, "xy_dialog_anti_addiction"));
        tv_anti_content = findViewById(ResUtil.getIdResId(mContext, "xy_tv_addiction_content"));
        // Lets a long message scroll inside the TextView instead of being cut off.
        tv_anti_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        btn_off_line = findViewById(ResUtil.getIdResId(mContext, "xy_btn_off_line"));
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == ResUtil.getIdResId(mContext, "xy_btn_off_line")) {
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
