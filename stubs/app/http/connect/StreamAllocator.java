// Small working replacement for the HTTP library (not served): finds the connection of a request and
// holds it with its codec.
package app.http.connect;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import app.http.HttpRequest;
import app.http.chain.StreamCodec;

public class StreamAllocator {
    public final HttpRequest request;
    public final Object lock = new Object();
    public StreamCodec codec;
    private RealConnection connection;

    public StreamAllocator(HttpRequest request) {
        this.request = request;
    }

    /** Opens a socket to the request's host and port. */
    public RealConnection findConnection(int connectTimeout, int readTimeout, int writeTimeout, int pingIntervalMillis,
            boolean connectionRetryEnabled, boolean doExtensiveHealthChecks) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(request.host, request.port), connectTimeout);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        synchronized (lock) {
            connection = new RealConnection(socket);
            return connection;
        }
    }

    public RealConnection connection() {
        synchronized (lock) {
            return connection;
        }
    }
}
