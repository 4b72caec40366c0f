package com.tencent.ysdk.shell;

import com.tencent.ysdk.module.user.PersonInfo;

/**
 * Stands in for the YSDK backend's profile record of a user.
 */
public class PersonInfoData extends PersonInfo {
}
