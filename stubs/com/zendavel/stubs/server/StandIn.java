package com.zendavel.stubs.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in servers (base): the servers the app talks to - the NAS, the cloud account service, the
 * hub service, the geo/map services and the vendor's update site - replaced by small local HTTP(S)
 * servers on 127.0.0.1 that keep their state in memory and answer from it. Several stand-ins can
 * share one port (the cloud hosts all use 443); each request goes to the first that serves it.
 * HTTPS uses a self-signed certificate made with the JDK's keytool.
 *
 * Start from the command line: {@code StandIn nas=8080 cloud=443 iplookup=80} (cloud = account,
 * hub, geo/map and update site together, over HTTPS; nas also answers the LAN search on UDP 8097).
 */
public abstract class StandIn {

    private static final String STORE_PASS = "standin";

    private static SSLContext sSslContext;

    private HttpServer mServer;

    /** Serves the request and returns true, or returns false when the path is not its own. */
    protected abstract boolean serve(Call call) throws IOException;

    public StandIn start(int port) throws IOException {
        mServer = startTogether(port, false, this);
        return this;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public static HttpServer startTogether(int port, boolean https, StandIn... standIns) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer server;
        if (https) {
            HttpsServer httpsServer = HttpsServer.create(address, 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()));
            server = httpsServer;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/", exchange -> {
            try {
                Call call = new Call(exchange);
                boolean served = false;
                for (StandIn standIn : standIns) {
                    synchronized (standIn) {
                        served = standIn.serve(call);
                    }
                    if (served) {
                        break;
                    }
                }
                if (!served) {
                    call.send(404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        for (StandIn standIn : standIns) {
            standIn.mServer = server;
        }
        return server;
    }

    /**
     * The certificate names localhost and every host of the JVM's hosts file (jdk.net.hosts.file).
     * It is made once into the keystore named by -Dstandin.keystore (password "standin"), which a
     * client JVM can also take as its trust store; without that property, into a temporary file.
     * The context also trusts the certificate, so a client in this JVM may use it.
     */
    public static synchronized SSLContext selfSignedContext() throws IOException {
        if (sSslContext != null) {
            return sSslContext;
        }
        try {
            String path = System.getProperty("standin.keystore");
            File store = path != null ? new File(path) : File.createTempFile("standin", ".p12");
            if (path == null || !store.exists()) {
                store.delete();
                StringBuilder names = new StringBuilder("dns:localhost,ip:127.0.0.1");
                String hosts = System.getProperty("jdk.net.hosts.file");
                if (hosts != null) {
                    for (String line : java.nio.file.Files.readAllLines(new File(hosts).toPath())) {
                        String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
                        for (int i = 1; i < words.length; i++) {
                            names.append(",dns:").append(words[i]);
                        }
                    }
                }
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "standin", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "3650",
                        "-ext", "SAN=" + names, "-storetype", "PKCS12", "-keystore", store.getPath(),
                        "-storepass", STORE_PASS, "-keypass", STORE_PASS).redirectErrorStream(true).start();
                keytool.getInputStream().readAllBytes();
                keytool.waitFor();
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, STORE_PASS.toCharArray());
            }
            if (path == null) {
                store.delete();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, STORE_PASS.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            sSslContext = context;
            return context;
        } catch (Exception e) {
            throw new IOException("cannot make the stand-in's certificate", e);
        }
    }

    /** One request: method, path, query and form fields, headers, body; and the ways to answer. */
    public static class Call {
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final byte[] body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            body = exchange.getRequestBody().readAllBytes();
            parse(exchange.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        public String param(String name) {
            List<String> values = params.get(name);
            return values == null ? null : values.get(0);
        }

        public String param(String name, String fallback) {
            String value = param(name);
            return value == null ? fallback : value;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** Bearer token of the Authorization header, or null. */
        public String bearer() {
            String auth = header("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Content of the first multipart part that carries a file name. */
        public byte[] uploadedFile() {
            String type = header("Content-Type");
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd > 0 && part.substring(0, headerEnd).contains("filename=")) {
                    String content = part.substring(headerEnd + 4, part.length() - 2);
                    return content.getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            return null;
        }

        public void json(int status, JsonElement json) throws IOException {
            send(status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public void xml(String xml) throws IOException {
            send(200, "text/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
        }

        public void send(int status, String contentType, byte[] content) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
            if (content.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content);
                }
            }
        }
    }

    /** Command line start: name=port pairs, e.g. nas=8080 cloud=443 iplookup=80. */
    public static void main(String[] args) throws IOException {
        for (String arg : args) {
            String[] pair = arg.split("=");
            int port = Integer.parseInt(pair[1]);
            switch (pair[0]) {
                case "nas":
                    ((NasStandIn) new NasStandIn().start(port)).answerSearch(NasStandIn.SEARCH_PORT);
                    break;
                case "cloud":
                    CloudAccountStandIn account = new CloudAccountStandIn();
                    startTogether(port, true, account, new HubStandIn(), new GeoMapStandIn(account), new UpdateSiteStandIn());
                    break;
                case "iplookup":
                    new GeoMapStandIn(null).start(port);
                    break;
                default:
                    throw new IllegalArgumentException("unknown stand-in " + pair[0] + " (" + Arrays.toString(args) + ")");
            }
            System.out.println("stand-in " + pair[0] + " on 127.0.0.1:" + port);
        }
    }
}
