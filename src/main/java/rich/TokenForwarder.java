/*
 * Receives token results from the auth flow and passes them on to the caller's TokenCallback held
 * by RichAuth, then closes the auth page when the UI config asks for auto-close. The callback
 * always runs before the page is closed, and a missing callback or config just skips that step.
 */
package rich;

import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.callback.TokenResultCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;

public class TokenForwarder implements TokenResultCallback {
    public final RichAuth auth;

    public TokenForwarder(RichAuth auth) {
        this.auth = auth;
    }

    /**
     * 获取token失败
     */
    @Override
    public void getTokenFailure(String callBackResult) {
        TokenCallback tokenCallback = auth.tokenCallback;
        if (tokenCallback != null) {
            tokenCallback.onTokenFailureResult(callBackResult);
        }
        UIConfigBuild uiConfigBuild = auth.uiConfigBuild;
        if (uiConfigBuild != null) {
            if (uiConfigBuild.isAutoClosAuthPage()) {
                auth.closeOauthPage();
            }
        }
    }

    /**
     * 获取token 成功
     */
    @Override
    public void getTokenSuccess(String callBackResult) {
        TokenCallback tokenCallback = auth.tokenCallback;
        if (tokenCallback != null) {
            RichLogUtil.e(auth.operatorType);
            // Maps the operator code to a carrier name, e.g. "2" gives "mobile" and any code other
            // than 1 to 3 gives "unknown"; operatorType must be non-null or equals throws.
            String carrier = auth.operatorType.equals("1") ? "telecom" :
                    auth.operatorType.equals("2") ? "mobile" :
                            auth.operatorType.equals("3") ? "unicom" : "unknown";
            tokenCallback.onTokenSuccessResult(callBackResult,carrier);
        }
        UIConfigBuild uiConfigBuild = auth.uiConfigBuild;
        if (uiConfigBuild != null) {
            if (uiConfigBuild.isAutoClosAuthPage()) {
                auth.closeOauthPage();
            }
        }
    }

}
