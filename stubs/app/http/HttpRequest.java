// Small working replacement for the HTTP library (not served): a request to a host and port.
package app.http;

public class HttpRequest {
    public final String method;
    public final String host;
    public final int port;

    public HttpRequest(String method, String host, int port) {
        this.method = method;
        this.host = host;
        this.port = port;
    }
}
