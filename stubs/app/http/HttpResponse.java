// Small working replacement for the HTTP library (not served): a response's status code and body.
package app.http;

public class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
