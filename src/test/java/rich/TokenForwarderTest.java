package rich;

import static org.junit.Assert.assertEquals;

import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenForwarderTest {
    final StringBuilder log = new StringBuilder();
    final RichAuth auth = new RichAuth() {
        @Override
        public void closeOauthPage() {
            log.append("closed ");
        }
    };

    void setUp(String operatorType, boolean autoClose) {
        auth.operatorType = operatorType;
        auth.uiConfigBuild = new UIConfigBuild.Builder().setAutoClosAuthPage(autoClose).build();
        auth.tokenCallback = (TokenCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{TokenCallback.class},
                (proxy, method, args) -> log.append(method.getName()).append(Arrays.toString(args)).append(' '));
    }

    @Test
    public void successMapsOperatorToCarrierAndClosesWhenAutoClose() {
        String[] types = {"1", "2", "3", "4"};
        for (int i = 0; i < types.length; i++) {
            setUp(types[i], i % 2 == 0);
            new TokenForwarder(auth).getTokenSuccess("t" + i);
        }
        assertEquals("onTokenSuccessResult[t0, telecom] closed onTokenSuccessResult[t1, mobile] "
                + "onTokenSuccessResult[t2, unicom] closed onTokenSuccessResult[t3, unknown] ", log.toString());
    }

    @Test
    public void failureReportsThenClosesWhenAutoClose() {
        setUp(null, true);
        new TokenForwarder(auth).getTokenFailure("no SIM");
        setUp(null, false);
        new TokenForwarder(auth).getTokenFailure("late");
        // without a callback or config nothing is called
        auth.tokenCallback = null;
        auth.uiConfigBuild = null;
        new TokenForwarder(auth).getTokenFailure("none");
        new TokenForwarder(auth).getTokenSuccess("none");
        assertEquals("onTokenFailureResult[no SIM] closed onTokenFailureResult[late] ", log.toString());
    }
}
