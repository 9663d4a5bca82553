package c;

/**
 * Joins the parts as string concatenation does (null becomes "null").
 */
public final class TextConcat {
    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
