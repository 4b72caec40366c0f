package rich;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for a response of type T. method: -1 body-or-get, 0 GET, 1 POST, 2 PUT, 3 DELETE,
 * 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH. A plain request has no body.
 */
public class Request2<T> {
    public final int method;
    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    // socket read timeout in ms
    private final int timeout = 10000;

    public Request2(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The body sent by method -1 with getContentType; null sends a GET. */
    public byte[] getBodyData() {
        return null;
    }

    public String getContentType() {
        return null;
    }

    /** The body of POST, PUT and PATCH. */
    public byte[] getBodyBytes() {
        return null;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getTimeout() {
        return timeout;
    }
}
