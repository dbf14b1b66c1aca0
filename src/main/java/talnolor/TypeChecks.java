package talnolor;

/** The check a consumer makes on the value it is handed: it must not be null. */
public final class TypeChecks {

    private TypeChecks() {
    }

    public static void check(Object value) {
        if (value == null) {
            throw new NullPointerException("value must not be null");
        }
    }
}
