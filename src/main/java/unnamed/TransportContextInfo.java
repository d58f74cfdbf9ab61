/*
 * Holds one transport context in three public final fields: the backend name, extra bytes and a
 * priority. builder() returns a new Record made from three nulls.
 */
package unnamed;

public final class TransportContextInfo {
    public final String backendName;
    public final byte[] extras;
    public final Priorities priority;

    public TransportContextInfo(String backendName, byte[] extras, Priorities priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static Record builder() {
        return new Record(null, null, null);
    }
}
