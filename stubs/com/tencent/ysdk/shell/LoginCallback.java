package com.tencent.ysdk.shell;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

/**
 * Stands in for the YSDK's callback of the steps a login check can ask for.
 */
public interface LoginCallback {
    void onVisitorLogin();

    void onAddictInstructions(AntiAddictRet ret);

    void onNotRegisterRealName();

    void onNeedRegisterRealName();

    void onGuestLogin(int loginType);
}
