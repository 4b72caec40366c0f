import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalor.plugin.a.f.g;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.xy.group.view.LoadingProgressDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rich.BodyRequest;
import rich.HttpClientStack;
import rich.Request2;

/**
 * One short example of each library piece (README): prints what each computed from its input.
 * Run: mvn -q test -Dtest=LibraryExamples -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExamples {
    /** The object graph g.a searches from (found through "in_na": "root"). */
    public static Slot root;

    public static class Slot {
        String name = "reward-slot";
        Ad ad;
    }

    public static class Ad {
        final JSONObject data;

        Ad(JSONObject data) {
            this.data = data;
        }

        JSONObject json() {
            return data;
        }
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        httpClientStack();
        objectSearch();
        pool();
        tokenForwarder(activity);
        loadingDialog(activity);
    }

    private void httpClientStack() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] reply = (ex.getRequestMethod() + " " + ex.getRequestURI() + (type != null ? " [" + type + "] " : " ")
                        + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, reply.length);
                OutputStream out = ex.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
        // plain http only: android-all's older org.apache.http.conn.ssl classes come first on the class path
        HttpClientStack stack = new HttpClientStack(HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build());
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Example", "1");
        Request2<?>[] requests = {
                new Request2<String>(0, url + "?q=1"),
                new BodyRequest<String>(1, url, "{\"coins\":5}".getBytes(StandardCharsets.UTF_8)),
                new BodyRequest<String>(7, url, "{\"level\":3}".getBytes(StandardCharsets.UTF_8))};
        for (Request2<?> request : requests) {
            HttpResponse response = stack.execute(request, headers);
            System.out.println("HttpClientStack.execute method " + request.method + " -> "
                    + response.getStatusLine().getStatusCode() + " " + EntityUtils.toString(response.getEntity()));
        }
        server.stop(0);
    }

    private void objectSearch() throws Exception {
        JSONObject data = new JSONObject()
                .put("id", 42)
                .put("meta", new JSONObject().put("title", "Daily chest"))
                .put("items", new JSONArray().put(new JSONObject().put("name", "gold")).put(new JSONObject().put("name", "gem")));
        root = new Slot();
        root.ad = new Ad(data);
        JSONObject config = new JSONObject()
                .put("in_na", "root").put("pre", "LibraryExamples").put("mena", "JSONObject").put("agu", "id")
                .put("title", "meta:title").put("first", "items:name").put("raw", "all");
        com.dorvalor.plugin.a.d.c settings = new com.dorvalor.plugin.a.d.c();
        settings.e = new JSONArray().put("title").put("first").put("raw");
        com.dorvalor.plugin.a.d.a result = g.a(config, settings, LibraryExamples.class.getName());
        System.out.println("g.a -> " + (result == null ? null : result.a));
    }

    private void pool() throws Exception {
        final long start = System.nanoTime();
        final long[] ranAfter = new long[1];
        final String[] thread = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        com.dorvalor.plugin.a.h.b.a.a().a(new Runnable() {
            @Override
            public void run() {
                ranAfter[0] = (System.nanoTime() - start) / 1000000;
                thread[0] = Thread.currentThread().getName();
                done.countDown();
            }
        }, 300);
        done.await(5, TimeUnit.SECONDS);
        System.out.println("pool a(task, 300 ms) -> ran after " + ranAfter[0] + " ms on " + thread[0]);
    }

    private void tokenForwarder(Activity activity) {
        final RichAuth auth = RichAuth.getInstance();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        String[][] cases = {{"46000", "true"}, {"46001", "false"}, {"46011", "true"}};
        for (String[] c : cases) {
            shadowOf(tm).setSimOperator(c[0]);
            auth.preLogin(activity, new PreLoginCallback() {
                @Override
                public void onPreLoginSuccess() {
                }

                @Override
                public void onPreLoginFailure(String error) {
                    System.out.println("pre-login failed: " + error);
                }
            });
            TextView content = new TextView(activity);
            content.setText("Sign in with this phone");
            UIConfigBuild config = new UIConfigBuild.Builder().setAuthContentView(content)
                    .setLoginBtnText("Log in").setAutoClosAuthPage(Boolean.parseBoolean(c[1])).build();
            final String[] got = new String[1];
            auth.login(activity, new Tokens() {
                @Override
                public void onTokenSuccessResult(String token, String carrier) {
                    got[0] = carrier;
                }
            }, config);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog page = ShadowDialog.getLatestDialog();
            String texts = texts(page.getWindow().getDecorView());
            page.findViewById(android.R.id.button1).performClick();
            System.out.println("TokenForwarder: SIM " + c[0] + ", operatorType " + auth.operatorType + ", page [" + texts
                    + "] -> carrier " + got[0] + ", autoClose " + c[1] + " -> page open: " + page.isShowing());
            auth.closeOauthPage();
        }
    }

    private void loadingDialog(Activity activity) {
        LoadingProgressDialog dialog = new LoadingProgressDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        System.out.println("LoadingProgressDialog: showing " + dialog.isShowing() + ", views " + tree(content.getChildAt(0))
                + ", text [" + texts(content) + "]");
        dialog.dismiss();
    }

    private static String tree(View v) {
        StringBuilder sb = new StringBuilder(v.getClass().getSimpleName());
        if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            sb.append(" > ");
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(i > 0 ? ", " : "").append(tree(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                sb.append(sb.length() > 0 && !t.isEmpty() ? " | " : "").append(t);
            }
        }
        return sb.toString();
    }

    /** A TokenCallback that only takes the token. */
    private abstract static class Tokens implements TokenCallback {
        public void onTokenFailureResult(String msg) {
            System.out.println("token failed: " + msg);
        }

        public void onOtherLoginWayResult() {
        }

        public void onBackPressedListener() {
        }

        public void onCheckboxChecked(Context context, JSONObject jsonObject) {
        }

        public void onLoginClickStart(Context context, JSONObject jsonObject) {
        }

        public void onLoginClickComplete(Context context, JSONObject jsonObject) {
        }
    }
}
