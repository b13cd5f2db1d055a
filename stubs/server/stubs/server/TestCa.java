package stubs.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.x509.X509V3CertificateGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;

/**
 * Local test CA of the stand-in server, made afresh at each run: two roots, each with an
 * intermediate and a server certificate for the TLS probe host (client.vendor.example and
 * 127.0.0.1). One root carries a name that the checkout's certificate rules pin, the other does
 * not. trust() writes both roots into a trust store of the run's own and names it in the
 * javax.net.ssl.trustStore setting; nothing outside the run trusts them. front() serves a
 * stand-in server over HTTPS with one of the chains, forwarding each request to it.
 */
public class TestCa {

    public static final String PINNED_ROOT = "CN=Amazon Root CA 1, O=Amazon, C=US";
    public static final String OTHER_ROOT = "CN=Local Test Root, O=Local, C=CL";
    private static final String PASSWORD = "stand-in";
    private static final Map<String, KeyStore> CHAINS = new LinkedHashMap<>();

    /** Makes the two chains once and has this run trust both roots. */
    public static synchronized void trust() throws IOException, GeneralSecurityException {
        if (!CHAINS.isEmpty()) return;
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        // Roots made earlier in this run (under another class loader) stay trusted.
        String earlier = System.getProperty("javax.net.ssl.trustStore", "");
        if (earlier.contains("stand-in-trust")) {
            try (InputStream in = new FileInputStream(earlier)) {
                trusted.load(in, PASSWORD.toCharArray());
            }
        } else {
            trusted.load(null, null);
        }
        for (String root : new String[]{PINNED_ROOT, OTHER_ROOT}) {
            KeyPair rootKeys = keys(), interKeys = keys(), leafKeys = keys();
            X509Certificate rootCert = cert(root, root, rootKeys.getPublic(), rootKeys.getPrivate(), true, false);
            String inter = "CN=Stand-in Server CA, O=" + root.substring(root.indexOf("O=") + 2);
            X509Certificate interCert = cert(inter, root, interKeys.getPublic(), rootKeys.getPrivate(), true, false);
            X509Certificate leafCert = cert("CN=client.vendor.example", inter, leafKeys.getPublic(), interKeys.getPrivate(), false, true);
            KeyStore server = KeyStore.getInstance("PKCS12");
            server.load(null, null);
            server.setKeyEntry("server", leafKeys.getPrivate(), PASSWORD.toCharArray(), new Certificate[]{leafCert, interCert});
            CHAINS.put(root, server);
            trusted.setCertificateEntry(root + " " + System.nanoTime(), rootCert);
        }
        File file = File.createTempFile("stand-in-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            trusted.store(out, PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Serves the server at backend's URL over HTTPS with the chain of the given root. */
    public static HttpsServer front(Supplier<String> backend, String root) throws IOException, GeneralSecurityException {
        trust();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(CHAINS.get(root), PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", exchange -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.get() + exchange.getRequestURI()).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod(exchange.getRequestMethod());
            exchange.getRequestHeaders().forEach((name, values) -> connection.setRequestProperty(name, String.join(", ", values)));
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (body.length > 0) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(body);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] answer = in == null ? new byte[0] : in.readAllBytes();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getKey().equalsIgnoreCase("Content-Length")) {
                    exchange.getResponseHeaders().put(header.getKey(), header.getValue());
                }
            }
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        https.start();
        return https;
    }

    private static KeyPair keys() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        return generator.generateKeyPair();
    }

    private static X509Certificate cert(String subject, String issuer, java.security.PublicKey key, PrivateKey signer,
                                        boolean ca, boolean server) throws GeneralSecurityException {
        X509V3CertificateGenerator generator = new X509V3CertificateGenerator();
        generator.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        generator.setSubjectDN(new X500Principal(subject));
        generator.setIssuerDN(new X500Principal(issuer));
        generator.setNotBefore(new Date(System.currentTimeMillis() - 3600_000L));
        generator.setNotAfter(new Date(System.currentTimeMillis() + 24 * 3600_000L));
        generator.setPublicKey(key);
        generator.setSignatureAlgorithm("SHA256withECDSA");
        generator.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        if (server) {
            generator.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[]{
                    new GeneralName(GeneralName.dNSName, "client.vendor.example"),
                    new GeneralName(GeneralName.iPAddress, "127.0.0.1")}));
        }
        return generator.generate(signer);
    }
}
