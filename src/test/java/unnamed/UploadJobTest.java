/*
 * Runs TransportBackend's send against an HttpServer on the loopback address. The server records
 * the gunzipped request body and the X-Goog-Api-Key header, then answers by path with a redirect,
 * a 503 or a gzip JSON body. JUnit builds a new instance, and so a new server, for each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** The upload job against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobTest {
    private final HttpServer server;
    private String received;
    private String apiKey;

    public UploadJobTest() throws Exception {
        // Port 0 lets the system pick a free port, which send reads back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8);
            apiKey = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key");
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/moved")) {
                exchange.getResponseHeaders().add("Location", "http://127.0.0.1/elsewhere");
                // A length of -1 sends headers only, with no body.
                exchange.sendResponseHeaders(302, -1);
            } else if (path.equals("/busy")) {
                exchange.sendResponseHeaders(503, -1);
            } else {
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
                // A length of 0 sends the body chunked, since its gzipped size is not known in
                // advance.
                exchange.sendResponseHeaders(200, 0);
                try (OutputStream body = new GZIPOutputStream(exchange.getResponseBody())) {
                    // The extra key other sits beside nextRequestWaitMillis, which is expected to
                    // come back as waitMillis.
                    body.write("{\"other\":[1],\"nextRequestWaitMillis\":3000}".getBytes(StandardCharsets.UTF_8));
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private SendResponse send(String path, List<?> events) throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + path);
        // Each send wraps the URL, the events as a LogRequestBatch and the key in a Record, with
        // 5000 given to TransportBackend.
        return new TaskDispatcher(0, new TransportBackend(5000)).send(new Record(url, new LogRequestBatch(events), "key"));
    }

    @Test
    public void uploadPostsTheBatchAsGzipJsonAndReadsTheWaitTime() throws Exception {
        SendResponse response = send("/log", List.of(Map.of("id", 1), Map.of("id", 2)));
        // The events go out in list order inside an object, under the key events.
        assertEquals("{\"events\":[{\"id\":1},{\"id\":2}]}", received);
        assertEquals("key", apiKey);
        assertEquals(200, response.code);
        assertEquals(3000, response.waitMillis);
    }

    @Test
    public void otherAnswersAndFailuresGiveTheirCodes() throws Exception {
        SendResponse moved = send("/moved", List.of());
        assertEquals(302, moved.code);
        assertEquals(new URL("http://127.0.0.1/elsewhere"), moved.redirectUrl);
        assertEquals(503, send("/busy", List.of()).code);
        // A plain Object as an event is expected to give code 400.
        assertEquals(400, send("/log", List.of(new Object())).code);
        server.stop(0);
        // With the server stopped the connection fails, and that is expected to come back as 500.
        assertEquals(500, send("/log", List.of()).code);
    }
}
