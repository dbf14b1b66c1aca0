package talnolor;

/**
 * Java's string concatenation as calls, as {@link TextJoiner2} does: {@code concat(a, b)} is a builder holding
 * {@code a + b}, {@code build(builder, a, b)} is {@code builder + a + b} as a String.
 */
public final class UrlBuilder2 {

    private UrlBuilder2() {
    }

    public static StringBuilder concat(Object text, Object more) {
        return TextJoiner2.join(text, more);
    }

    public static String build(StringBuilder builder, Object value, Object more) {
        return TextJoiner2.join(builder, value, more);
    }
}
