package com.zalbetix.sdk.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalbetix.sdk.util.JJUtils;

/**
 * 网页弹窗（用户协议、隐私政策）：标题加网页，页内链接仍在弹窗内打开
 */
public class WebViewDialog extends Dialog {

    private final String mTitle;
    private final String mUrl;

    public WebViewDialog(Context context, String title, String url) {
        super(context, JJUtils.getStyleResId(context, "DialogStyle"));
        mTitle = title;
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setContentView(JJUtils.getLayoutResId(context, "xy_dialog_web_view"));
        ((TextView) findViewById(JJUtils.getIDResId(context, "xy_tv_web_view_title"))).setText(mTitle);
        findViewById(JJUtils.getIDResId(context, "xy_tv_web_view_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WebView webView = findViewById(JJUtils.getIDResId(context, "xy_web_view_content"));
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mUrl);
    }
}
