// Small working replacement for the HTTP library (not served): one step of a call; it hands the call on
// through the chain.
package app.http;

public interface HttpInterceptor {
    HttpResponse intercept(Chain chain);

    interface Chain {
    }
}
