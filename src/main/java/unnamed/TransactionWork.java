/*
 * A unit of work that returns one result of any type.
 */
package unnamed;

public interface TransactionWork {
    Object execute();
}
