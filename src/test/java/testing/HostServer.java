/*
 * Builds an HTTPS server on the fixed port 443 of 127.0.0.1. It loads the test key store so the
 * server presents the test certificate, retries the bind while the port is taken, and returns the
 * server unstarted. The caller adds its contexts and starts it.
 */
package testing;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Plays a server that the code names by host name: the hosts file maps the name to this machine, and the
 * server answers HTTPS on port 443 with the test certificate that surefire's JVM trusts.
 */
public final class HostServer {
    private HostServer() {
    }

    /** An unstarted HTTPS server on 127.0.0.1:443, waiting a while for the port if another test holds it. */
    public static HttpsServer https() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("src/test/resources/tls/test.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are given; the null trust managers and random source take the platform
        // defaults.
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = null;
        // Up to 101 bind attempts with 100 ms between them, about ten seconds in all, before the
        // BindException is passed on.
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            } catch (BindException busy) {
                if (attempt == 100) {
                    throw busy;
                }
                Thread.sleep(100);
            }
        }
        // The configurator gives the server the TLS context it answers HTTPS with.
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        return server;
    }
}
