/*
 * Shows a single agreement page in a WebView: the title and URL come from static fields that
 * PrivatyUtil sets just before starting this activity, and the close button finishes it. A URL of
 * "0" leaves the WebView blank while the title still shows, and on destroy the WebView is detached
 * and then destroyed.
 */
package com.xy.group.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.group.util.LogUtils;
import com.xy.group.util.ResUtil;

/**
 * 用户协议或者隐私政策的界面
 */
public class PrivacyPolicyActivity extends Activity implements View.OnClickListener {
    private TextView     text_privacy_title;
    private LinearLayout web_view_container;
    private ImageView    iv_close;

    private WebView  web_view;


    private void initView() {
        // 标题
        text_privacy_title = this.findViewById(ResUtil.getIdResId(this, "text_privacy_title"));
        // .webView的容器
        web_view_container = this.findViewById(ResUtil.getIdResId(this, "web_view_container"));
        // 关闭按钮
        iv_close = this.findViewById(ResUtil.getIdResId(this, "text_privacy_close"));
        // The close button's id is resolved by name at runtime, so onClick compares against the
        // same lookup.
        iv_close.setOnClickListener(this);


        // WebView
        web_view = new WebView(getApplicationContext());
        // The WebView is built in code with the application context and sized to fill its
        // container.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        web_view.setLayoutParams(layoutParams);
        web_view.setWebViewClient(new WebViewClient());
        // 标题显示
        text_privacy_title.setText(PrivatyUtil.titleText);
        // 容器添加，Url打开方式添加
        web_view_container.addView(web_view);
        // "0" is treated as no URL: the WebView stays attached but empty.
        if (PrivatyUtil.openUrl.equals("0")) {
            LogUtils.d("openUrl url is null");
            return;
        }
        web_view.loadUrl(PrivatyUtil.openUrl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getIdResId(this, "text_privacy_close")) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResUtil.getLayoutResId(this, "activity_privacy_policy"));
        // initView must follow setContentView, because the view lookups search the layout just
        // set.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its container before destroy so it is no longer attached
        // when torn down.
        web_view_container.removeAllViews();
        web_view.destroy();
    }
}
