package rich;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Performs a request and returns the response.
 */
public interface HttpStack {

    /**
     * @param headers extra headers sent with the request; the request's own headers win
     */
    HttpResponse execute(Request2<?> reqEntity, Map<String, String> headers) throws IOException;
}
