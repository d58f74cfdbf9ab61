/*
 * Small text helpers; all but toLongOrNull throw NullPointerException on null text.
 */
package unnamed;

public final class TextUtil {
    public static CharSequence trim(String text) {
        return text.trim();
    }

    public static boolean isBlank(String text) {
        // Blank means empty after trim, so "  " is blank.
        return text.trim().isEmpty();
    }

    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }

    /**
     * A decimal with an optional sign: "12" gives 12, while "1.5", null or a value beyond the long
     * range gives null.
     */
    public static Long toLongOrNull(String text) {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
