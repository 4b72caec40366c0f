package com.zalbetix.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 隐藏底部虚拟按键（沉浸式全屏）
 */
public class MenuUtil {

    private static final int FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;

    public static void hideBottomUIMenu(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(FLAGS);
    }

    /**
     * 用于对话框窗口的参数
     */
    public static void hideBottomUIMenu(Context context, WindowManager.LayoutParams params) {
        params.systemUiVisibility = FLAGS;
    }
}
