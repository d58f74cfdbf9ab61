/*
 * Holds the EventStore that LibraryExample hands to a TaskDispatcher for its metrics step.
 */
package unnamed;

public final class MetricsUploader {
    public final EventStore eventStore;

    public MetricsUploader(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
