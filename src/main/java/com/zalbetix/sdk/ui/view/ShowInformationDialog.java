package com.zalbetix.sdk.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbetix.sdk.util.JJUtils;

/**
 * 信息提示框：标题加一或两行信息（已绑定的手机号；已实名的姓名和身份证号）
 */
public class ShowInformationDialog extends Dialog {

    private final String mTitle;
    private final String mFirst;
    private final String mSecond;

    public ShowInformationDialog(Context context, String title, String first) {
        this(context, title, first, null);
    }

    public ShowInformationDialog(Context context, String title, String first, String second) {
        super(context, JJUtils.getStyleResId(context, "DialogStyle"));
        mTitle = title;
        mFirst = first;
        mSecond = second;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setContentView(JJUtils.getLayoutResId(context, "xy_dialog_show_information"));
        ((TextView) findViewById(JJUtils.getIDResId(context, "xy_tv_show_info_title"))).setText(mTitle);
        ((TextView) findViewById(JJUtils.getIDResId(context, "xy_tv_show_info_first"))).setText(mFirst);
        TextView second = findViewById(JJUtils.getIDResId(context, "xy_tv_show_info_second"));
        if (mSecond == null) {
            second.setVisibility(View.GONE);
        } else {
            second.setText(mSecond);
        }
        findViewById(JJUtils.getIDResId(context, "xy_btn_show_info_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
