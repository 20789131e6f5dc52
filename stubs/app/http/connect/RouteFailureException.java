// Small working replacement for the HTTP library (not served): a connection that could not be made.
package app.http.connect;

import java.io.IOException;

public class RouteFailureException extends RuntimeException {
    public RouteFailureException(IOException cause) {
        super(cause);
    }
}
