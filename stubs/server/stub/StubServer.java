// Stand-in for the app's gone tournament, match and TV servers: a small JDK-only HTTPS server on 127.0.0.1:443.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    static final String TV_KEY = "wc2014tvstubkey!";
    static final String TV_IV = "wc2014tvstub-iv!";
    static final String API = "/service/footballcup2014/1.1/";
    static final Pattern FIFA_ID = Pattern.compile("\"fifaId\"\\s*:\\s*(\\d+)");
    static final Pattern ENC = Pattern.compile("\"enc:([^\"]*)\"");

    public static void main(String[] args) throws Exception {
        HttpsServer server = start();
        System.out.println("Stub server listening on https://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpsServer start() throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true); // idle workers must not keep a test JVM alive after stop()
            return thread;
        }));
        server.start();
        return server;
    }

    /** The TLS context of the stub's certificate, from the keystore that stub.keystore names. */
    public static SSLContext ssl() throws Exception {
        char[] password = System.getProperty("stub.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("stub.keystore", "target/stub-server.p12")))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            Path data = Path.of(System.getProperty("stub.data", "stubs/server/data"));
            String path = ex.getRequestURI().getPath();
            if (!"GET".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(404, -1);
            } else if (path.matches("/img/[\\w-]+\\.png") && Files.isRegularFile(data.resolve(path.substring(1)))) {
                send(ex, "image/png", Files.readAllBytes(data.resolve(path.substring(1))));
            } else if (!path.equals(API + "getTournamentProperEntities") && !path.equals(API + "getMatches")
                    && !path.equals("/wc/get-data")) {
                ex.sendResponseHeaders(404, -1);
            } else if (!signed(ex)) {
                ex.sendResponseHeaders(401, -1);
            } else if (path.endsWith("getTournamentProperEntities")) {
                sendJson(ex, Files.readString(data.resolve("tournament.json")));
            } else if (path.endsWith("getMatches")) {
                Matcher m = FIFA_ID.matcher(queryParam(ex, "q"));
                Path file = m.find() ? data.resolve("match-" + m.group(1) + ".json") : null;
                sendJson(ex, file != null && Files.isRegularFile(file) ? Files.readString(file) : "{\"matches\":[]}");
            } else {
                Matcher m = ENC.matcher(Files.readString(data.resolve("tv.json")));
                sendJson(ex, m.replaceAll(r -> Matcher.quoteReplacement("\"" + encrypt(r.group(1)) + "\"")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    static boolean signed(HttpExchange ex) throws Exception {
        String time = ex.getRequestHeaders().getFirst("time");
        String key = ex.getRequestHeaders().getFirst("x-key");
        return time != null && key != null && MessageDigest.isEqual(
                key.getBytes(StandardCharsets.UTF_8), key(time).getBytes(StandardCharsets.UTF_8));
    }

    /** The x-key a client must send with the given time header. */
    public static String key(String time) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        String secret = System.getProperty("stub.secret", "wc2014-stub-secret");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return HexFormat.of().formatHex(mac.doFinal(time.getBytes(StandardCharsets.UTF_8)));
    }

    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(TV_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(TV_IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String queryParam(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    static void sendJson(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Cache-Control", "max-age=0");
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write(body);
            }
            body = bytes.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        send(ex, "application/json; charset=utf-8", body);
    }

    static void send(HttpExchange ex, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
