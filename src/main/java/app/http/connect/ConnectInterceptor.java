/*
 * An interceptor step that gets a connection for the request from the chain's stream allocator. It
 * builds a stream codec on that connection and records the codec on the allocator. It then passes
 * request, allocator, codec and connection on through the chain's proceed. Timeouts come from the
 * chain and the retry flag from the client. An IOException while connecting surfaces as
 * RouteFailureException.
 */
package app.http.connect;

import app.http.HttpClient;
import app.http.HttpInterceptor;
import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.chain.InterceptorChain;
import app.http.chain.StreamCodec;

import java.io.IOException;
import java.util.Objects;

public final class ConnectInterceptor implements HttpInterceptor
{
    public final HttpClient client;
    
    public ConnectInterceptor(final HttpClient client) {
        this.client = client;
    }
    
    @Override
    public HttpResponse intercept(final HttpInterceptor.Chain chain) {
        // The cast requires the concrete InterceptorChain; any other Chain implementation fails
        // here with ClassCastException.
        final InterceptorChain realChain = (InterceptorChain)chain;
        final HttpRequest request = realChain.request;
        final StreamAllocator allocator = realChain.allocator;
        // connections for requests other than GET get the extensive health check
        final boolean healthChecks = true ^ request.method.equals("GET");
        final HttpClient client = this.client;
        Objects.requireNonNull(allocator);
        final int connectTimeout = realChain.connectTimeout;
        final int readTimeout = realChain.readTimeout;
        final int writeTimeout = realChain.writeTimeout;
        Objects.requireNonNull(client);
        final boolean retryEnabled = client.retryEnabled;
        StreamCodec codec;
        try {
            codec = allocator.findConnection(connectTimeout, readTimeout, writeTimeout, 0, retryEnabled, healthChecks).newCodec(client, chain, allocator);
            // The codec is stored under the allocator's lock before proceed runs, so later steps
            // and other holders of that lock see it.
            synchronized (allocator.lock) {
                allocator.codec = codec;
            }
        }
        catch (IOException cause) {
            // intercept declares no checked exceptions, so the IOException is wrapped with its
            // cause kept.
            throw new RouteFailureException(cause);
        }
        return realChain.proceed(request, allocator, codec, allocator.connection());
    }
}
