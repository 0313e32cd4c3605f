// Stand-in for the app's server https://api.example: a small working replacement, not the real one.
package stubserver;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * HTTPS for the stand-in server: a self-signed certificate for api.example, made once per process by
 * the JDK's keytool, and the proxy front that answers each CONNECT by piping its bytes to the HTTPS
 * server, so that TLS runs from the app to that server.
 */
final class Tls {
    static final String HOST = "api.example";
    private static final String PASS = "stubserver";
    private static KeyStore keys;

    private Tls() {
    }

    /** The server's key and certificate, made on first use. */
    private static synchronized KeyStore keys() throws Exception {
        if (keys == null) {
            Path dir = Files.createTempDirectory("stubserver-tls");
            Path file = dir.resolve("server.p12");
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "server", "-keyalg", "EC", "-dname", "CN=" + HOST,
                    "-ext", "SAN=dns:" + HOST, "-validity", "3650", "-storetype", "PKCS12",
                    "-keystore", file.toString(), "-storepass", PASS).inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("keytool could not make the certificate");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(file)) {
                ks.load(in, PASS.toCharArray());
            }
            Files.delete(file);
            Files.delete(dir);
            keys = ks;
        }
        return keys;
    }

    static Certificate certificate() throws Exception {
        return keys().getCertificate("server");
    }

    static SSLContext serverContext() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys(), PASS.toCharArray());
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    /** A client's context that trusts the stand-in's certificate. */
    static SSLContext clientContext() throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("server", certificate());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(null, tmf.getTrustManagers(), null);
        return c;
    }

    /** Accepts proxy clients on front until it closes; each CONNECT is piped to the HTTPS server's port. */
    static void front(ServerSocket front, int httpsPort, ExecutorService pool, Set<Socket> open) {
        pool.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket c = front.accept();
                    pool.execute(() -> connect(c, httpsPort, pool, open));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void connect(Socket c, int httpsPort, ExecutorService pool, Set<Socket> open) {
        try {
            open.add(c);
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            InputStream in = c.getInputStream();
            for (int b; !head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n") && (b = in.read()) != -1; ) {
                head.write(b);
            }
            if (!head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ")) {
                c.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
                close(open, c);
                return;
            }
            Socket s = new Socket("127.0.0.1", httpsPort);
            open.add(s);
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> pipe(s, c, open));
            pipe(c, s, open);
        } catch (IOException e) {
            close(open, c);
        }
    }

    private static void pipe(Socket from, Socket to, Set<Socket> open) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            close(open, from, to);
        }
    }

    static void close(Set<Socket> open, Socket... sockets) {
        for (Socket s : sockets) {
            open.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
