package com.selladex.hostname;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The hostname verifier as a caller uses it (a TLS session with a local server), then the rules it rests on. */
public class StrictHostnameVerifierTest {

    private static final char[] PASSWORD = "changeit".toCharArray();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tlsSessionPassesOnlyWithTheCertificateThatNamesTheHost() throws Exception {
        assertTrue(verifiesLocalServer(keyStore("server", "ip:127.0.0.1")));
        assertFalse(verifiesLocalServer(keyStore("server", "dns:other.example")));
    }

    @Test
    public void dnsNamesTakeOneWildcardLabelAndTheCnOnlyWithoutDnsAltNames() throws Exception {
        // The wildcard stands for exactly one label: b.a.example matches, c.b.a.example (two
        // labels) and a.example (none) do not.
        X509Certificate wildcard = certificate("server", "dns:*.a.example");
        assertTrue(verifyHost("b.a.example", wildcard));
        assertFalse(verifyHost("c.b.a.example", wildcard));
        assertFalse(verifyHost("a.example", wildcard));

        X509Certificate cnOnly = certificate("cn.example", null);
        assertTrue(verifyHost("cn.example", cnOnly));
        assertFalse(verifyHost("other.example", cnOnly));

        X509Certificate cnAndDns = certificate("cn.example", "dns:san.example");
        // Once a DNS alt name is present the CN is no longer consulted, so cn.example fails here
        // though it passed on the CN-only certificate.
        assertFalse(verifyHost("cn.example", cnAndDns));
        assertTrue(verifyHost("san.example", cnAndDns));
    }

    @Test
    public void ipAddressesMatchOnlyIpAltNames() throws Exception {
        X509Certificate ipAndDns = certificate("server", "dns:san.example,ip:127.0.0.1");
        assertTrue(verifyHost("127.0.0.1", ipAndDns));
        assertFalse(verifyHost("127.0.0.2", ipAndDns));
        // The expected list puts the IP before the DNS name although keytool was given the DNS
        // entry first.
        assertEquals(Arrays.asList("127.0.0.1", "san.example"), StrictHostnameVerifier.getAllSubjectAltNames(ipAndDns));

        // A CN holding an IP string does not match that IP as host.
        assertFalse(verifyHost("127.0.0.1", certificate("127.0.0.1", null)));
    }

    private static boolean verifyHost(String host, X509Certificate certificate) {
        return StrictHostnameVerifier.INSTANCE.verifyHost(host, certificate);
    }

    private X509Certificate certificate(String cn, String altNames) throws Exception {
        return (X509Certificate) keyStore(cn, altNames).getCertificate("key");
    }

    /** A PKCS12 store with one self-signed key "key" made by the JDK's keytool. */
    private KeyStore keyStore(String cn, String altNames) throws Exception {
        // Named after the count of files already in the folder, so each call in a test writes a
        // new file: 0.p12, 1.p12 and so on.
        File file = new File(folder.getRoot(), folder.getRoot().list().length + ".p12");
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
                "-alias", "key", "-keyalg", "EC", "-validity", "2", "-dname", "CN=" + cn));
        if (altNames != null) {
            command.addAll(Arrays.asList("-ext", "SAN=" + altNames));
        }
        // Errors are merged into the output, which is read fully before waitFor and becomes the
        // assertion message when keytool exits non-zero.
        Process keytool = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes());
        assertEquals(output, 0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PASSWORD);
        }
        return store;
    }

    /**
     * A TLS handshake with a server on 127.0.0.1 that shows the store's key, then the verifier's answer for
     * 127.0.0.1 on the session, as an HTTPS client asks it.
     */
    private static boolean verifiesLocalServer(KeyStore keyStore) throws Exception {
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keys.getKeyManagers(), null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The client trusts the same store the server takes its key from, so the self-signed
        // certificate is accepted.
        trust.init(keyStore);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trust.getTrustManagers(), null);

        try (ServerSocket server = serverContext.getServerSocketFactory()
                .createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Runs the server's side of the handshake; its IOExceptions are swallowed because the
            // result comes from the client's verify call.
            Thread accept = new Thread(() -> {
                try (SSLSocket socket = (SSLSocket) server.accept()) {
                    socket.startHandshake();
                } catch (IOException ignored) {
                }
            });
            accept.start();
            try (SSLSocket socket = (SSLSocket) clientContext.getSocketFactory().createSocket("127.0.0.1", server.getLocalPort())) {
                socket.startHandshake();
                return StrictHostnameVerifier.INSTANCE.verify("127.0.0.1", socket.getSession());
            } finally {
                // The join is bounded at 10 seconds so a stuck accept thread cannot hold the test.
                accept.join(10000);
            }
        }
    }
}
