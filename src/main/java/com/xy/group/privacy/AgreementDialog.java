package com.xy.group.privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xy.group.util.ResUtil;

/**
 * Describe: 服务条款和隐私政策弹出框. Both buttons report to the listener given by
 * setOnClickListener; the dialog itself only closes when that listener dismisses it.
 */
public class AgreementDialog extends Dialog {

    private final CharSequence content;
    private final String confirmText;
    private final String title;
    private View.OnClickListener onClickListener;

    /**
     * confirmText replaces the agree button's text; null keeps the layout's.
     */
    public AgreementDialog(Context context, CharSequence content, String confirmText, String title) {
        super(context, ResUtil.getStyleResId(context, "DialogStyle"));
        this.content = content;
        this.confirmText = confirmText;
        this.title = title;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutResId(getContext(), "xy_dialog_agreement"));
        // The agreement must be answered with a button, not dismissed with back.
        setCancelable(false);
        ((TextView) findViewById(ResUtil.getIdResId(getContext(), "xy_tv_agreement_title"))).setText(title);
        TextView tvContent = findViewById(ResUtil.getIdResId(getContext(), "xy_tv_agreement_content"));
        tvContent.setText(content);
        // Makes the spans of 《用户协议》 and 《隐私政策》 clickable.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        Button btnConfirm = findViewById(ResUtil.getIdResId(getContext(), "xy_btn_warm_confirm"));
        if (confirmText != null) {
            btnConfirm.setText(confirmText);
        }
        btnConfirm.setOnClickListener(onClickListener);
        findViewById(ResUtil.getIdResId(getContext(), "xy_btn_warm_cancel")).setOnClickListener(onClickListener);
    }
}
