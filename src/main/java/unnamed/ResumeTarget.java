/*
 * Receives the value to resume with; LibraryExample passes a kotlin.Result.
 */
package unnamed;

public interface ResumeTarget {
    void resume(Object value);
}
