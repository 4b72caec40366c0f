package com.zalbetix.sdk.ui.floatview;

/**
 * 悬浮菜单配置：菜单宽度和每项大小（px）
 */
public class FloatMenuCfg {

    final int mSize;
    final int mItemSize;

    public FloatMenuCfg(int size, int itemSize) {
        mSize = size;
        mItemSize = itemSize;
    }
}
