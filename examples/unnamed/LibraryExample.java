/*
 * Calls each library-facing callback once under Robolectric and prints what comes back: an upload
 * to a local HTTP server, two jobs on one EventStore, a task failure and a task success, a billing
 * choice message and a key event reply. Each step wraps its target in a new TaskDispatcher with an
 * int and the target. Both store steps share one EventStore, so they must run before
 * store.close().
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.DatabaseUtils;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The callbacks that the app's libraries call rather than its UI: one call each, printing what came back. */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, which the URL below reads back from getAddress;
        // a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of 0 means the body length is not fixed ahead of time, so the body is sent
            // chunked until the exchange is closed.
            exchange.sendResponseHeaders(200, 0);
            // The reply body carries the nextRequestWaitMillis member, the one member
            // LogResponse.fromReader reads.
            exchange.getResponseBody().write("{\"nextRequestWaitMillis\":1500}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/log");
        LogRequestBatch batch = new LogRequestBatch(List.of(Map.of("event", "start")));
        SendResponse sent = new TaskDispatcher(0, new TransportBackend(5000)).send(new Record(url, batch, null));
        // The send has returned by this point; stop(0) closes the server without waiting for open
        // exchanges.
        server.stop(0);
        System.out.println("upload -> code " + sent.code + ", wait " + sent.waitMillis + " ms");

        Context context = RuntimeEnvironment.getApplication();
        // The wall clock is what EventStore.onCreate stamps into global_log_event_state when the
        // database is first made.
        EventStore store = new EventStore(context, System::currentTimeMillis);
        // Values follow the column order _id, backend_name, priority, extras: context 1 with
        // priority 0 and no extras; the event row below points at it.
        store.getDatabase().execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, NULL)");
        store.getDatabase().execSQL("INSERT INTO events (context_id) VALUES (1)");
        new TaskDispatcher(0, new Holder(store, new Record(context, null, null), null, null)).execute();
        // Reads the data Uri of the next scheduled alarm's broadcast intent through Robolectric's
        // shadows; if no alarm is set, peekNextScheduledAlarm returns null and this line throws.
        System.out.println("store reschedule -> alarm for " + shadowOf(shadowOf(context.getSystemService(AlarmManager.class))
                .peekNextScheduledAlarm().operation).getSavedIntent().getData());
        new TaskDispatcher(18, new MetricsUploader(store)).execute();
        // Reads the single stamp row that onCreate inserted.
        System.out.println("store metrics -> stamped "
                + DatabaseUtils.longForQuery(store.getDatabase(), "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
        store.close();

        // The lambda reads its value as a kotlin.Result whose value is a Result.Failure, and
        // prints that failure's exception.
        new TaskDispatcher(11, (ResumeTarget) value -> System.out.println("task failure -> "
                + ((kotlin.Result.Failure) ((kotlin.Result) value).value).exception)).onFailure(new Exception("offline"));
        new TaskDispatcher(7, (TaskSink) value -> System.out.println("task success -> " + value)).onSuccess("token");

        // Built as an ArrayList because AlternativeBillingDetails takes that type.
        ArrayList<ProductInfo> products = new ArrayList<>(List.of(new ProductInfo("gold", "offer1", "subs")));
        new TaskDispatcher(0, new BillingCallbackApi((channel, message, reply) -> System.out.println("billing choice -> "
                + channel + " " + StandardCharsets.UTF_8.decode(message))))
                .sendAlternativeBillingChoice(new AlternativeBillingDetails(new JSONObject("{\"externalTransactionToken\":\"tok\"}"), products));

        // The responder sits inside two TaskDispatchers; the reply JSON carries handled as true.
        KeyEventResponder responder = handled -> System.out.println("key event -> handled " + handled);
        new TaskDispatcher(0, new TaskDispatcher(0, responder)).onKeyEventResult(new JSONObject("{\"handled\":true}"));
    }
}
