/*
 * The events of one upload, written as the events member by TransportBackend.
 */
package unnamed;

import java.util.List;

public final class LogRequestBatch {
    public final List<?> events;

    public LogRequestBatch(List<?> events) {
        this.events = events;
    }
}
