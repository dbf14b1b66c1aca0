/*
 * Describes how a request ended: a fixed ErrorCode plus an optional short message and a longer
 * description, both of which may be null. The code NONE means success, and hasError and isSuccess
 * both test only the code against it, so an object with code NONE counts as a success whatever its
 * message says. The constructors fill in whichever parts are missing: a missing description
 * becomes null, and a description alone gets the code UNKNOWN and a null message.
 */
package de.talnolor.data.request;

public class RequestError {
    /**
     * Final, so an error's category is fixed at construction, while message and description stay
     * public and mutable.
     */
    public final ErrorCode code;
    public String message;
    public CharSequence description;

    public enum ErrorCode {
        NONE,
        CANCELLED,
        UNKNOWN,
        UPDATE_REQUIRED,
        AUTHENTIFICTAION,
        REQUEST_INVALID,
        REQUEST_INCOMPLETE,
        REQUEST_UNSUPPORTED,
        REQUEST_SEARCHMODE_IMPOSSIBLE,
        DEVICE_OFFLINE,
        SERVER_CONNECTION_ERROR,
        INTERNAL_STORAGE_ERROR,
        ONLINE_MATCH_FAILED,
        NO_RESPONSE,
        RESPONSE_EMPTY,
        RESULT_INVALID,
        RESULT_REQUEST_OUTDATED,
        SOT_ERROR,
        SOT_BEFORE_START,
        SOT_AFTER_ARRIVAL,
        SOT_ALTERNATIVES_AT_DESTINATION,
        SOT_TRAIN_CANCELLED,
        SOT_RECONSTRUCTION_FAILED,
        SOT_EARLY,
        SOT_LATE,
        SCROLL_NOT_POSSIBLE,
        TRIPSEARCH_EMPTY_RESULT,
        TRAINSEARCH_EMPTY_RESULT,
        H_200,
        H_390,
        H_410,
        H_455,
        H_460,
        H_480,
        H_481,
        H_482,
        H_500,
        H_886,
        H_887,
        H_888,
        H_889,
        H_890,
        H_891,
        H_892,
        H_895,
        H_899,
        H_900,
        H_901,
        H_9220,
        H_9230,
        H_9240,
        H_9250,
        H_9260,
        H_9280,
        H_9300,
        H_9320,
        H_9360,
        H_9380,
        H_9400,
        CGI_FAIL,
        CGI_MEMORY,
        CGI_COMMUNICATION,
        CGI_VERSION,
        CLOUD_WRITE_ERROR,
        CLOUD_READ_ERROR,
        CLOUD_PARSE_ERROR,
        HAMM,
        HAMM_LOAD,
        LOCATIONS_TOO_CLOSE,
        INVALID_CAPTCHA_TOKEN,
        GRAPH,
        SUB_GRAPH,
        VIEW,
        PLANRT_TOO_OLD;

        /**
         * Builds a new array on each call, so a caller may change it freely; it lists each
         * constant in declaration order, the same sequence values() gives.
         */
        public static ErrorCode[] getAllCodes() {
            return new ErrorCode[]{NONE, CANCELLED, UNKNOWN, UPDATE_REQUIRED, AUTHENTIFICTAION, REQUEST_INVALID, REQUEST_INCOMPLETE, REQUEST_UNSUPPORTED, REQUEST_SEARCHMODE_IMPOSSIBLE, DEVICE_OFFLINE, SERVER_CONNECTION_ERROR, INTERNAL_STORAGE_ERROR, ONLINE_MATCH_FAILED, NO_RESPONSE, RESPONSE_EMPTY, RESULT_INVALID, RESULT_REQUEST_OUTDATED, SOT_ERROR, SOT_BEFORE_START, SOT_AFTER_ARRIVAL, SOT_ALTERNATIVES_AT_DESTINATION, SOT_TRAIN_CANCELLED, SOT_RECONSTRUCTION_FAILED, SOT_EARLY, SOT_LATE, SCROLL_NOT_POSSIBLE, TRIPSEARCH_EMPTY_RESULT, TRAINSEARCH_EMPTY_RESULT, H_200, H_390, H_410, H_455, H_460, H_480, H_481, H_482, H_500, H_886, H_887, H_888, H_889, H_890, H_891, H_892, H_895, H_899, H_900, H_901, H_9220, H_9230, H_9240, H_9250, H_9260, H_9280, H_9300, H_9320, H_9360, H_9380, H_9400, CGI_FAIL, CGI_MEMORY, CGI_COMMUNICATION, CGI_VERSION, CLOUD_WRITE_ERROR, CLOUD_READ_ERROR, CLOUD_PARSE_ERROR, HAMM, HAMM_LOAD, LOCATIONS_TOO_CLOSE, INVALID_CAPTCHA_TOKEN, GRAPH, SUB_GRAPH, VIEW, PLANRT_TOO_OLD};
        }
    }

    public RequestError(ErrorCode errorCode, String str) {
        this(errorCode, str, (CharSequence) null);
    }

    public ErrorCode getCode() {
        return this.code;
    }

    public CharSequence getDescription() {
        return this.description;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Always the negation of isSuccess, since both compare the same code with NONE.
     */
    public boolean hasError() {
        return getCode() != ErrorCode.NONE;
    }

    public boolean isSuccess() {
        return getCode() == ErrorCode.NONE;
    }

    /**
     * Leaves the message null, so RequestException's text for it reads "UNKNOWN (null): " followed
     * by the description.
     */
    public RequestError(CharSequence charSequence) {
        this(ErrorCode.UNKNOWN, (String) null, charSequence);
    }

    public RequestError(ErrorCode errorCode, String str, CharSequence charSequence) {
        this.code = errorCode;
        this.message = str;
        this.description = charSequence;
    }
}
