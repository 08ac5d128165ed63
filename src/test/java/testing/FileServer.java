/*
 * A local HTTP server for download tests, bound to a free port on 127.0.0.1. One catch-all handler
 * serves the fixed body, in full or from a requested offset, and records each request's Range
 * header. serve adds further paths whose bodies are sent whole. Tests build URLs through url and
 * close the server when done.
 */
package testing;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays a download server on this machine: {@code /file/<name>} serves {@link #BODY} and honours
 * "Range: bytes=a-", {@code /cut/<name>} breaks off half way through its first answer, any other
 * path is 404.
 */
public final class FileServer implements AutoCloseable {
    public static final byte[] BODY = new byte[300_000];

    static {
        for (int i = 0; i < BODY.length; i++) {
            // Each byte depends on its index, so bytes served from the wrong offset do not match
            // BODY.
            BODY[i] = (byte) (i * 31);
        }
    }

    /**
     * The Range header of every request in arrival order, or "null" when absent; it is a
     * CopyOnWriteArrayList because the server thread adds while the test reads.
     */
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private int cuts;

    public FileServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Counted only for /cut/ paths, since && skips the increment otherwise; only the first
            // such request is cut.
            boolean cut = path.startsWith("/cut/") && cuts++ == 0;
            if (!path.startsWith("/file/") && !path.startsWith("/cut/")) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                // Skips the 6 characters of "bytes="; e.g. "bytes=1000-" gives from 1000, status
                // 206 and a declared length of 299000.
                int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
                exchange.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
                OutputStream out = exchange.getResponseBody();
                // A cut answer writes BODY.length / 2 = 150000 bytes even though more were
                // declared.
                out.write(BODY, from, cut ? BODY.length / 2 : BODY.length - from);
                out.flush();
            }
            try {
                exchange.close();
            } catch (RuntimeException ignored) {
                // a cut answer closes short of its length
            }
        });
        server.start();
    }

    /** Serves {@code body} whole at {@code path} and returns its url. */
    public String serve(String path, byte[] body) {
        // A more specific context than "/", so requests under path reach this handler instead of
        // the catch-all.
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        return url(path);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
