package com.xy.group.util;

import android.view.View;
import android.view.WindowManager;

/**
 * Screen adaptation for the SDK's own windows.
 */
public class AdapterUtil {

    /**
     * Hides the navigation bar (it comes back on a swipe) for the window these params are set on.
     */
    public static void hideBottomUIMenu(WindowManager.LayoutParams lp) {
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
    }
}
