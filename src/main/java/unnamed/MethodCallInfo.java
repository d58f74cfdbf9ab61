/*
 * A call's method name and arguments; StartExample passes a map built from the JSON on each line.
 */
package unnamed;

public final class MethodCallInfo {
    public final String method;
    public final Object arguments;

    public MethodCallInfo(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
