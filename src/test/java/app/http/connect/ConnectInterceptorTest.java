package app.http.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

import app.http.HttpClient;
import app.http.HttpInterceptor;
import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.chain.InterceptorChain;

public class ConnectInterceptorTest {
    @Test
    public void connectsAndHandsTheCodecToTheNextInterceptor() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            Thread serving = new Thread(() -> {
                for (int i = 0; i < 2; i++) {
                    try (Socket socket = server.accept()) {
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                        String requestLine = in.readLine();
                        while (!in.readLine().isEmpty()) {
                        }
                        socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n" + requestLine)
                                .getBytes(StandardCharsets.ISO_8859_1));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            serving.start();
            assertEquals("POST /a HTTP/1.1", call("POST", server.getLocalPort(), true).body);
            assertEquals("GET /a HTTP/1.1", call("GET", server.getLocalPort(), false).body);
            serving.join(5000);
        }
    }

    private static HttpResponse call(String method, int port, boolean healthChecks) {
        HttpRequest request = new HttpRequest(method, "127.0.0.1", port, "/a");
        boolean[] asked = {!healthChecks};
        StreamAllocator allocator = new StreamAllocator(request) {
            @Override
            public RealConnection findConnection(int connectTimeout, int readTimeout, int writeTimeout, int ping,
                    boolean retry, boolean extensiveHealthChecks) throws IOException {
                asked[0] = extensiveHealthChecks;
                return super.findConnection(connectTimeout, readTimeout, writeTimeout, ping, retry, extensiveHealthChecks);
            }
        };
        HttpInterceptor callServer = chain -> {
            InterceptorChain next = (InterceptorChain) chain;
            assertSame(allocator.codec, next.codec);
            assertSame(allocator.connection(), next.connection);
            try {
                return next.codec.exchange(next.request);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
        HttpResponse response = chain(request, allocator, callServer).proceed(request, allocator, null, null);
        assertEquals(healthChecks, asked[0]);
        assertEquals(200, response.code);
        return response;
    }

    @Test
    public void aRefusedConnectionIsARouteFailure() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        HttpRequest request = new HttpRequest("GET", "127.0.0.1", port, "/");
        StreamAllocator allocator = new StreamAllocator(request);
        InterceptorChain chain = chain(request, allocator, next -> {
            throw new AssertionError("proceeded");
        });
        RouteFailureException failure = assertThrows(RouteFailureException.class,
                () -> chain.proceed(request, allocator, null, null));
        assertTrue(failure.getCause() instanceof ConnectException);
        assertNull(allocator.codec);
    }

    private static InterceptorChain chain(HttpRequest request, StreamAllocator allocator, HttpInterceptor last) {
        return new InterceptorChain(List.of(new ConnectInterceptor(new HttpClient()), last), 0, request, allocator,
                null, null, 2000, 2000, 2000);
    }
}
