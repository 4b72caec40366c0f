/*
 * Provides the shared skeleton for the SDK fragments: onCreateView inflates the layout a subclass
 * names through getLayoutId, makes the root clickable and hands it to initView, and
 * onActivityCreated later calls initData. Subclasses therefore bind views first and wire data and
 * listeners second. The host context is kept as the ApiCallback when it implements that interface.
 * Resources are found by name at runtime in the activity's package, and the password helpers swap
 * an eye icon and the text transformation together.
 */
package com.zalbetix.sdk.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zalbetix.sdk.callback.ApiCallback;

/**
 * Fragment抽象基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and left null when the attached context is not an ApiCallback; every
     * subclass call on it assumes the host implements the interface.
     */
    protected ApiCallback mCallback;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ApiCallback) {
            mCallback = (ApiCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // A clickable root consumes touches, so taps on empty areas of this fragment do not reach
        // views stacked beneath it.
        root.setClickable(true);
        // initView runs here, before the view is returned, while initData waits for
        // onActivityCreated, so views are found before any data code uses them.
        initView(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * getIdentifier returns 0 for an unknown name, and the catch also returns 0 when the lookup
     * throws, for example when getActivity() is null outside attachment; the typed variants below
     * differ only in the resource type passed.
     */
    public int getIDResId(String resId){
        try {
            return getResources().getIdentifier(resId, "id",
                    getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    protected int getLayoutResId(String resId){
        try {
            return getResources().getIdentifier(resId, "layout",
                    getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    protected int getStyleResId(String resId){
        try {
            return getResources().getIdentifier(resId, "style",
                    getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    protected int getStringResId(String resId){
        try {
            return getResources().getIdentifier(resId, "string",
                    getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    protected int getColorResId(String resId){
        try {
            return getResources().getIdentifier(resId, "color",
                    getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    protected int getDrawableResId(String resId){
        try {
            return getResources().getIdentifier(resId, "drawable",
                    getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The root gets no parent, so the caller must add it somewhere; a name that resolves to 0
     * makes View.inflate throw a resources exception.
     */
    protected View inflate(String resId){
        return View.inflate(getActivity(),getLayoutResId(resId),null);
    }

    /**
     * Paired with hidePassword: each sets both the eye icon and the transformation, and the caller
     * tracks which state is current.
     */
    public void showPassword(ImageView ishide,EditText et_pwd) {
        ishide.setImageResource(getDrawableResId("xygame_eye_open_icon"));
        et_pwd.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());// 密码改为显示
    }

    public void hidePassword(ImageView ishide, EditText et_pwd) {
        ishide.setImageResource(getDrawableResId("xygame_close_eye_icon"));
        et_pwd.setTransformationMethod(PasswordTransformationMethod
                .getInstance());// 密码改为隐藏
    }
}
