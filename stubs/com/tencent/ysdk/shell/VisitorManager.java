package com.tencent.ysdk.shell;

import com.tencent.ysdk.libware.file.Logger;

/**
 * Stands in for the YSDK's guest-account manager. The stand-in backend has no guest accounts.
 */
public class VisitorManager {
    private static final VisitorManager instance = new VisitorManager();

    public static VisitorManager getInstance() {
        return instance;
    }

    public boolean isVisitor() {
        return false;
    }

    /**
     * Returns true when the check asks for a step before the login ends; the stand-in backend
     * sends checkFlag 0 (no step), any other flag is taken as a call for real-name registration.
     */
    public boolean handleLoginCheck(int checkFlag, String checkInfo, LoginCallback callback, boolean isVisitor) {
        if (checkFlag == 0) {
            return false;
        }
        callback.onNeedRegisterRealName();
        return true;
    }

    public void onGuestLoginFailed() {
        Logger.d("YSDK_LOGIN_GUEST", "guest login failed");
    }
}
