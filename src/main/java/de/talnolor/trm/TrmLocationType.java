package de.talnolor.trm;

/**
 * Kinds of location a banner or popup can refer to, each with a fixed numeric code.
 */
public enum TrmLocationType {

    /**
     * no location
     */
    NONE(-1),
    /**
     * current location
     */
    CURRENT(0),
    /**
     * home location
     */
    HOME(1),
    /**
     * work location
     */
    WORK(2),
    /**
     * destination location
     */
    DESTINATION(3),
    /**
     * origin location
     */
    DEPARTURE(4);

    /**
     * NONE uses -1, and the others run from 0 to 4 in declaration order.
     */
    public int code;

    TrmLocationType(int i) {
        code = i;
    }

    /**
     * Returns the numeric code; for example, DESTINATION gives 3.
     */
    public int trmFormat() {
        return code;
    }

    /**
     * Returns a fresh array in declaration order on each call.
     */
    public static TrmLocationType[] allValues() {
        return new TrmLocationType[]{
                NONE,
                CURRENT,
                HOME,
                WORK,
                DESTINATION,
                DEPARTURE
        };
    }
}
