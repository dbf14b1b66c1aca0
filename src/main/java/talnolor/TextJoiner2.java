package talnolor;

/**
 * Java's string concatenation as calls: {@code join(text, separator).append(more)} is
 * {@code text + separator + more}, with null written as "null" as the {@code +} operator does.
 */
public final class TextJoiner2 {

    private TextJoiner2() {
    }

    /** A builder holding {@code text + separator}, for more to be appended. */
    public static StringBuilder join(Object text, Object separator) {
        return new StringBuilder().append(text).append(separator);
    }

    /** {@code builder + value + separator} as a String. */
    public static String join(StringBuilder builder, Object value, Object separator) {
        return builder.append(value).append(separator).toString();
    }
}
