// Small working replacement for the HTTP library (not served): a request without a body.
package app.http;

public class HttpRequest {
    public final String method;
    public final String host;
    public final int port;
    public final String path;

    public HttpRequest(String method, String host, int port, String path) {
        this.method = method;
        this.host = host;
        this.port = port;
        this.path = path;
    }
}
