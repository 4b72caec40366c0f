package com.tencent.ysdk.module.user;

/**
 * Stands in for the YSDK's listener of a user-info query.
 */
public interface UserRelationListener {
    void OnRelationNotify(UserRelationRet ret);
}
