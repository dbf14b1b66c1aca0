/*
 * Service exception tagged with an ErrorType, built with or without a message.
 */
package talnolor;

public class ServiceException extends BaseServiceException {
    public enum ErrorType {
        BAD_CONFIG,
        UNAVAILABLE,
        TOO_MANY_REQUESTS;

        /**
         * Returns a new array of the three constants in declaration order on every call, so a
         * caller may change it freely.
         */
        public static ErrorType[] all() {
            return new ErrorType[] {BAD_CONFIG, UNAVAILABLE, TOO_MANY_REQUESTS};
        }
    }

    public final ErrorType type;

    public ServiceException(ErrorType type) {
        this.type = type;
    }

    public ServiceException(String message, ErrorType type) {
        super(message);
        this.type = type;
    }
}
