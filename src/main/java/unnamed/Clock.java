/*
 * Source of the current time; EventStore reads it when creating its tables.
 */
package unnamed;

public interface Clock {
    long getTime();
}
