/*
 * Handles one named call, answering through the MethodResult; it may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface MethodCallHandler {
    void onMethodCall(MethodCallInfo call, MethodResult result) throws IOException;
}
