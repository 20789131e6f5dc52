/*
 * Runs ConnectInterceptor as the first link of a two-link InterceptorChain against a loopback
 * server socket; the second link records the chain it receives. For both POST and GET, the first
 * test checks four things: the response comes back unchanged, extensive health checks are asked
 * for only on POST, the allocator's codec and connection are handed on, and that codec's socket
 * reaches the server. The second test checks that a refused connection becomes
 * RouteFailureException and leaves no codec.
 */
package app.http.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.Test;

import app.http.HttpClient;
import app.http.HttpInterceptor;
import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.chain.InterceptorChain;

public class ConnectInterceptorTest {
    @Test
    public void connectsToTheServerAndHandsTheCodecOn() throws Exception {
        // Port 0 lets the system choose a free port, bound to loopback only.
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            for (String method : new String[] {"POST", "GET"}) {
                HttpRequest request = new HttpRequest(method, "127.0.0.1", server.getLocalPort());
                // A one-element array lets the anonymous subclass record a value that the test
                // reads afterwards.
                boolean[] healthChecks = new boolean[1];
                // The override records the health-check flag and then delegates, so connecting
                // behaves as usual.
                StreamAllocator allocator = new StreamAllocator(request) {
                    @Override
                    public RealConnection findConnection(int connectTimeout, int readTimeout, int writeTimeout,
                            int ping, boolean retry, boolean extensiveHealthChecks) throws IOException {
                        healthChecks[0] = extensiveHealthChecks;
                        return super.findConnection(connectTimeout, readTimeout, writeTimeout, ping, retry,
                                extensiveHealthChecks);
                    }
                };
                HttpResponse response = new HttpResponse();
                InterceptorChain[] next = new InterceptorChain[1];
                HttpResponse result = chain(request, allocator, chain -> {
                    next[0] = (InterceptorChain) chain;
                    return response;
                }).proceed(request, allocator, null, null);
                assertSame(response, result);
                assertEquals(method.equals("POST"), healthChecks[0]);
                assertSame(allocator.codec, next[0].codec);
                assertSame(allocator.connection(), next[0].connection);
                // The accepted socket's remote port equals the client socket's local port only if
                // this codec made the connection.
                try (Socket accepted = server.accept()) {
                    assertEquals(accepted.getPort(), next[0].codec.socket.getLocalPort());
                }
                // Closing the client socket ends this iteration's connection before the next
                // method runs.
                next[0].codec.socket.close();
            }
        }
    }

    @Test
    public void aRefusedConnectionIsARouteFailure() throws Exception {
        int port;
        // Binding and then closing leaves a port with no listener, so connecting to it is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        HttpRequest request = new HttpRequest("GET", "127.0.0.1", port);
        StreamAllocator allocator = new StreamAllocator(request);
        // This last link throws, proving the chain never goes past ConnectInterceptor on failure.
        InterceptorChain chain = chain(request, allocator, next -> {
            throw new AssertionError("proceeded");
        });
        RouteFailureException failure = assertThrows(RouteFailureException.class,
                () -> chain.proceed(request, allocator, null, null));
        assertTrue(failure.getCause() instanceof ConnectException);
        assertNull(allocator.codec);
    }

    private static InterceptorChain chain(HttpRequest request, StreamAllocator allocator, HttpInterceptor last) {
        // Starting at index 0 makes ConnectInterceptor run first and hand on to last.
        return new InterceptorChain(List.of(new ConnectInterceptor(new HttpClient()), last), 0, request, allocator,
                null, null, 2000, 2000, 2000);
    }
}
