// Small working replacement for the HTTP library (not served): the interceptors of a call, and what
// the ones before have set up for the next one.
package app.http.chain;

import java.util.List;

import app.http.HttpInterceptor;
import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.connect.RealConnection;
import app.http.connect.StreamAllocator;

public class InterceptorChain implements HttpInterceptor.Chain {
    public final List<HttpInterceptor> interceptors;
    /** The position of the next interceptor to run. */
    public final int index;
    public final HttpRequest request;
    public final StreamAllocator allocator;
    public final StreamCodec codec;
    public final RealConnection connection;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;

    public InterceptorChain(List<HttpInterceptor> interceptors, int index, HttpRequest request, StreamAllocator allocator,
            StreamCodec codec, RealConnection connection, int connectTimeout, int readTimeout, int writeTimeout) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.allocator = allocator;
        this.codec = codec;
        this.connection = connection;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    /** Runs the next interceptor with a chain that carries the given parts. */
    public HttpResponse proceed(HttpRequest request, StreamAllocator allocator, StreamCodec codec, RealConnection connection) {
        InterceptorChain next = new InterceptorChain(interceptors, index + 1, request, allocator, codec, connection,
                connectTimeout, readTimeout, writeTimeout);
        return interceptors.get(index).intercept(next);
    }
}
