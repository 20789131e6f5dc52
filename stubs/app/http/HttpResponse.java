// Small working replacement for the HTTP library (not served): a response.
package app.http;

public class HttpResponse {
}
