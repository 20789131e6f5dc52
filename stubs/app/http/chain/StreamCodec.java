// Small working replacement for the HTTP library (not served): writes a request on a connection's
// socket and reads the response (HTTP/1.1, the connection closed after it).
package app.http.chain;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import app.http.HttpRequest;
import app.http.HttpResponse;

public class StreamCodec {
    public final Socket socket;

    public StreamCodec(Socket socket) {
        this.socket = socket;
    }

    public HttpResponse exchange(HttpRequest request) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write((request.method + " " + request.path + " HTTP/1.1\r\nHost: " + request.host + ":" + request.port
                + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int count; (count = in.read(buffer)) != -1; ) {
            all.write(buffer, 0, count);
        }
        String text = all.toString("ISO-8859-1");
        int headersEnd = text.indexOf("\r\n\r\n");
        if (!text.startsWith("HTTP/") || headersEnd < 0) {
            throw new IOException("Malformed response");
        }
        String[] status = text.substring(0, text.indexOf("\r\n")).split(" ");
        return new HttpResponse(Integer.parseInt(status[1]), text.substring(headersEnd + 4));
    }
}
