// Small working replacement for the HTTP library (not served): the client's settings.
package app.http;

public class HttpClient {
    /** Whether a failed connection is retried. */
    public boolean retryEnabled = true;
}
