package com.zalbetix.sdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.zalbetix.sdk.callback.XYBaseCallback;
import com.zalbetix.sdk.ui.XYBaseImpl;
import com.zalbetix.sdk.util.JJUtils;

/**
 * 退出游戏确认框（与 ExitFragment 同一布局）：退出 → 退出回调 0；取消 → 回调 203，留在游戏
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

    public ExitDialog(Activity activity) {
        super(activity, JJUtils.getStyleResId(activity, "DialogStyle"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JJUtils.getLayoutResId(getContext(), "xy_fragment_exit"));
        findViewById(JJUtils.getIDResId(getContext(), "xy_exit_btn_exit")).setOnClickListener(this);
        findViewById(JJUtils.getIDResId(getContext(), "xy_exit_btn_cancel")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == JJUtils.getIDResId(getContext(), "xy_exit_btn_exit")) {
            XYBaseImpl.getInstance().exitNotify(XYBaseCallback.CODE_SUCCESS);
        } else {
            XYBaseImpl.getInstance().exitNotify(XYBaseCallback.CODE_FAILURE);
        }
    }
}
