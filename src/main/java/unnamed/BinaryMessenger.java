/*
 * Sends an encoded message on a named channel; the callback receives the reply bytes.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    void send(String channel, ByteBuffer message, BinaryReply callback);
}
