/*
 * Shows a ban notice whose only button ends the app. After onCreate loads the layout and binds the
 * message and listener, a click dismisses the dialog, finishes the host Activity and terminates
 * the process.
 */
package com.xy.group.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xy.group.util.ResUtil;

/**
 * 封禁弹窗管理的按钮: 退出游戏 (点击后退出客户端)
 */

public class BannedDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView tv_banned_content;
    private Button btn_banned_confirm;


    private String str_content;

    /**
     * The context must be an Activity, because onClick casts it to one in order to finish it.
     */
    public BannedDialog(Context context, String content) {
        super(context, ResUtil.getStyleResId(context, "DialogStyle"));
        mContext = context;
        str_content = content;
    }

    private void initData() {

        // With null or empty content, the layout's default text stays.
        if (!TextUtils.isEmpty(str_content)) {
            tv_banned_content.setText(str_content);
        }
        btn_banned_confirm.setOnClickListener(this);

    }

    private void initView() {
        setContentView(ResUtil.getLayoutResId(getContext(), "xy_dialog_banned"));

        tv_banned_content = findViewById(ResUtil.getIdResId(getContext(), "xy_tv_banned_content"));
        // Long ban reasons scroll within the TextView.
        tv_banned_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        btn_banned_confirm = findViewById(ResUtil.getIdResId(getContext(), "xy_btn_banned_confirm"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == ResUtil.getIdResId(getContext(), "xy_btn_banned_confirm")) {
            dismiss();
            ((Activity) mContext).finish();
            // System.exit does not return, so the process ends here with status 0 instead of
            // waiting for the Activity to finish normally.
            System.exit(0);
        }
    }
}
