package com.zalbetix.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 请求中的加载遮罩：铺满界面挡住点击，中间转圈；点击遮罩可将其关闭
 */
public class LoadingView extends FrameLayout {

    public interface onDismissListener {
        void loadViewDismiss();
    }

    public LoadingView(Context context, final onDismissListener listener) {
        super(context);
        setBackgroundColor(Color.parseColor("#66000000"));
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.loadViewDismiss();
            }
        });
    }

    /**
     * 移除转圈
     */
    public void removeLoading() {
        removeAllViews();
    }
}
