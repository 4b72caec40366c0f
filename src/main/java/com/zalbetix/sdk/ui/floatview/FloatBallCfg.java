package com.zalbetix.sdk.ui.floatview;

import android.graphics.drawable.Drawable;

/**
 * 悬浮球配置：大小（px）、图标、停靠位置、纵向偏移（px）
 */
public class FloatBallCfg {

    public enum Gravity {
        LEFT_TOP(android.view.Gravity.LEFT | android.view.Gravity.TOP);

        final int mGravity;

        Gravity(int gravity) {
            mGravity = gravity;
        }
    }

    final int mSize;
    final Drawable mIcon;
    final Gravity mGravity;
    final int mOffsetY;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity, int offsetY) {
        mSize = size;
        mIcon = icon;
        mGravity = gravity;
        mOffsetY = offsetY;
    }
}
