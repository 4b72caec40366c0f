/*
 * Builds an Apache HttpClient request from a Request2 and its method code, adds headers and
 * timeouts, and runs it on the shared client. The method code picks the HTTP verb; body-carrying
 * verbs take the request's bytes as a ByteArrayEntity.
 */
package rich;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * An HttpStack that performs request over an {@link HttpClient}.
 * 基于httpclient实现
 */
public class HttpClientStack implements HttpStack {
    public final HttpClient mClient;

    public HttpClientStack(HttpClient client) {
        mClient = client;
    }

    /**
     * Uses setHeader, so a key already on the request is replaced rather than repeated.
     */
    public static void setHeaders(HttpUriRequest httpRequest, Map<String, String> headers) {
        for (String key : headers.keySet()) {
            httpRequest.setHeader(key,headers.get(key));
        }
    }

    @Override
    public HttpResponse execute(Request2<?> reqEntity, Map<String, String> headers) throws IOException {
        HttpUriRequest httpRequest;
        switch (reqEntity.method) {
            // Example: with non-null body data this becomes a POST with the request's own content
            // type; with null it falls back to a plain GET with no body.
            case -1: // POST if there is body data, otherwise GET
                byte[] bodyData = reqEntity.getBodyData();
                if(bodyData != null){
                    HttpPost httpPost = new HttpPost(reqEntity.getUrl());
                    httpPost.addHeader("Content-Type", reqEntity.getContentType());
                    httpPost.setEntity(new ByteArrayEntity(bodyData));
                    httpRequest = httpPost;
                }else {
                    httpRequest = new HttpGet(reqEntity.getUrl());
                }
                break;
            case 0:
                httpRequest = new HttpGet(reqEntity.getUrl());
                break;
            case 1: {
                // Codes 1, 2 and 7 require reqEntity to be a BodyRequest; any other Request2 fails
                // the cast with a ClassCastException before the request is sent.
                httpRequest = new HttpPost(reqEntity.getUrl());
                // body requests must be BodyRequest instances
                BodyRequest bodyRequest = (BodyRequest) reqEntity;
                httpRequest.addHeader("Content-Type", BodyRequest.CONTENT_TYPE);
                byte[] bodyBytes = reqEntity.getBodyBytes();
                // A null body leaves the POST with no entity while the Content-Type header is
                // still sent.
                if(bodyBytes != null)
                    ((HttpPost)httpRequest).setEntity(new ByteArrayEntity(bodyBytes));
                break;
            }
            case 2: {
                httpRequest = new HttpPut(reqEntity.getUrl());
                BodyRequest bodyRequest = (BodyRequest) reqEntity;
                httpRequest.addHeader("Content-Type", BodyRequest.CONTENT_TYPE);
                byte[] bodyBytes = reqEntity.getBodyBytes();
                if(bodyBytes != null)
                    ((HttpPut)httpRequest).setEntity(new ByteArrayEntity(bodyBytes));
                break;
            }
            case 3:
                httpRequest = new HttpDelete(reqEntity.getUrl());
                break;
            case 4:
                httpRequest = new HttpHead(reqEntity.getUrl());
                break;
            case 5:
                httpRequest = new HttpOptions(reqEntity.getUrl());
                break;
            case 6:
                httpRequest = new HttpTrace(reqEntity.getUrl());
                break;
            case 7: {
                httpRequest = new HttpPatch(reqEntity.getUrl());
                BodyRequest bodyRequest = (BodyRequest) reqEntity;
                httpRequest.addHeader("Content-Type", BodyRequest.CONTENT_TYPE);
                byte[] bodyBytes = reqEntity.getBodyBytes();
                if(bodyBytes != null)
                    ((HttpPatch)httpRequest).setEntity(new ByteArrayEntity(bodyBytes));
                break;
            }
            // Any code outside -1 to 7 is rejected here, before any header or timeout is touched.
            default:
                throw new IllegalStateException("Unknown request method.");
        }
        //setHeaders
        setHeaders(httpRequest,headers);
        // The request's own headers are applied after the caller's, so on a shared key the
        // request's value wins; either set can also replace the Content-Type added above.
        setHeaders(httpRequest,reqEntity.getHeaders());
        //setRequest Params
        HttpParams httpParams = httpRequest.getParams();
        // The connect timeout is fixed at 5000 ms while the read timeout comes from the request,
        // so a slow server is bounded by the request and an unreachable host by the constant.
        int timeoutMs = reqEntity.getTimeout();
        //conn timeout
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        //socket timeout
        HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        return mClient.execute(httpRequest);
    }

    /**
     * Supplies a PATCH verb; extending the entity-enclosing base lets it carry a body like POST
     * and PUT.
     */
    public static final class HttpPatch extends HttpEntityEnclosingRequestBase{

        public HttpPatch(String url) {
            super();
            // URI.create throws IllegalArgumentException for a malformed URL.
            setURI(URI.create(url));
        }

        @Override
        public String getMethod() {
            return "PATCH";
        }
    }

}
