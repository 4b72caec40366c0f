package com.tencent.ysdk.shell;

import android.content.Intent;

import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.WakeupRet;

/**
 * Stands in for the YSDK's interface of a platform's user module, as the YSDK host drives it.
 */
public interface UserModule {
    void init();

    void login();

    void logout();

    void setUserListener(UserListener listener);

    UserLoginRet getLoginRecord();

    UserLoginRet getWakeupLoginRet();

    void loginWithLaunchRecord();

    void loginWithLocalRecord(boolean isAutoLogin);

    void loginWithOtherMode();

    void loginWithUserLoginRet(UserLoginRet loginRet);

    void queryUserInfo(UserRelationListener listener);

    Object getPlatformApi();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    WakeupRet handleIntent(Intent intent);
}
