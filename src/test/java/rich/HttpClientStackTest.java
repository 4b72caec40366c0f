package rich;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientStackTest {
    HttpServer server;
    String url;
    String timeouts;
    HttpClientStack stack;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // answers with what it got in the header X-Echo
        server.createContext("/", ex -> {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            ex.getResponseHeaders().add("X-Echo", ex.getRequestMethod() + " " + type + " " + ex.getRequestHeaders().getFirst("X-A")
                    + " [" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "]");
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // plain http only, as run/LibraryExamples.java builds it (HttpClients.createDefault fails under Robolectric)
        stack = new HttpClientStack(HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
                .addInterceptorLast((HttpRequestInterceptor) (req, ctx) -> timeouts = HttpClientContext.adapt(ctx).getRequestConfig()
                        .getConnectTimeout() + "/" + HttpClientContext.adapt(ctx).getRequestConfig().getSocketTimeout()).build());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    String echo(Request2<?> request, Map<String, String> headers) throws Exception {
        return stack.execute(request, headers).getFirstHeader("X-Echo").getValue();
    }

    String echo(Request2<?> request) throws Exception {
        return echo(request, Collections.<String, String>emptyMap());
    }

    @Test
    public void eachMethodOfTheSwitch() throws Exception {
        String json = BodyRequest.CONTENT_TYPE;
        assertEquals("GET null null []", echo(new Request2<String>(0, url)));
        assertEquals("POST " + json + " null [{\"a\":1}]", echo(new BodyRequest<String>(1, url, "{\"a\":1}".getBytes())));
        assertEquals("PUT " + json + " null [b]", echo(new BodyRequest<String>(2, url, "b".getBytes())));
        assertEquals("PATCH " + json + " null [c]", echo(new BodyRequest<String>(7, url, "c".getBytes())));
        // a null body still sends the content type
        assertEquals("POST " + json + " null []", echo(new BodyRequest<String>(1, url, null)));
        assertEquals("DELETE null null []", echo(new Request2<String>(3, url)));
        assertEquals("HEAD null null []", echo(new Request2<String>(4, url)));
        assertEquals("OPTIONS null null []", echo(new Request2<String>(5, url)));
        assertEquals("TRACE null null []", echo(new Request2<String>(6, url)));
    }

    @Test
    public void bodyOrGetUsesTheRequestsOwnContentType() throws Exception {
        assertEquals("GET null null []", echo(new Request2<String>(-1, url)));
        assertEquals("POST text/plain null [hi]", echo(new Request2<String>(-1, url) {
            @Override
            public byte[] getBodyData() {
                return "hi".getBytes();
            }

            @Override
            public String getContentType() {
                return "text/plain";
            }
        }));
    }

    @Test(expected = IllegalStateException.class)
    public void unknownMethodThrows() throws Exception {
        echo(new Request2<String>(8, url));
    }

    @Test
    public void headersAndTimeouts() throws Exception {
        Map<String, String> extra = new HashMap<>();
        extra.put("X-A", "extra");
        assertEquals("GET null extra []", echo(new Request2<String>(0, url), extra));
        assertEquals("5000/10000", timeouts);
        Request2<String> own = new Request2<>(0, url);
        own.getHeaders().put("X-A", "own");
        assertEquals("GET null own []", echo(own, extra));
    }
}
