/*
 * Sends billing callbacks to the UI side through a BinaryMessenger, with one JSON codec shared by
 * every instance. The codec turns UserChoiceDetails and ChoiceProduct into lists of their fields
 * and lists into JSON arrays, then sends the UTF-8 text. Decoding parses that text back, turning
 * arrays into lists and JSON null into null.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BillingCallbackApi {
    /**
     * Static, so the codec is created on the first get() and then shared.
     */
    public static final Lazy<MessageCodec> codec = new Lazy<>(Codec::new);
    public final BinaryMessenger messenger;

    public BillingCallbackApi(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    /** A message, a list, as a JSON array: a UserChoiceDetails or ChoiceProduct as the list of its fields, a ProductType as its name. */
    static final class Codec implements MessageCodec {
        @Override
        public ByteBuffer encodeMessage(Object message) {
            // A list ["a", null] encodes as the bytes of ["a",null]; a bare null becomes
            // JSONObject.NULL and so the text null.
            return ByteBuffer.wrap(String.valueOf(toJson(message)).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public Object decodeMessage(ByteBuffer message) {
            // A null buffer decodes to null, which ChannelReply takes as no listener on the
            // channel.
            if (message == null) {
                return null;
            }
            try {
                // Decoding reads the buffer's remaining bytes and moves its position to the end;
                // nextValue parses only the first JSON value.
                return fromJson(new JSONTokener(StandardCharsets.UTF_8.decode(message).toString()).nextValue());
            } catch (JSONException e) {
                // Malformed text surfaces as an unchecked IllegalArgumentException that wraps the
                // JSONException.
                throw new IllegalArgumentException(e);
            }
        }

        private static Object toJson(Object value) {
            if (value instanceof UserChoiceDetails) {
                UserChoiceDetails details = (UserChoiceDetails) value;
                // Field order is the wire format: originalExternalTransactionId,
                // externalTransactionToken, then products, whose items are encoded in turn.
                value = Arrays.asList(details.originalExternalTransactionId, details.externalTransactionToken, details.products);
            } else if (value instanceof ChoiceProduct) {
                ChoiceProduct product = (ChoiceProduct) value;
                // The type goes out as its enum name, such as SUBS.
                value = Arrays.asList(product.id, product.offerToken, product.type.name());
            }
            if (value instanceof List) {
                JSONArray array = new JSONArray();
                for (Object item : (List<?>) value) {
                    array.put(toJson(item));
                }
                return array;
            }
            // Other values pass unchanged into the array; null becomes JSONObject.NULL so it keeps
            // its place.
            return value == null ? JSONObject.NULL : value;
        }

        private static Object fromJson(Object json) {
            if (json instanceof JSONArray) {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < ((JSONArray) json).length(); i++) {
                    // JSON objects stay JSONObject; decoding does not rebuild UserChoiceDetails or
                    // ChoiceProduct, only lists.
                    list.add(fromJson(((JSONArray) json).opt(i)));
                }
                return list;
            }
            return json == JSONObject.NULL ? null : json;
        }
    }
}
