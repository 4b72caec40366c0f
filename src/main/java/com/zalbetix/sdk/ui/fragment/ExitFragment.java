/*
 * Shows an exit confirmation inside the logo frame. The exit button passes CODE_SUCCESS to the
 * host's exitGame and the cancel button passes CODE_FAILURE, while the service icon opens the
 * service center page; all three clicks arrive through onClick(int).
 */
package com.zalbetix.sdk.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.xy.group.http.api.ApiUrl;
import com.zalbetix.sdk.callback.XYBaseCallback;

/**
 * 退出游戏
 **/
public class ExitFragment extends BaseLogoFragment {

    private ImageView iv_exit_gs;
    private Button xy_exit_btn_exit;
    private Button xy_exit_btn_cancel;


    public static ExitFragment newInstance() {
        return new ExitFragment();
    }

    @Override
    protected View getContentView() {
        View view = inflate("xy_fragment_exit");
        iv_exit_gs = view.findViewById(getIDResId("xy_iv_exit_gs"));
        xy_exit_btn_exit = view.findViewById(getIDResId("xy_exit_btn_exit"));
        xy_exit_btn_cancel = view.findViewById(getIDResId("xy_exit_btn_cancel"));

        // These two listeners are set during onCreateView, while the service icon's listener waits
        // for initData.
        xy_exit_btn_exit.setOnClickListener(this);
        xy_exit_btn_cancel.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {


        iv_exit_gs.setOnClickListener(this);

    }

    @Override
    protected void onClick(int id) {
        if (id == getIDResId("xy_iv_exit_gs")){

            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
        }else if (id == getIDResId("xy_exit_btn_exit")){ //退出游戏


            // The host receives the outcome as a code: CODE_SUCCESS here confirms exiting, and the
            // cancel branch below sends CODE_FAILURE.
            mCallback.exitGame(XYBaseCallback.CODE_SUCCESS);

        }else if (id == getIDResId("xy_exit_btn_cancel")){  //取消退出


            mCallback.exitGame(XYBaseCallback.CODE_FAILURE);

        }
    }
}
