/*
 * Shows a two-button privacy prompt over an Activity. Cancel closes the dialog, finishes the
 * Activity and ends the process; confirm closes it and opens the shared agreement dialog held by
 * PrivatyUtil. The layout and view ids are looked up by resource name through ResUtil.
 */
package com.xy.group.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.xy.group.util.ResUtil;

/**
 * Describe: 隐私协议弹出框
 */
public class WarmPromptDialog extends Dialog implements View.OnClickListener {

    /**取消按钮，确定按钮*/
    private Button btn_Cancel, btn_Confirm;

    /**调用隐私协议弹出框的Activity*/
    private Activity mActivity;

    public WarmPromptDialog(Context context) {
        super(context, ResUtil.getStyleResId(context, "DialogStyle"));
        // The cast throws ClassCastException unless context is an Activity, and the Activity is
        // needed later for finish() and for every name lookup.
        this.mActivity = (Activity) context;
    }

    public WarmPromptDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResUtil.getIdResId(mActivity, "xy_btn_cancel")) {
            dismiss();
            mActivity.finish();
            // System.exit(0) ends the whole process, so nothing after this runs.
            System.exit(0);
        } else if (view.getId() == ResUtil.getIdResId(mActivity, "xy_btn_confirm")) {
            dismiss();
            // Reads a static field of PrivatyUtil, so that dialog has to be created before confirm
            // is pressed.
            PrivatyUtil.agreeDialog.show();  //展示隐私协议总弹出框
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before findViewById, or both lookups return null.
        setContentView(ResUtil.getLayoutResId(mActivity, "dialog_warm_prompt"));

        btn_Cancel = findViewById(ResUtil.getIdResId(mActivity, "xy_btn_cancel"));
        btn_Confirm = findViewById(ResUtil.getIdResId(mActivity, "xy_btn_confirm"));
        //为点击事件设置监听
        btn_Cancel.setOnClickListener(this);
        btn_Confirm.setOnClickListener(this);
    }
}
