/*
 * Hosts the SDK's login and account screens as fragments inside one translucent, fullscreen
 * activity. The int under SHOW_TAG_FRAGMENT picks the first screen in onCreate. After that, the
 * fragments drive navigation by calling back through ApiCallback: the show* methods swap screens,
 * backFragment and closeFragment leave them, and loginSuccess, exitGame and realNameNotify end the
 * activity. mFragments tracks what this activity has added, so back, close and finish can tear it
 * down; closing a root screen (login, reset password, phone register) ends the activity. login()
 * chooses between carrier one-tap login through RichAuth, auto login from saved credentials, or a
 * manual screen.
 */
package com.zalbetix.sdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;
import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.callback.ApiCallback;
import com.zalbetix.sdk.callback.LoginBaseCallback;
import com.zalbetix.sdk.ui.XYBaseImpl;
import com.zalbetix.sdk.ui.fragment.BindPhoneFragment;
import com.zalbetix.sdk.ui.fragment.ChangePwdNewFragment;
import com.zalbetix.sdk.ui.fragment.LoginFragment;
import com.zalbetix.sdk.ui.fragment.PhoneNextFragment;
import com.zalbetix.sdk.ui.fragment.PhoneRegisterFragment;
import com.zalbetix.sdk.ui.fragment.RealNameFragment;
import com.zalbetix.sdk.ui.fragment.ResetPwdFragment;
import com.zalbetix.sdk.ui.fragment.ResetPwdNextFragment;
import com.zalbetix.sdk.ui.fragment.UserCenterFragment;
import com.zalbetix.sdk.ui.view.LoadingView;
import com.zalbetix.sdk.util.JJUtils;
import com.xy.group.util.LogUtils;
import com.zalbetix.sdk.util.MenuUtil;
import com.xy.group.XYGameSDK;
import com.xy.group.data.BaseCache;
import com.xy.group.http.client.XYHttpClient;
import com.xy.group.util.ToastUtils;
import com.xy.group.view.ProgressDialog;
import com.xy.group.xysdk.model.init.InitParams;
import com.xy.group.xysdk.model.init.MSDKInitManager;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity implements ApiCallback, LoadingView.onDismissListener {

    /**
     * Set while login() scans the saved login records; the branch that reads the default record
     * declares a local of the same name, so this field is not updated there.
     */
    public String login_source;

    /**
     * Intent extra key read in onCreate; a missing extra reads as 0 and, like any value not
     * matched there, finishes the activity.
     */
    public static final String SHOW_TAG_FRAGMENT = "SHOW_TAG_FRAGMENT";

    /**
     * The FRAGMENT_TAG values serve two roles: LOGIN, PHONE_LOGIN, REAL_NAME and USER_CENTER are
     * values of SHOW_TAG_FRAGMENT, and EXIT and REAL_NAME are also the result codes passed to
     * setResult by exitGame and realNameNotify.
     */
    public static final int FRAGMENT_TAG_LOGIN = 31;
    public static final int FRAGMENT_TAG_REAL_NAME = 35;
    public static final int FRAGMENT_TAG_EXIT = 34;
    public static final int FRAGMENT_TAG_USER_CENTER = 48;// 用户中心
    public static final int FRAGMENT_TAG_PHONE_LOGIN = 43;// 手机登录

    /**
     * Container names resolved to view ids at runtime; NO_LOGO holds the reset-password,
     * bind-phone, change-password and real-name screens, NAME_LOGIN the login, phone, phone-next
     * and user-center screens.
     */
    protected static final String LAYOUT_FL_NO_LOGO = "xy_xyyx_new_view";
    protected static final String LAYOUT_FL_NAME_LOGIN = "xy_xyyx_main_fl_login";

    /**
     * Keys written into the result intent by exitGame and realNameNotify.
     */
    public static final String ACTIVITY_SEND_DATA = "ACTIVITY_SEND_DATA";
    public static final String ACTIVITY_SEND_CODE = "ACTIVITY_SEND_CODE";
    public static final String ACTIVITY_SEND_MSG = "ACTIVITY_SEND_MSG";
    /**
     * Static, so it is shared across instances; it is set false when carrier pre-login fails, and
     * nothing here sets it back.
     */
    public static boolean isPhone = true;


    // 是否正在显示加载动画
    private boolean isShowLoading;
    // 加载动画布局
    private LoadingView mLoadingL;

    /**
     * Latest instance of each screen. isRootFragment compares against mLoginF, mResetPwdF and
     * mPhoneRegisterF. The bind-phone, change-password and real-name screens are built once and
     * reused; the others are rebuilt on each show.
     */
    private LoginFragment mLoginF;
    private PhoneRegisterFragment mPhoneRegisterF;
    private BindPhoneFragment mBindPhoneF;
    private RealNameFragment mRealNameF;
    private ChangePwdNewFragment mChangePwdNewF;
    private UserCenterFragment mUserCenterF;
    private ResetPwdFragment mResetPwdF;
    private PhoneNextFragment mPhoneNextF;
    private ResetPwdNextFragment mResetPwdNextF;
    /**
     * Fragments added and not yet removed; a set, so re-showing a reused screen does not add a
     * duplicate. An empty set makes removeFragment and closeFragment finish the activity.
     */
    private final HashSet<Fragment> mFragments = new HashSet<>();

    /**
     * 获取根布局视图
     *
     * @return the FrameLayout value
     */
    private FrameLayout getRootLayout() {
        // Uses the decor view so the loading overlay covers the whole window, not just the content
        // area; returns null before a window exists.
        if (getWindow() == null) {
            return null;
        }
        FrameLayout rootView = (FrameLayout) getWindow().getDecorView();
        if (rootView == null) {
            rootView = findViewById(android.R.id.content);
        }
        return rootView;
    }

    /**
     * 判断是否存在Fragment
     *
     * @return 是否存在
     */
    private boolean isAddFragment() {
        for (Fragment fragment : mFragments) {
            if (fragment != null && fragment.isAdded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为根目录Fragment
     *
     * @param fragment
     * @return
     */
    private boolean isRootFragment(Fragment fragment) {
        // Compares with equals against the current root references, so an earlier instance of a
        // root screen that has since been rebuilt no longer counts as root.
        if (fragment.equals(mLoginF)) {
            return true;
        } else if (fragment.equals(mResetPwdF)) {
            return true;
        } else if (fragment.equals(mPhoneRegisterF)) {
            return true;
        }
        return false;
    }

    /**
     * 移除所有子页面；isAll为false时保留根目录页面
     */
    private void removeAllFragment(boolean isAll) {
        // Full teardown used by finish: every tracked fragment that is still added is removed,
        // then tracking is cleared.
        if (isAll) {
            for (Fragment fragment : mFragments) {
                if (fragment != null && fragment.isAdded()) {
                    // commitAllowingStateLoss lets the removal run even after state was saved, for
                    // example during finish, at the cost of it not being restored.
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
            mFragments.clear();
            return;
        }

        // 移除某个子页面（除根目录页面）
        ArrayList<Fragment> mRemoveList = new ArrayList<>();
        for (Fragment fragment : mFragments) {
            if (fragment != null && !isRootFragment(fragment)) {
                mRemoveList.add(fragment);
                if (fragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        }

        for (Fragment fragment : mRemoveList) {
            mFragments.remove(fragment);
        }
    }

    /**
     * 移除某个Fragment页
     *
     * @param fragment
     */
    private void removeBaseFragment(Fragment fragment) {
        // Accepts null because the first screen is shown with no caller fragment. It never
        // finishes the activity, since its callers show a replacement right after.
        if (fragment == null) {
            return;
        }
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        mFragments.remove(fragment);
    }

    /**
     * 移除某个Fragment页
     *
     * @param fragment
     */
    private void removeFragment(Fragment fragment) {
        // Unlike removeBaseFragment, this finishes once nothing is tracked. Example: with {login,
        // phoneNext} tracked, going back from phoneNext leaves {login} and the activity stays;
        // going back from login leaves the set empty and the activity finishes.
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        mFragments.remove(fragment);

        if (mFragments.size() <= 0) {
            finish();
        }
    }

    /**
     * 添加Fragment
     *
     * @param fragment
     */
    protected void addFragment(Fragment fragment, String name) {
        // Skips a fragment that is already added, since adding the same instance twice throws
        // IllegalStateException.
        if (fragment.isAdded()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().add(JJUtils.getIDResId(this, name), fragment)
                .commitAllowingStateLoss();
        mFragments.add(fragment);
    }

    /**
     * 替换显示Fragment
     *
     * @param fragment
     * @param name
     */
    protected void replaceFragment(Fragment fragment, String name) {
        // replace drops whatever else sits in that container, but those fragments stay in
        // mFragments, which is why the removal loops check isAdded before removing.
        getSupportFragmentManager().beginTransaction().replace(JJUtils.getIDResId(this, name), fragment)
                .commitAllowingStateLoss();
        mFragments.add(fragment);
    }

    /**
     * 返回按键的行为
     */
    @Override
    public void onBackPressed() {
        // Finishes only when no tracked fragment is added; otherwise the press is ignored because
        // super is not called, and screens are left through backFragment or closeFragment instead.
        if (!isAddFragment()) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(JJUtils.getLayoutResId(this, "xy_activity_xyyx_main"));
        // 隐藏底部虚拟按键
        MenuUtil.hideBottomUIMenu(this);
        Intent mIntent = getIntent();
        if (mIntent == null) {
            finish();
            return;
        }
        // Defaults to 0 when the extra is absent, and that value finishes the activity below.
        int type = mIntent.getIntExtra(SHOW_TAG_FRAGMENT, 0);
        LogUtils.d("---------activity----------show------" + type);
        if (type <= 0) {
            finish();
            return;
        }

        // The first screen comes from the tag: login(0) skips the align-login path, phone login
        // opens registration in non-login mode, and real name passes the status from
        // ACTIVITY_SEND_DATA with back hidden.
        if (type == FRAGMENT_TAG_LOGIN) {
            // 显示正常登录
            login(0);
        } else if (type == FRAGMENT_TAG_PHONE_LOGIN) {
            // 普通手机号登录
            showPhoneRegisterView(null, false);
        } else if (type == FRAGMENT_TAG_REAL_NAME) {
            // 实名认证
            showRealNameFragment(null, mIntent.getStringExtra(ACTIVITY_SEND_DATA), true);
        } else if (type == FRAGMENT_TAG_USER_CENTER) {
            // 显示用户中心
            showUserCenterFragment(null);
        } else {
            // Any unknown tag closes the activity rather than showing an empty container.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 监听最上层页面销毁关闭
     *
     * @param fragment 关闭的Fragment
     */
    @Override
    public void closeFragment(Fragment fragment) {
        // A root screen closing ends the activity. Any other screen closing removes every non-root
        // fragment, not only the one passed in, returning to the root that is still tracked.
        // Example: with {login, bindPhone, changePwd} tracked, closing changePwd leaves {login}.
        // If the activity was opened on a non-root screen such as user center, the set empties and
        // the activity finishes.
        if (isRootFragment(fragment)) {
            // 关闭根目录，直接关闭本Activity
            finish();
            return;
        }
        // 移除所有子页面，除根目录页面
        removeAllFragment(false);
        if (mFragments.size() <= 0) {
            finish();
        }

    }

    @Override
    public void finish() {
        // Fragments are removed before finishing, then the slide-right exit animation replaces the
        // default transition. Calling this again on an empty set is harmless.
        removeAllFragment(true);
        super.finish();
        overridePendingTransition(JJUtils.getAnimResId(this, "xy_push_right_in"),
                JJUtils.getAnimResId(this, "xy_push_right_out"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the bottom navigation on pause and resume, so it stays hidden after the user comes
        // back to the activity.
        MenuUtil.hideBottomUIMenu(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MenuUtil.hideBottomUIMenu(this);
    }

    @Override
    public void loginSuccess(JSONObject mObj) {
        LogUtils.d("登录通知**********" + mObj);
        LogUtils.d("success msg: " + XYHttpClient.msg);
        // 登录成功，退出
        BaseCache.CACHE.put("user_info", mObj.toString());
        XYGameSDK.getInstance().loginNotify(0, mObj);
        XYBaseImpl.getInstance().loginSuccessNotify(mObj);
        finish();
    }

    @Override
    public void showPhoneRegisterView(Fragment fragment, boolean isLogin) {
        // Builds a fresh instance each time, drops the calling fragment from the manager and from
        // tracking, then replaces the login container's content.
        mPhoneRegisterF = PhoneRegisterFragment.newInstance(this, isLogin);
        removeBaseFragment(fragment);
        replaceFragment(mPhoneRegisterF, LAYOUT_FL_NAME_LOGIN);
    }

    @Override
    public void showPhoneRegisterNext(Fragment fragment, String mPhone) {
        mPhoneNextF = PhoneNextFragment.newInstance(this, mPhone);
        removeBaseFragment(fragment);
        replaceFragment(mPhoneNextF, LAYOUT_FL_NAME_LOGIN);
    }

    @Override
    public void showResetPwdView(Fragment fragment) {
        mResetPwdF = ResetPwdFragment.newInstance(this);
        removeBaseFragment(fragment);
        replaceFragment(mResetPwdF, LAYOUT_FL_NO_LOGO);
    }

    @Override
    public void showLoginView(Fragment fragment, boolean isBack) {
        mLoginF = LoginFragment.newInstance(this, isBack);
        removeBaseFragment(fragment);
        replaceFragment(mLoginF, LAYOUT_FL_NAME_LOGIN);

        LogUtils.d("*********调用星游sdk登录界面************");
    }

    @Override
    public void showResetPwdNext(Fragment fragment, String userName) {
        mResetPwdNextF = ResetPwdNextFragment.newInstance(this, userName);
        removeBaseFragment(fragment);
        replaceFragment(mResetPwdNextF, LAYOUT_FL_NO_LOGO);
    }

    @Override
    public void showBindPhoneFragment(Fragment fragment, String tag) {
        // Reused once created, so the tag passed on later calls is ignored and the first one
        // stays.
        if (mBindPhoneF == null) {
            mBindPhoneF = BindPhoneFragment.newInstance(this, tag);
        }
        removeBaseFragment(fragment);
        replaceFragment(mBindPhoneF, LAYOUT_FL_NO_LOGO);
    }

    @Override
    public void showUserCenterFragment(Fragment fragment) {
        mUserCenterF = UserCenterFragment.newInstance(this);
        removeBaseFragment(fragment);
        replaceFragment(mUserCenterF, LAYOUT_FL_NAME_LOGIN);
    }

    @Override
    public void showChangePwdView(Fragment fragment) {
        if (mChangePwdNewF == null) {
            mChangePwdNewF = ChangePwdNewFragment.newInstance(this);
        }
        removeBaseFragment(fragment);
        replaceFragment(mChangePwdNewF, LAYOUT_FL_NO_LOGO);
    }

    @Override
    public void showRealNameFragment(Fragment fragment, String status, boolean hideBack) {

        // Also reused: status and hideBack only take effect on the first call.
        if (mRealNameF == null) {
            mRealNameF = RealNameFragment.newInstance(this, status, hideBack);
        }
        removeBaseFragment(fragment);
        replaceFragment(mRealNameF, LAYOUT_FL_NO_LOGO);
    }

    @Override
    public void backFragment(Fragment fragment) {
        // Goes through removeFragment, so leaving the last tracked screen closes the activity.
        removeFragment(fragment);
    }


    /**
     * 显示 加载动画
     */
    @Override
    public void showLoadingView() {
        // Skips the overlay when the activity is already finishing.
        if (JJUtils.isFinishing(this)) {
            LogUtils.d("showLoadingView Activity == null");
            return;
        }
        // The flag stops a second overlay from stacking. It is set even when no root layout is
        // found, and only hideLoadingView clears it.
        if (isShowLoading) {
            return;
        }
        isShowLoading = true;

        // This activity is the dismiss listener, so the overlay's own dismissal reaches
        // loadViewDismiss and then hideLoadingView.
        mLoadingL = new LoadingView(this, this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLoadingL.setLayoutParams(params);

        FrameLayout mContentLayout = getRootLayout();
        if (mContentLayout == null) {
            return;
        }
        mContentLayout.addView(mLoadingL);
    }

    /**
     * 隐藏 加载动画
     */
    @Override
    public void hideLoadingView() {
        if (mLoadingL != null) {
            // Failures while removing the overlay are caught, and the flag is reset in every case,
            // so the next showLoadingView can run.
            try {
                mLoadingL.removeLoading();
                FrameLayout mContentLayout = getRootLayout();
                if (mContentLayout != null) {
                    mContentLayout.removeView(mLoadingL);
                }
                mLoadingL = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isShowLoading = false;
    }

    @Override
    public void loadViewDismiss() {
        hideLoadingView();
    }

    @Override
    public void exitGame(int code) {
        // Reuses the launching intent as result data: the code goes under ACTIVITY_SEND_DATA with
        // result code 34.
        Intent mIntent = getIntent();
        mIntent.putExtra(ACTIVITY_SEND_DATA, code);
        setResult(FRAGMENT_TAG_EXIT, mIntent);
        finish();
    }

    @Override
    public void realNameNotify(boolean isSuccess, String msg) {
        LogUtils.d("实名验证通知**********" + msg);
        Intent mIntent = getIntent();
        // The result carries the boolean under ACTIVITY_SEND_CODE and the message under
        // ACTIVITY_SEND_DATA, with result code 35.
        mIntent.putExtra(ACTIVITY_SEND_CODE, isSuccess);
        mIntent.putExtra(ACTIVITY_SEND_DATA, msg);
        setResult(FRAGMENT_TAG_REAL_NAME, mIntent);
        finish();
    }

    @Override
    public void showToast(String msg) {
        // Builds a custom centred toast from an inflated layout; msg is parsed as HTML, using the
        // flagged fromHtml on API 24 and up and the one-argument form before that.
        Toast toast = new Toast(getApplicationContext());
        View mContent = View.inflate(this, JJUtils.getLayoutResId(this, "xy_view_toast"), null);
        TextView mTextView = mContent.findViewById(JJUtils.getIDResId(this, "xy_toast_txt"));
        toast.setView(mContent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTextView.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        } else {
            mTextView.setText(Html.fromHtml(msg));
        }
        // 设置toast显示在屏幕中间
        toast.setGravity(Gravity.CENTER, 0, 0);
        // 设置toast显示时间长度
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void skipBrowser(String url) {
        // Opens url with ACTION_VIEW; startActivity throws ActivityNotFoundException when no app
        // can handle the URI.
        Intent mIntent = new Intent();
        mIntent.setAction("android.intent.action.VIEW");
        mIntent.setData(Uri.parse(url));
        startActivity(mIntent);
    }

    /**
     * Shown while pre-login runs and dismissed in both pre-login callbacks.
     */
    private ProgressDialog loadingDialog;

    @Override
    public void preLogin() {
        // Pre-login decides the path. On success it continues to localPhoneLogin, which shows the
        // carrier one-tap page. On failure it marks isPhone false, closes any auth page and falls
        // back to phone registration in login mode.
        loadingDialog = new ProgressDialog(BaseActivity.this);
        loadingDialog.show();
        RichAuth.getInstance().preLogin(BaseActivity.this, new PreLoginCallback() {
            @Override
            public void onPreLoginSuccess() {
                RichLogUtil.e("预登录成功");
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        loadingDialog.dismiss();
                        localPhoneLogin();
                    }
                }.start();
            }

            @Override
            public void onPreLoginFailure(String error) {
                RichLogUtil.e("预登录失败:" + error);
                loadingDialog.dismiss();
                isPhone = false;
                RichAuth.getInstance().closeOauthPage();
                showPhoneRegisterView(null, true);
            }
        });
    }

    /**
     * Removes the phone-register screen first so it does not stay tracked under the auth page,
     * configures that page, then starts RichAuth login. A token leads to localLogin; a token
     * failure falls back to phone registration.
     */
    private void localPhoneLogin() {
        if (this.mPhoneRegisterF != null) {
            removeBaseFragment(this.mPhoneRegisterF);
        }
        // Supplies the agreement and privacy URLs shown on the auth page and the app id sent with
        // the token.
        final InitParams initParams = MSDKInitManager.getInstance().getMultiConfig(this, "");
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        builder.setAuthContentView(XYBaseImpl.getInstance().getContentView(this, JJUtils.getLayoutResId(this, "xy_view_oauth")));
        builder.setStatusBar(0, true);
        builder.setFitsSystemWindows(true);
        builder.setNumberColor(JJUtils.getColorResId(this, "black"));
        builder.setNumberSize(25, true);
        builder.setNumberOffsetX(0);
        builder.setNumFieldOffsetY(70);
        builder.setLoginBtnBg(JJUtils.getDrawableResId(this, "xy_shape_solid_sdk_20_yellow"));
        builder.setLoginBtnText("本机号码一键登录");
        builder.setLoginBtnTextSize(15);
        builder.setLoginBtnTextBold(false);
        builder.setLoginBtnWidth(300);
        builder.setLoginBtnHight(40);
        builder.setLoginBtnTextColor(Color.WHITE);
        builder.setLogBtnOffsetY(140);
        builder.setLogBtnMarginLeft(30);
        builder.setLogBtnMarginRight(30);
        // The agreement box starts unticked; onCheckboxChecked answers with a toast asking the
        // user to tick it.
        builder.setProtocolSelected(false);
        builder.setCheckTipText("请勾选同意服务条款");
        builder.setProtocol("用户协议", initParams.getAgreementUrl());
        builder.setSecondProtocol("隐私政策", initParams.getPrivacyUrl());
        builder.setPrivacyContentText("阅读并同意用户协议、隐私政策、$$运营商条款$$");
        builder.setPrivacyBookSymbol(true);
        builder.setPrivacyAnimationBoolean(true);
        builder.setPrivacyColor(0xffffc220, 0xff666666);
        builder.setPrivacyOffsetY(20);
        builder.setPrivacyOffsetY_B(25);
        builder.setPrivacyMarginLeft(30);
        builder.setPrivacyMarginRight(30);
        builder.setPrivacyTextSize(12);
        builder.setClauseBaseColor(0xff666666);
        builder.setClauseColor(0xffffc220);
        builder.setIsGravityCenter(false);
        builder.setCheckBoxLocation(0);
        builder.setCheckBoxImageWidth(14);
        builder.setCheckBoxImageheight(14);
        builder.setPrivacyNavBgColor(0xFF0000FF);
        builder.setPrivacyNavTextColor(0xFF0000FF);
        builder.setPrivacyNavTextSize(15);
        builder.setPrivacyNavReturnBackClauseLayoutResID(JJUtils.getLayoutResId(this, "xy_view_title"));
        // Shows the auth page as a 300 by 300 window in the txDialog style, with no back button.
        builder.setAuthPageWindowMode(true).setAuthPageWindowWith(300).setAuthPageWindowHight(300).setAuthPageWindowOffsetX(0).setAuthPageWindowOffsetY(0).setAuthPageWindowThemeId(JJUtils.getStyleResId(this, "txDialog")).setAuthPageWindowBottom(0).setBackButton(false);
        builder.setAutoClosAuthPage(true);
        builder.setAppLanguageType(0);
        UIConfigBuild mUiConfig = builder.build();
        RichAuth.getInstance().login(this, new TokenCallback() {
            @Override
            public void onBackPressedListener() {
            }

            @Override
            public void onCheckboxChecked(Context context, JSONObject jsonObject) {
                ToastUtils.show(BaseActivity.this, "请勾选同意《用户协议》与《隐私政策》");
            }

            @Override
            public void onOtherLoginWayResult() {
                LogUtils.d("txSdk ---> login ---> 使用其他方式登录回调");
            }

            @Override
            public void onTokenSuccessResult(String token, String carrier) {
                LogUtils.d("txSdk ---> login ---> appId: " + initParams.getTencentSdkAppId() + ", carrier: " + carrier);
                // 本地登录
                JSONObject mObject = new JSONObject();
                JSONObject mExtraObj = new JSONObject();
                try {
                    mObject.put("sdkappid", initParams.getTencentSdkAppId());
                    mObject.put("carrier", carrier);
                    mObject.put("token", token);

                    mExtraObj.put("source", "SJ");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                localLogin(mObject, mExtraObj);
            }

            /**
             * token获取失败回调
             * @param msg 错误信息
             */
            @Override
            public void onTokenFailureResult(String msg) {
                LogUtils.d("txSdk ---> loginFail ---> error: " + msg);
                showPhoneRegisterView(null, true);
            }

            @Override
            public void onLoginClickStart(Context context, JSONObject jsonObject) {
            }

            @Override
            public void onLoginClickComplete(Context context, JSONObject jsonObject) {
            }
        }, mUiConfig);
    }

    public void localLogin(JSONObject mObject, JSONObject mExtraObj) {
        // The outcome returns through a LoginBaseCallback built with this activity and the extra
        // data, for example to loginSuccess.
        HttpUtils.postLocalLogin(this, mObject, new LoginBaseCallback(this, this, mExtraObj));
    }

    // 星游账号登录
    @Override
    public void login(int thirdPhone) {
        // Picks a login path. thirdPhone 1 sends an align login flagged is_aut_login. Otherwise,
        // with no default record, the saved list decides: the first record with source "SJ" opens
        // phone registration, "KD" opens account login, and records with empty or other sources
        // are skipped; if none matches, or the list is empty, pre-login starts. With a default
        // record, saved credentials log in automatically, or the phone registration screen opens
        // when they are incomplete.
        LogUtils.d("BaseActivity---->login");
        LogUtils.d("*********调用星游sdk登录************");
        JSONObject mObjLast = BaseCache.CACHE.getPREloginDef();
        ArrayList<JSONObject> list = BaseCache.CACHE.getPREAllLogin();
        // A null list is handled here only for the log line.
        LogUtils.d("BaseActivity ---> list size " + (list == null ? 0 : list.size()));

        if (thirdPhone == 1) {
            JSONObject mAutoLogin = new JSONObject();
            try {
                mAutoLogin.put("is_aut_login", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtils.postAlignLogin(this, new LoginBaseCallback(this, this, thirdPhone, mAutoLogin));
            return;
        }

        if (mObjLast == null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    try {
                        // getString throws JSONException when "source" is missing; the exception
                        // is caught and the loop moves to the next record. Example:
                        // [{source:""},{source:"KD"}] skips the first record and opens account
                        // login.
                        login_source = list.get(i).getString("source");

                        if (TextUtils.isEmpty(login_source)) {
                            continue;
                        } else if (login_source.equals("SJ")) {
                            this.showPhoneRegisterView(null, false);
                            return;
                        } else if (login_source.equals("KD")) {
                            this.showLoginView(null, false);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // No saved record tells how it logged in: as with none saved.
                this.preLogin();
            } else {
                this.preLogin();
                return;
            }
        } else {
            String login_source = mObjLast.optString("source");
            // A phone record needs both mobile and access_token to auto-login through
            // postPhoneQuick; if either is missing, phone registration opens instead.
            if (!TextUtils.isEmpty(login_source) && login_source.equals("SJ")) {

                if (!TextUtils.isEmpty(mObjLast.optString("mobile"))
                        && !TextUtils.isEmpty(mObjLast.optString("access_token"))) {
                    JSONObject mObject = new JSONObject();
                    JSONObject mExtraObj = new JSONObject();
                    try {
                        mObject.put("mobile", mObjLast.optString("mobile"));
                        mObject.put("access_token", mObjLast.optString("access_token"));

                        mExtraObj.put("mobile", mObjLast.optString("mobile"));
                        mExtraObj.put("access_token", mObjLast.optString("access_token"));
                        mExtraObj.put("source", "SJ");
                        mExtraObj.put("is_aut_login", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HttpUtils.postPhoneQuick(this, mObject, new LoginBaseCallback(this, this, mExtraObj));
                } else {
                    this.showPhoneRegisterView(null, false);
                }
            } else if (TextUtils.isEmpty(mObjLast.optString("user_name"))
                    || TextUtils.isEmpty(mObjLast.optString("user_password"))) {
                this.showPhoneRegisterView(null, false);
            } else {
                // Account auto login sends is_login "1". The extra records the credentials with
                // source "KD" so the callback knows how the login was made.
                JSONObject mObject = new JSONObject();
                JSONObject mExtraObj = new JSONObject();
                try {
                    mObject.put("user_name", mObjLast.optString("user_name"));
                    mObject.put("user_password", mObjLast.optString("user_password"));
                    mObject.put("is_login", "1");

                    mExtraObj.put("user_name", mObjLast.optString("user_name"));
                    mExtraObj.put("user_password", mObjLast.optString("user_password"));
                    mExtraObj.put("source", "KD");
                    mExtraObj.put("is_aut_login", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(mObjLast.optString("user_password"))) {
                    HttpUtils.postLogin(this, mObject, new LoginBaseCallback(this, this, mExtraObj));
                }
            }
        }
    }

    // 星游账号切换账号
    @Override
    public void switchAccount() {
    }
}
