/*
 * Bundles what a JsonValueWriter takes: encoders keyed by exact class for values written as
 * objects and for plain values, the fallback for classes in neither map, and whether null members
 * are left out. A subclass matches no entry of its superclass.
 */
package unnamed;

import java.util.Map;

public final class EncoderConfig {
    public final Map<Class<?>, JsonValueWriter.Encoder> objectEncoders;
    public final Map<Class<?>, JsonValueWriter.Encoder> valueEncoders;
    public final JsonValueWriter.Encoder fallbackEncoder;
    public final boolean ignoreNullValues;

    public EncoderConfig(Map<Class<?>, JsonValueWriter.Encoder> objectEncoders, Map<Class<?>, JsonValueWriter.Encoder> valueEncoders,
                         JsonValueWriter.Encoder fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
