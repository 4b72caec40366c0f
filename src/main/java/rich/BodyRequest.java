package rich;

/**
 * A request that carries a body, sent as CONTENT_TYPE.
 */
public class BodyRequest<T> extends Request2<T> {
    public static final String CONTENT_TYPE = "application/json; charset=utf-8";
    private final byte[] body;

    public BodyRequest(int method, String url, byte[] body) {
        super(method, url);
        this.body = body;
    }

    @Override
    public byte[] getBodyData() {
        return body;
    }

    @Override
    public String getContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public byte[] getBodyBytes() {
        return body;
    }
}
