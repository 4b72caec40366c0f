package com.zalbetix.sdk.ui.floatview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalbetix.sdk.util.JJUtils;

/**
 * 在游戏界面上显示悬浮球，点击交给 OnFloatBallClickListener（打开用户中心）
 */
public class FloatBallManager {

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    private final Activity mActivity;
    private final FloatBallCfg mBallCfg;
    private final FloatMenuCfg mMenuCfg;
    private OnFloatBallClickListener mListener;
    private ImageView mBall;

    public FloatBallManager(Activity activity, FloatBallCfg ballCfg, FloatMenuCfg menuCfg) {
        mActivity = activity;
        mBallCfg = ballCfg;
        mMenuCfg = menuCfg;
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        mListener = listener;
    }

    public void show() {
        mBall = (ImageView) View.inflate(mActivity, JJUtils.getLayoutResId(mActivity, "xy_view_float_ball"), null);
        mBall.setImageDrawable(mBallCfg.mIcon);
        mBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFloatBallClick();
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mBallCfg.mSize, mBallCfg.mSize,
                mBallCfg.mGravity.mGravity);
        params.topMargin = mBallCfg.mOffsetY;
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mBall, params);
    }

    public void hide() {
        if (mBall != null && mBall.getParent() != null) {
            ((ViewGroup) mBall.getParent()).removeView(mBall);
        }
    }

    /**
     * 点击悬浮球直接打开用户中心，不展开菜单，所以没有打开的菜单需要收起
     */
    public void closeMenu() {
    }
}
