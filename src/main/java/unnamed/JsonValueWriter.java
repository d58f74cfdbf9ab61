/*
 * Wraps Android's JsonWriter: callers add values, encoders call add on this same writer to write
 * their parts, and finish flushes. An object encoder writes members with add(name, value) inside
 * braces opened for it, while a value encoder writes one whole JSON value itself.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes any value as JSON: numbers, booleans, strings, collections and maps as they are; any other
 * value through the object encoder of its class (inside an object), else its value encoder, else the
 * fallback.
 */
public final class JsonValueWriter {
    /**
     * Gets the value and this writer, and writes that value through the writer.
     */
    public interface Encoder {
        void encode(Object value, JsonValueWriter writer) throws IOException;
    }

    /**
     * Public so that value encoders can write raw JSON tokens.
     */
    public final JsonWriter jsonWriter;
    private final Map<Class<?>, Encoder> objectEncoders;
    private final Map<Class<?>, Encoder> valueEncoders;
    private final Encoder fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonValueWriter(Writer writer, Map<Class<?>, Encoder> objectEncoders, Map<Class<?>, Encoder> valueEncoders,
                           Encoder fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonValueWriter add(String name, Object value) throws IOException {
        // Skipping drops the name as well, so a map {a=null} writes {} when ignoreNullValues is
        // set; null list items still go through add(Object) and are written as null.
        if (value == null && ignoreNullValues) {
            return this;
        }
        jsonWriter.name(name);
        return add(value);
    }

    public JsonValueWriter add(Object value) throws IOException {
        // Looked up before the type checks but used only after them, so a Number, String,
        // Collection or Map class never reaches its object encoder.
        Encoder objectEncoder = value == null ? null : objectEncoders.get(value.getClass());
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            // JsonWriter throws IllegalArgumentException for NaN or infinite numbers unless it is
            // lenient.
            jsonWriter.value((Number) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else if (value instanceof String) {
            jsonWriter.value((String) value);
        } else if (value instanceof Collection) {
            jsonWriter.beginArray();
            for (Object item : (Collection<?>) value) {
                add(item);
            }
            jsonWriter.endArray();
        } else if (value instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys become text via String.valueOf, so a null key is written as "null"; values
                // go through add(name, value), so null-skipping applies.
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            jsonWriter.endObject();
        } else if (objectEncoder != null) {
            // The braces are written here, so an object encoder writes only members.
            jsonWriter.beginObject();
            objectEncoder.encode(value, this);
            jsonWriter.endObject();
        } else {
            // Neither map has the class, so the fallback gets it.
            Encoder valueEncoder = valueEncoders.get(value.getClass());
            (valueEncoder != null ? valueEncoder : fallbackEncoder).encode(value, this);
        }
        return this;
    }

    public void finish() throws IOException {
        // Flushes only; the underlying Writer stays open.
        jsonWriter.flush();
    }
}
