/*
 * A ValueSink subtype that adds no methods of its own.
 */
package unnamed;

public interface ClearCredentialHandler extends ValueSink {
}
