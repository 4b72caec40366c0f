/*
 * Supplies the untitled frame as the fragment layout and, during initView, inserts the subclass's
 * content view into its content FrameLayout. Clicks on any view that registers this fragment as
 * its listener are forwarded by view id to the subclass's onClick(int).
 */
package com.zalbetix.sdk.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

/**
 *    无标题基类
 *
 **/
public abstract class BaseNewFragment extends BaseFragment
        implements View.OnClickListener {

    private FrameLayout xy_base_no_title_fl_content;

    @Override
    protected int getLayoutId() {
        return getLayoutResId("xy_fragment_base_no_title");
    }

    @Override
    protected void initView(View view) {
        xy_base_no_title_fl_content = view.findViewById(getIDResId("xy_base_no_title_fl_content"));
        View v = getContentView();
        xy_base_no_title_fl_content.addView(v);
    }

    @Override
    public void onClick(View v) {
        // Subclasses compare the forwarded id against getIDResId lookups, because their ids are
        // resolved by name at runtime.
        onClick(v.getId());
    }

    protected abstract View getContentView();
    protected abstract void onClick(int id);
}
