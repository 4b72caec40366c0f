package com.tencent.ysdk.module.user;

/**
 * Stands in for the YSDK's listener of login, relation and wake-up results.
 */
public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnRelationNotify(UserRelationRet ret);

    void OnWakeupNotify(WakeupRet ret);
}
