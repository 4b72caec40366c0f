/*
 * Builds a full-screen, translucent, non-cancellable dialog in code, with a centered spinner whose
 * drawable is looked up by name. The window attributes and content are all set in the constructor,
 * so the dialog is ready to show without an onCreate override.
 */
package com.xy.group.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.xy.group.util.AdapterUtil;

/**
 * Loading弹窗
 */
public class LoadingProgressDialog extends Dialog {
    private ProgressBar bar;
    private Context mContext;
    private WindowManager.LayoutParams lp;

    public LoadingProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        // The same attributes object is passed to AdapterUtil.hideBottomUIMenu, edited, and then
        // written back with setAttributes.
        lp = getWindow().getAttributes();

        AdapterUtil.hideBottomUIMenu(lp);

        lp.gravity = Gravity.CENTER;
        // Dims what is behind the dialog by half, while the dialog itself stays fully opaque.
        lp.dimAmount = 0.5f;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
        setCancelable(false);
        try {
            RelativeLayout layout = new RelativeLayout(mContext);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            setContentView(layout);
            layout.setBackgroundColor(Color.TRANSPARENT);

            bar = new ProgressBar(mContext);
            bar.setIndeterminateDrawable(mContext.getResources().getDrawable(
                    getDrawableResId(mContext, "xy_bg_progressbar")));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);//设置进度条大小
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            bar.setLayoutParams(params);
            layout.addView(bar);
        } catch (Exception e) {
        }
    }

    /**
     * Resolves a drawable id by name in the package of the dialog's own context. getIdentifier
     * returns 0 when no such name exists, and 0 is also returned if the lookup throws.
     */
    protected int getDrawableResId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
