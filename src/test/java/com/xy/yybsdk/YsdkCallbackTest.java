package com.xy.yybsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.shell.WxLoginDbDao;
import com.tencent.ysdk.shell.WxLoginRet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** YSDKCallback's switch over failed login flags: each shows its toast (or none) and logs out. */
@RunWith(RobolectricTestRunner.class)
public class YsdkCallbackTest {

    @Test
    public void failedFlagsToastAndLogOut() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        YYBSDKHelper.getInstance().mActivity = a;
        YYBSDKHelper.getInstance().mContext = a;
        YSDKApi.init();
        Object[][] flags = {{1001, "用户取消QQ授权，请重试"}, {1002, "QQ登录失败，请重试"}, {1003, "QQ登录异常，请重试"},
                {1004, "手机未安装QQ，请安装后重试"}, {1005, "手机手Q版本太低，请升级后重试"}, {2000, "手机未安装微信，请安装后重试"},
                {2001, "手机微信版本太低，请升级后重试"}, {2002, "用户取消微信授权，请重试"}, {2003, "用户拒绝了授权，请重试"},
                {2004, "微信登录失败，请重试"}, {3100, "您尚未登录或者之前的登录已过期，请重试"},
                {3101, "您的账号没有进行实名认证，请实名认证后重试"}, {3103, "您的账号没有进行实名认证，请完成实名认证后重试"},
                {3104, "免登录校验失败，请重启重试"}, {3105, "您已退出登录，请重新登录"}, {100105, null}};
        for (Object[] f : flags) {
            WxLoginRet record = new WxLoginRet();
            WxLoginDbDao.saveLoginRet(record);
            ShadowToast.reset();
            UserLoginRet ret = new UserLoginRet();
            ret.ret = 1;
            ret.flag = (Integer) f[0];
            new YSDKCallback().OnLoginNotify(ret);
            assertEquals(f[1], ShadowToast.getTextOfLatestToast());
            assertNotSame("logged out after " + f[0], record, WxLoginDbDao.readLastLoginRet());
        }
    }
}
