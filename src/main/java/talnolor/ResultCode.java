package talnolor;

import java.util.HashMap;
import java.util.Map;

/**
 * The outcome of a tile load, sent to the map's handler as the message's {@code what} (the constant's ordinal).
 */
public enum ResultCode {
    SUCCESS, FAILURE;

    public static final Map<Integer, ResultCode> BY_VALUE = new HashMap<>();

    static {
        for (ResultCode code : values()) {
            BY_VALUE.put(code.ordinal(), code);
        }
    }
}
