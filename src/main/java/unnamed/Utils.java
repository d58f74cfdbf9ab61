/*
 * Static helpers: areEqual treats two nulls as equal and otherwise uses first.equals, and both log
 * wrappers pass their tag through makeTag. logDebug formats its message only when Log.isLoggable
 * allows debug output.
 */
package unnamed;

import android.util.Log;

public final class Utils {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Log tags longer than 23 characters are refused before API 26. */
    public static String makeTag(String tag) {
        // A 30-character tag keeps its first 23 characters; a tag of 23 or fewer passes unchanged.
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(makeTag(tag), message, error);
    }

    public static void logDebug(String tag, String format, Object argument) {
        String logTag = makeTag(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, argument));
        }
    }
}
