/*
 * Holds the EncoderConfig that TransportBackend builds for upload JSON.
 */
package unnamed;

public final class DataEncoder {
    public final EncoderConfig config;

    public DataEncoder(EncoderConfig config) {
        this.config = config;
    }
}
