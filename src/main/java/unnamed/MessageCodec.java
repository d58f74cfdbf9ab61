/*
 * Converts messages to and from bytes; BillingCallbackApi.Codec does it as UTF-8 JSON text.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface MessageCodec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
