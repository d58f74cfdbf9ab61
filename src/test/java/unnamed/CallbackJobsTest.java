/*
 * Robolectric tests that drive TaskDispatcher directly: its first int picks the job, and the
 * second argument is the listener, sink or API it reports to. Each test hands it a value, failure
 * or reply, then checks what reached received, the billing channel or the key responder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import kotlin.Result;

/** The jobs the app's libraries call back: task listeners, billing choice and key events. */
@RunWith(RobolectricTestRunner.class)
public class CallbackJobsTest {
    private final List<Object> received = new ArrayList<>();

    @Test
    public void failureResumesTheWaitingCaller() {
        // Kinds 9 and 11 resume with a Result holding a Failure whose message names the call. Kind
        // 1 resumes with a Result holding an AuthError.
        for (int kind : new int[]{9, 11, 1}) {
            new TaskDispatcher(kind, (ResumeTarget) received::add).onFailure(new IllegalStateException("offline"));
        }
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Unwraps the Result and then the Failure to reach the exception message.
            messages.add(((Result.Failure) ((Result) received.get(i)).value).exception.getMessage());
        }
        assertEquals(List.of("clearAuthorizationToken failed: offline", "revokeAccess failed: offline"), messages);
        AuthError error = (AuthError) ((Result) received.get(2)).value;
        assertEquals(AuthErrorType.AUTHORIZE_FAILURE, error.type);
        // The AuthError keeps the exception message as it is, with no call name in front.
        assertEquals("offline", error.message);
    }

    @Test
    public void successReachesTheSinkOfEachKind() {
        // Each kind passes the value to the sink type it was built with. Kinds 8 and 10 go through
        // a ResultRelay, which passes the value on unchanged.
        new TaskDispatcher(2, (SuccessSink) value -> received.add("success " + value)).onSuccess(2);
        new TaskDispatcher(3, (SuccessSink) value -> received.add("success " + value)).onSuccess(3);
        new TaskDispatcher(4, (CredentialTaskHandler) value -> received.add("task handler " + value)).onSuccess(4);
        new TaskDispatcher(5, (ClearCredentialHandler) value -> received.add("clear handler " + value)).onSuccess(5);
        new TaskDispatcher(6, (CredentialResultHandler) value -> received.add("result handler " + value)).onSuccess(6);
        new TaskDispatcher(7, (TaskSink) value -> received.add("task " + value)).onSuccess(7);
        new TaskDispatcher(8, new ResultRelay(0, (ValueSink) value -> received.add("relay " + value))).onSuccess(8);
        new TaskDispatcher(10, new ResultRelay(0, (ValueSink) value -> received.add("relay " + value))).onSuccess(10);
        new TaskDispatcher(12, (ValueSink) value -> received.add("value " + value)).onSuccess(12);
        assertEquals(List.of("success 2", "success 3", "task handler 4", "clear handler 5", "result handler 6", "task 7",
                "relay 8", "relay 10", "value 12"), received);
    }

    @Test
    public void billingChoiceReachesTheUiChannel() throws Exception {
        List<String> channels = new ArrayList<>();
        // The messenger records each channel name and decodes each message with
        // BillingCallbackApi's codec.
        TaskDispatcher dispatcher = new TaskDispatcher(0, new BillingCallbackApi((channel, message, reply) -> {
            channels.add(channel);
            received.add(BillingCallbackApi.codec.get().decodeMessage(message));
        }));
        ArrayList<ProductInfo> products = new ArrayList<>(List.of(new ProductInfo("gold", "offer1", "subs"),
                new ProductInfo("coins", null, "inapp"), new ProductInfo("gems", null, "other")));
        dispatcher.sendAlternativeBillingChoice(new AlternativeBillingDetails(
                new JSONObject("{\"originalExternalTransactionId\":\"t0\",\"externalTransactionToken\":\"tok\"}"), products));
        // Without originalExternalTransactionId, null is sent in its place, and an empty product
        // list is sent as an empty list.
        dispatcher.sendAlternativeBillingChoice(new AlternativeBillingDetails(
                new JSONObject("{\"externalTransactionToken\":\"tok2\"}"), new ArrayList<>()));
        assertEquals(List.of("dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling"), channels.subList(0, 1));
        // Each decoded message holds one details list: id, token and products, with each product
        // as id, offer and upper-case type.
        assertEquals("[[[t0, tok, [[gold, offer1, SUBS], [coins, null, INAPP], [gems, null, INAPP]]]], [[null, tok2, []]]]", received.toString());
    }

    @Test
    public void keyEventReplyCompletesTheResponder() throws Exception {
        KeyEventResponder responder = received::add;
        // A handled value of true answers true. A null reply, or a handled value that is not a
        // boolean, answers false.
        for (Object reply : new Object[]{new JSONObject("{\"handled\":true}"), null, new JSONObject("{\"handled\":\"maybe\"}")}) {
            new TaskDispatcher(0, new TaskDispatcher(0, responder)).onKeyEventResult(reply);
        }
        assertEquals(List.of(true, false, false), received);
    }
}
