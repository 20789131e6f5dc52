// Small working replacement for the HTTP library (not served): the request and response streams of a
// connection's socket.
package app.http.chain;

import java.net.Socket;

public class StreamCodec {
    public final Socket socket;

    public StreamCodec(Socket socket) {
        this.socket = socket;
    }
}
