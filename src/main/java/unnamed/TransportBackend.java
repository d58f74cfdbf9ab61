/*
 * Holds the read timeout and the JSON encoding setup for uploads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class TransportBackend {
    public final int readTimeout;
    public final DataEncoder encoder;

    public TransportBackend(int readTimeout) {
        this.readTimeout = readTimeout;
        Map<Class<?>, JsonValueWriter.Encoder> objectEncoders = new HashMap<>();
        // A LogRequestBatch is written as the object {"events":[...]}, each event through
        // JsonValueWriter.add.
        objectEncoders.put(LogRequestBatch.class, (batch, writer) -> writer.add("events", ((LogRequestBatch) batch).events));
        JsonValueWriter.Encoder fallback = (value, writer) -> {
            throw new EncodingException("No encoder for " + value.getClass().getName());
        };
        // With no value encoders, any class outside the built-in types and LogRequestBatch reaches
        // the fallback and throws; null members are left out.
        this.encoder = new DataEncoder(new EncoderConfig(objectEncoders, new HashMap<>(), fallback, true));
    }
}
