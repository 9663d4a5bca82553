/*
 * Null-tolerant string checks: "  " counts as not empty, while prepare maps " ab " to "ab" and
 * null to "".
 */
package util;

public final class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * The text as it is sent: without surrounding white space, and "" for null.
     */
    public static String prepare(String text) {
        return text == null ? "" : text.trim();
    }
}
