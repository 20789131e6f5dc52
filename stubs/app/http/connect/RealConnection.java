// Small working replacement for the HTTP library (not served): an open socket to a server.
package app.http.connect;

import java.net.Socket;
import java.net.SocketException;

import app.http.HttpClient;
import app.http.HttpInterceptor;
import app.http.chain.InterceptorChain;
import app.http.chain.StreamCodec;

public class RealConnection {
    public final Socket socket;

    public RealConnection(Socket socket) {
        this.socket = socket;
    }

    public StreamCodec newCodec(HttpClient client, HttpInterceptor.Chain chain, StreamAllocator allocator)
            throws SocketException {
        socket.setSoTimeout(((InterceptorChain) chain).readTimeout);
        return new StreamCodec(socket);
    }
}
