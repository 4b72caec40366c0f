/*
 * Shows the account-and-password login screen. getContentView inflates the layout and binds click
 * listeners, initData pre-fills the fields from cached logins and builds a drop-down of cached
 * accounts, and onClick sends each tap either to the host callback or to a login request.
 * newInstance stores the Context and the back-button flag in static fields, so it must run before
 * the fragment is shown, and each call replaces those values for every instance. The drop-down and
 * its arrow icon share mPopupWindow, which exists only when at least one cached record has source
 * "KD"; otherwise the arrow is hidden.
 */
package com.zalbetix.sdk.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.callback.LoginBaseCallback;
import com.zalbetix.sdk.ui.activity.BaseActivity;
import com.zalbetix.sdk.ui.adapter.EditPopAdapter;
import com.zalbetix.sdk.util.JJUtils;
import com.xy.group.util.LogUtils;
import com.xy.group.data.BaseCache;
import com.xy.group.http.api.ApiUrl;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号登录界面
 */
public class LoginFragment extends BaseLogoFragment implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    /**
     * Static, so it is shared by all instances and overwritten by each newInstance call; the login
     * request and the orientation check both read it.
     */
    private static Context mContext;

    private Button xy_login_btn_login;
    public EditText xy_login_et_user;
    public EditText xy_login_et_pwd;
    private ImageView iv_login_back;
    private ImageView iv_login_gs;
    private ImageView xy_login_iv_popwindow;
    private EditPopAdapter mPopAdapter;
    private ListPopupWindow mPopupWindow;
    private TextView xy_login_tv_zhaohui;
    private ImageView xy_login_pwd_ishide;

    //隐藏注册返回按钮
    private static boolean isHideBack = false;
    //保存账号分类
    public String login_source;
    /**
     * True while the password is masked; each tap on the eye icon flips it.
     */
    private boolean isHideFirst = true;
    /**
     * Set by setDefUserPwd: it becomes "KD" when any cached record has that source, otherwise it
     * holds the last record's source (empty when that record has none), and it stays null for an
     * empty cache.
     */
    public String account_source;

    /**
     * Stores both arguments in static fields that initData and onClick read later, then returns a
     * fragment built with no arguments.
     */
    public static LoginFragment newInstance(Context context, boolean rIsHideBack) {
        mContext = context;
        isHideBack = rIsHideBack;
        return new LoginFragment();
    }

    @Override
    protected View getContentView() {

        // Views are found by resource name through getIDResId, so each id string here must match
        // an id in the xy_fragment_login layout.
        View view = inflate("xy_fragment_login");
        iv_login_back = view.findViewById(getIDResId("xy_iv_login_back"));
        iv_login_gs = view.findViewById(getIDResId("xy_iv_login_gs"));
        xy_login_et_user = view.findViewById(getIDResId("xy_login_et_user"));
        xy_login_et_pwd = view.findViewById(getIDResId("xy_login_et_pwd"));
        xy_login_tv_zhaohui = view.findViewById(getIDResId("xy_login_tv_wjpwd"));
        xy_login_btn_login = view.findViewById(getIDResId("xy_login_btn_login"));
        xy_login_iv_popwindow = view.findViewById(getIDResId("xy_login_iv_popwindow"));
        xy_login_pwd_ishide = view.findViewById(getIDResId("xy_login_pwd_ishide"));

        // All these clicks come back to this fragment and are dispatched by id in onClick(int);
        // the back arrow gets its listener later, in initData.
        xy_login_tv_zhaohui.setOnClickListener(this);
        xy_login_btn_login.setOnClickListener(this);
        xy_login_iv_popwindow.setOnClickListener(this);
        xy_login_pwd_ishide.setOnClickListener(this);
        iv_login_gs.setOnClickListener(this);

        return view;
    }

    @Override
    protected void initData() {
        // The code treats records whose source is "KD" as account logins and those with "SJ" as
        // phone logins.
        ArrayList<JSONObject> list = BaseCache.CACHE.getPREAllLogin();
        LogUtils.d("LoginFragment ---> list size: " + list.size());

        if (list.size() > 0){
            setDefUserPwd(list);
            // account_source is "KD" here only when some cached record has that source (see
            // setDefUserPwd), so the drop-down is built only in that case.
            if (account_source.equals("KD")){
                xy_login_iv_popwindow.setVisibility(View.VISIBLE);
                // Removes phone records from the list in place, and i-- makes up for the shift
                // after each remove. For [KD, SJ, SJ, KD]: at i=1 the SJ is removed and i drops to
                // 0, the loop moves back to 1 and removes the second SJ, and the list ends as [KD,
                // KD].
                for(int i = 0; i < list.size(); i++){
                    try {
                        JSONObject jsonObject = list.get(i);
                        // getString throws for a record with no source, which skips only that
                        // record; login_source keeps the last value read.
                        login_source = jsonObject.getString("source");
                        if (!TextUtils.isEmpty(login_source)){
                            if (login_source.equals("SJ")){
                                list.remove(i);
                                i--;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mPopAdapter = new EditPopAdapter(list,getActivity());
                mPopupWindow = new ListPopupWindow(getActivity(),null,JJUtils.getStyleResId(getActivity(), "xy_style_list_popstyle"));
                // Width and offsets are given in dp and converted to pixels. Landscape uses a 220
                // dp list shifted 34 dp left, and portrait a 210 dp list shifted 8 dp right; both
                // sit 3 dp below the user field.
                if (isLandscape(mContext)){
                    mPopupWindow.setWidth(dp2px(220));
                    mPopupWindow.setVerticalOffset(dp2px(3));//对齐下拉框底部
                    mPopupWindow.setHorizontalOffset(-dp2px(34));//对齐下拉框左边
                }else {
                    mPopupWindow.setWidth(dp2px(210));
                    mPopupWindow.setVerticalOffset(dp2px(3));//对齐下拉框底部
                    mPopupWindow.setHorizontalOffset(dp2px(8));//对齐下拉框左边
                }

                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setAdapter(mPopAdapter);
                // Modal, so the popup receives all touches, and a tap outside it closes the list
                // and fires onDismiss.
                mPopupWindow.setModal(true);
                // The offsets set above are measured from the user field.
                mPopupWindow.setAnchorView(xy_login_et_user);
                //设置选中时的背景
                mPopupWindow.setListSelector(getResources().getDrawable(getDrawableResId("xy_de_list_item_pop")));
                //设置背景
                Drawable drawable = getResources().getDrawable(getDrawableResId("xy_bg_radius_white"));
                mPopupWindow.setBackgroundDrawable(drawable);
                mPopupWindow.setOnItemClickListener(this);
                mPopupWindow.setOnDismissListener(this);

                // After the adapter's remove action, the list is closed and both fields are
                // cleared, so the removed entry is not left pre-filled.
                mPopAdapter.setOnClickRemoveListener(new EditPopAdapter.OnClickRemoveListener() {
                    @Override
                    public void OnClickRemove() {
                        mPopupWindow.dismiss();
                        xy_login_et_user.setText("");
                        xy_login_et_pwd.setText("");
                    }
                });
            }else {
                xy_login_iv_popwindow.setVisibility(View.GONE);
            }

        }else {
            xy_login_iv_popwindow.setVisibility(View.GONE);
        }

        //设置返回按钮是否隐藏
        if (isHideBack){
            iv_login_back.setVisibility(View.GONE);
        }else {
            iv_login_back.setOnClickListener(this);
        }
    }

    @Override
    protected void onClick(int id) {
        // Every action goes through the host callback, so taps made before it is attached are
        // ignored.
        if (mCallback == null){
            return;
        }
        // Back and the service-centre icon sit in a separate if-chain from the rest. The ids
        // differ, so at most one branch runs for a tap.
        if (id == getIDResId("xy_iv_login_back")){
            // The second argument is the inverse of BaseActivity.isPhone.
            if (BaseActivity.isPhone){
                mCallback.showPhoneRegisterView(this,false);
            }else {
                mCallback.showPhoneRegisterView(this,true);
            }
        }else if (id == getIDResId("xy_iv_login_gs")){
            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
        }

        if (id == getIDResId("xy_login_tv_wjpwd")){
            //找回密码
            mCallback.showResetPwdView(this);
        }else if (id == getIDResId("xy_login_btn_login")){
            // Drops a tap that JJUtils judges too soon after the previous one, so a double tap
            // does not send two login requests.
            if (JJUtils.isFastDoubleClick()){
                return;
            }
            // Both values are trimmed, so input made only of spaces counts as empty and triggers
            // the matching toast.
            String user = xy_login_et_user.getText().toString().trim();
            String pwd = xy_login_et_pwd.getText().toString().trim();

            if (TextUtils.isEmpty(user)){
                mCallback.showToast(getString(getStringResId("xy_login_et_user")));
                return;
            }
            if (TextUtils.isEmpty(pwd)){
                mCallback.showToast(getString(getStringResId("xy_login_et_pwd")));
                return;
            }

            // loginJson is the request body, with is_login "1". cacheJson goes to
            // LoginBaseCallback tagged with source "KD" and is_aut_login false, and it uses the
            // keys that setDefUserPwd and onItemClick read.
            JSONObject loginJson = new JSONObject();
            JSONObject cacheJson = new JSONObject();
            try {
                loginJson.put("user_name",user);
                loginJson.put("user_password",pwd);
                loginJson.put("is_login","1");

                cacheJson.put("user_name",user);
                cacheJson.put("user_password",pwd);
                cacheJson.put("source", "KD");
                cacheJson.put("is_aut_login", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtils.d("LoginFragment ---> login user: " + user);

            HttpUtils.postLogin(mContext,loginJson,new LoginBaseCallback(mContext, mCallback, cacheJson));
        }else if (id == getIDResId("xy_login_iv_popwindow")){
            // Reachable only while the arrow is visible, and initData shows the arrow only after
            // it has created mPopupWindow.
            if (mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
                xy_login_iv_popwindow.setImageResource(getDrawableResId("xy_ic_pull_down"));
            }else {
                mPopupWindow.show();
                // The list is read after show() because ListPopupWindow provides it only while
                // showing; the null check covers the case where it is absent.
                ListView listView = mPopupWindow.getListView();
                if (listView != null) listView.setVerticalScrollBarEnabled(false);
                xy_login_iv_popwindow.setImageResource(getDrawableResId("xy_ic_pull_up"));
            }
        }else if (id == getIDResId("xy_login_pwd_ishide")){
            // Swaps the eye icon and the field's masking through the base-class helpers, then
            // records the new state.
            if (isHideFirst){
                showPassword(xy_login_pwd_ishide, xy_login_et_pwd);
                isHideFirst = false;
            }else {
                hidePassword(xy_login_pwd_ishide,xy_login_et_pwd);
                isHideFirst = true;
            }

            // Moves the caret to the end after the toggle, so typing continues after the last
            // character.
            int length = xy_login_et_pwd.getText().toString().length();
            xy_login_et_pwd.setSelection(length);
        }
    }

    /**
     * Fills both fields from the first record whose source is "KD" and stops there. It also leaves
     * account_source set, and initData reads that value right after the call.
     */
    private void setDefUserPwd(ArrayList<JSONObject> list) {
        for (JSONObject jsonObject : list){
            account_source = jsonObject.optString("source");
            if (!TextUtils.isEmpty(account_source)){
                if (account_source.equals("KD")){
                    try {
                        xy_login_et_user.setText(jsonObject.getString("user_name"));
                        xy_login_et_pwd.setText(jsonObject.getString("user_password"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Runs however the list closes, including outside taps and item picks, so the arrow always
     * returns to the pull-down icon.
     */
    @Override
    public void onDismiss() {
        xy_login_iv_popwindow.setImageResource(getDrawableResId("xy_ic_pull_down"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is cast to JSONObject, as the adapter was built from that list. Only "KD"
        // records change the fields, and an empty password clears the field so the previous
        // account's password is not kept.
        mPopupWindow.dismiss();
        JSONObject jsonObject = (JSONObject) mPopAdapter.getItem(position);
        String source = jsonObject.optString("source");
        if (!JJUtils.isEmpty(source)){
            if (source.equals("KD")){
                xy_login_et_user.setText(jsonObject.optString("user_name"));
                if (!TextUtils.isEmpty(jsonObject.optString("user_password"))){
                    xy_login_et_pwd.setText(jsonObject.optString("user_password"));
                }else {
                    xy_login_et_pwd.setText("");
                }
            }
        }
    }

    /**
     * Since ORIENTATION_LANDSCAPE is 2, the landscape branch returns true and the portrait branch
     * returns false. Square or undefined orientation also gives false.
     */
    public static boolean isLandscape(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return mConfiguration.ORIENTATION_LANDSCAPE == 2;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return mConfiguration.ORIENTATION_LANDSCAPE != 2;
        }
        return false;
    }

    /**
     * Uses the system display density and rounds by adding 0.5 before truncating. At density 2.75,
     * 3 dp gives 8.25 + 0.5 = 8.75, which becomes 8 px.
     */
    public static int dp2px(float dpVal) {
        return (int) (dpVal * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

}
