/*
 * Groups the shared enumerations and constants of the data layer. Each enum offers all(), which
 * builds a new array of its constants in the order values() returns. These arrays are written out
 * by hand and must be extended along with any new constant. PlatformType, NetworkStatuscodes and
 * LineStyle carry int codes, and HttpMethod carries a string label. LocatingType is a plain
 * interface of int constants rather than an enum.
 */
package de.talnolor.data;

public interface TalnolorDataTypes {

    /**
     * NONE is declared first, so it has ordinal 0 and is the first element of all().
     */
    enum FlyoutType {
        NONE,
        LOCATION,
        JOURNEY,
        LIST,
        MAP_PLANNER,
        MAP_GEOMETRY;

        public static FlyoutType[] all() {
            return new FlyoutType[]{
                    NONE,
                    LOCATION,
                    JOURNEY,
                    LIST,
                    MAP_PLANNER,
                    MAP_GEOMETRY
            };
        }
    }
    /**
     * Three modes, with COLLAPSED at ordinal 0 and FALLBACK at 2.
     */
    enum LocationMapDisplayMode {
        COLLAPSED,
        EXPANDED,
        FALLBACK;

        public static LocationMapDisplayMode[] all() {
            return new LocationMapDisplayMode[] {
                    COLLAPSED,
                    EXPANDED,
                    FALLBACK
            };
        }
    }
    /**
     * Each code equals its declared position, 0 for UNKNOWN through 10 for INFO, so value and
     * ordinal() agree today. Inserting or reordering constants would split them; getVal keeps
     * returning the declared code.
     */
    enum PlatformType {
        UNKNOWN(0),
        PLATFORM(1),
        STOP_PLATFORM(2),
        GATE(3),
        PIER(4),
        PARKING_LOT(5),
        FLOOR(6),
        CHECK_IN(7),
        CHECK_OUT(8),
        IGNORE(9),
        INFO(10);

        public final int value;

        PlatformType(int value) {
            this.value = value;
        }

        public static PlatformType[] all() {
            return new PlatformType[]{
                    UNKNOWN,
                    PLATFORM,
                    STOP_PLATFORM,
                    GATE,
                    PIER,
                    PARKING_LOT,
                    FLOOR,
                    CHECK_IN,
                    CHECK_OUT,
                    IGNORE,
                    INFO
            };
        }

        /**
         * Returns the declared code, for example 7 for CHECK_IN.
         */
        public int getVal() {
            return value;
        }
    }
    /**
     * UNKNOWN is declared last here, so its ordinal is 3, unlike PlatformType, where UNKNOWN is 0.
     */
    enum MessageStyleType {
        CRITICAL,
        INFO,
        ANNOUNCEMENT,
        UNKNOWN;

        public static MessageStyleType[] all() {
            return new MessageStyleType[]{
                    CRITICAL,
                    INFO,
                    ANNOUNCEMENT,
                    UNKNOWN
            };
        }
    }
    /**
     * compareTo and ordinal follow declaration order: VALID is 0, UPDATE 1 and BROKEN 2.
     */
    enum RevitalisationState {
        VALID,
        UPDATE,
        BROKEN;

        public static RevitalisationState[] all() {
            return new RevitalisationState[]{
                    VALID,
                    UPDATE,
                    BROKEN
            };
        }
    }
    /**
     * OK has ordinal 0, WARN 1 and EXPIRED 2; no explicit codes are stored.
     */
    enum ConnectionErrorType {
        OK,
        WARN,
        EXPIRED;
        public static ConnectionErrorType[] all() {
            return new ConnectionErrorType[]{
                    OK,
                    WARN,
                    EXPIRED
            };
        }
    }
    /**
     * Codes match declaration position only up to ERROR_PROPERTIES (11). ERROR_STREAM_WRITE has
     * ordinal 12 but code 13, and ERROR_DEVICE_OFFLINE has ordinal 16 but code 18, so ordinal()
     * does not give the code. No constant has code 12 or 14.
     */
    enum NetworkStatuscodes {
        ERROR_OK(0),
        ERROR_CONN_OPEN(1),
        ERROR_POSTING_DATA(2),
        ERROR_STREAM_OPEN(3),
        ERROR_STREAM_LENGTH(4),
        ERROR_STREAM_LENGTH_READ(5),
        ERROR_STREAM_LENGTH_WRONG(6),
        ERROR_STREAM_READ(7),
        ERROR_KILLME(8),
        ERROR_FOLLOW_REDIRECT(9),
        ERROR_RESPONSE(10),
        ERROR_PROPERTIES(11),
        ERROR_STREAM_WRITE(13),
        ERROR_UNKNOWN(15),
        ERROR_OUT_OF_MEMORY(16),
        ERROR_CERTIFICATE(17),
        ERROR_DEVICE_OFFLINE(18);

        /**
         * Public and final; value() returns this same number.
         */
        public final int code;

        NetworkStatuscodes(int code) {
            this.code = code;
        }

        public int value() {
            return this.code;
        }

        /**
         * Returns all 17 constants in declaration order, which is also ascending code order from 0
         * to 18.
         */
        public static NetworkStatuscodes[] all() {
            return new NetworkStatuscodes[]{
                    ERROR_OK,
                    ERROR_CONN_OPEN,
                    ERROR_POSTING_DATA,
                    ERROR_STREAM_OPEN,
                    ERROR_STREAM_LENGTH,
                    ERROR_STREAM_LENGTH_READ,
                    ERROR_STREAM_LENGTH_WRONG,
                    ERROR_STREAM_READ,
                    ERROR_KILLME,
                    ERROR_FOLLOW_REDIRECT,
                    ERROR_RESPONSE,
                    ERROR_PROPERTIES,
                    ERROR_STREAM_WRITE,
                    ERROR_UNKNOWN,
                    ERROR_OUT_OF_MEMORY,
                    ERROR_CERTIFICATE,
                    ERROR_DEVICE_OFFLINE
            };
        }

    }
    enum HttpMethod {
        GET("GET"),
        POST("POST"),
        PUT("PUT"),
        DELETE("DELETE");

        public final String label;

        HttpMethod(String label) {
            this.label = label;
        }

        /**
         * Makes string concatenation and String.valueOf yield the label, for example GET. Each
         * label equals its constant's name, so this matches name() for every constant.
         */
        public String toString() {
            return this.label;
        }

        public static HttpMethod[] all() {
            return new HttpMethod[]{
                    GET,
                    POST,
                    PUT,
                    DELETE
            };
        }

    }
    /**
     * ScoredConnectionProvider.parseSortType returns these values and getConnections takes one.
     * all() lists the ten constants in declaration order.
     */
    enum ConnectionSortType {
        TIME_ARRIVAL,
        TIME_DEPARTURE,
        TIME_AUTO,
        DURATION,
        PRICE,
        COMFORT,
        USEABLE_TIME,
        CO_2,
        OCCUPATION,
        CALORIES;

        public static ConnectionSortType[] all() {
            return new ConnectionSortType[]{
                    TIME_ARRIVAL,
                    TIME_DEPARTURE,
                    TIME_AUTO,
                    DURATION,
                    PRICE,
                    COMFORT,
                    USEABLE_TIME,
                    CO_2,
                    OCCUPATION,
                    CALORIES
            };
        }
    }

    /**
     * NONE is declared last here, with ordinal 1, unlike FlyoutType, where NONE is ordinal 0.
     */
    enum TicketingLibraryType {
        EOS,
        NONE;



        public static TicketingLibraryType[] all() {
            return new TicketingLibraryType[]{
                    EOS,
                    NONE
            };
        }
    }

    /**
     * Three template definitions, TPL_DEF_BOOKEE through TPL_DEF_POI, at ordinals 0 to 2.
     */
    enum ContentStyleTemplateDefinition {
        TPL_DEF_BOOKEE,
        TPL_DEF_PLACE,
        TPL_DEF_POI;

        public static ContentStyleTemplateDefinition[] all() {
            return new ContentStyleTemplateDefinition[]{
                    TPL_DEF_BOOKEE,
                    TPL_DEF_PLACE,
                    TPL_DEF_POI
            };
        }
    }

    /**
     * Seven modes, from CALC_REPORT at ordinal 0 to REPORT_ONLY_WITH_STOPS at ordinal 6.
     */
    enum ZugPosMode {
        CALC_REPORT,
        CALC_ONLY,
        CALC,
        REPORT_ONLY,
        CALC_FOR_REPORT,
        CALC_FOR_REPORT_START,
        REPORT_ONLY_WITH_STOPS;

        public static ZugPosMode[] all() {
            return new ZugPosMode[]{
                    CALC_REPORT,
                    CALC_ONLY,
                    CALC,
                    REPORT_ONLY,
                    CALC_FOR_REPORT,
                    CALC_FOR_REPORT_START,
                    REPORT_ONLY_WITH_STOPS
            };
        }
    }

    /**
     * UNKNOWN has ordinal 0 and CLASS_ALL ordinal 4; compareTo orders by these positions.
     */
    enum ReservationState {
        UNKNOWN,
        CLASS_NONE,
        CLASS_1,
        CLASS_2,
        CLASS_ALL;

        public static ReservationState[] all() {
            return new ReservationState[]{
                    UNKNOWN,
                    CLASS_NONE,
                    CLASS_1,
                    CLASS_2,
                    CLASS_ALL
            };
        }
    }

    /**
     * Five states, with UNKNOWN at ordinal 0 and AT_DESTINATION at 4.
     */
    enum SotMode {
        UNKNOWN,
        IN_TRAIN,
        AT_CHANGE_STOP,
        AT_PASSED_STOP,
        AT_DESTINATION;

        public static SotMode[] all() {
            return new SotMode[]{
                    UNKNOWN,
                    IN_TRAIN,
                    AT_CHANGE_STOP,
                    AT_PASSED_STOP,
                    AT_DESTINATION
            };
        }
    }

    /**
     * Interface fields are implicitly public static final, and these ints are compile-time
     * constants copied into the code that uses them. A changed value therefore reaches callers
     * only after they are recompiled.
     */
    interface LocatingType {
        int POI = 4;
        int STATION = 2;
    }
    /**
     * Codes 0, 1 and 2 match the declared positions; getLineStyle maps a code back to its
     * constant.
     */
    enum LineStyle {
        NONE(0),
        SOLID(1),
        DOTTED(2);

        public final int value;

        LineStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static LineStyle[] all() {
            return new LineStyle[]{
                    NONE,
                    SOLID,
                    DOTTED
            };
        }


        /**
         * Scans values() in order and returns the first constant whose code equals id. For
         * example, 2 gives DOTTED after three checks, while 3 matches nothing and reaches the
         * throw.
         */
        public static LineStyle getLineStyle(int id) {
            LineStyle[] styles = values();
            int count = styles.length;

            for(int index = 0; index < count; ++index) {
                LineStyle type = styles[index];
                if (type.getValue() == id) {
                    return type;
                }
            }

            // Any id outside 0 to 2, negatives included, ends here with the id in the message, for
            // example ID was 3.
            throw new IllegalArgumentException("Invalid LineStyle! ID was " + id);
        }
    }
    /**
     * Three modes, from ONLINE_ONLY at ordinal 0 to OFFLINE_ONLY at 2.
     */
    enum SearchMode {
        ONLINE_ONLY,
        ONLINE_PREFERRED,
        OFFLINE_ONLY;

        public static SearchMode[] all() {
            return new SearchMode[]{
                    ONLINE_ONLY,
                    ONLINE_PREFERRED,
                    OFFLINE_ONLY
            };
        }
    }

    /**
     * NORMAL is ordinal 0, followed by ANYDAY and NOTRAINNAME. No codes are stored, so only name()
     * and ordinal() identify a constant.
     */
    enum ConnectionChecksumType {
        NORMAL,
        ANYDAY,
        NOTRAINNAME;

        public static ConnectionChecksumType[] all() {
            return new ConnectionChecksumType[]{
                    NORMAL,
                    ANYDAY,
                    NOTRAINNAME
            };
        }
    }

    /**
     * Nine constants: U first at ordinal 0, then N, S, E and W, then NE, SE, NW and SW.
     */
    enum GisOrientation {
        U,
        N,
        S,
        E,
        W,
        NE,
        SE,
        NW,
        SW;

        public static GisOrientation[] all() {
            return new GisOrientation[]{
                    U,
                    N,
                    S,
                    E,
                    W,
                    NE,
                    SE,
                    NW,
                    SW
            };
        }
    }

    /**
     * Declaration order runs from GUARANTEED (0) to IMPOSSIBLE (4), and compareTo follows it, so
     * reordering the constants changes how they compare.
     */
    enum ChangeRating {
        GUARANTEED,
        REACHABLE,
        NO_INFO,
        UNLIKELY,
        IMPOSSIBLE;

        public static ChangeRating[] all() {
            return new ChangeRating[]{
                    GUARANTEED,
                    REACHABLE,
                    NO_INFO,
                    UNLIKELY,
                    IMPOSSIBLE
            };
        }
    }
    /**
     * Thirteen section kinds, with UNKNOWN at ordinal 0 and CHECKOUT at 12, the same order as
     * all().
     */
    enum ConSectionType {
        UNKNOWN,
        JOURNEY,
        WALK,
        TRANSFER,
        BIKE,
        CAR,
        PARKRIDE,
        KISSRIDE,
        TAXI,
        TETA,
        DEVIATION,
        CHECKIN,
        CHECKOUT;

        public static ConSectionType[] all() {
            return new ConSectionType[]{
                    UNKNOWN,
                    JOURNEY,
                    WALK,
                    TRANSFER,
                    BIKE,
                    CAR,
                    PARKRIDE,
                    KISSRIDE,
                    TAXI,
                    TETA,
                    DEVIATION,
                    CHECKIN,
                    CHECKOUT
            };
        }
    }
    /**
     * Eight kinds, from UNKNOWN (0) to PARKRIDE (7). PARKRIDE also names a ConSectionType
     * constant, but the two enums are unrelated types.
     */
    enum ConnectionGisType {
        UNKNOWN,
        WALKONLY,
        BIKEONLY,
        CARONLY,
        WITHWALK,
        WITHBIKE,
        WITHCAR,
        PARKRIDE;

        public static ConnectionGisType[] all() {
            return new ConnectionGisType[]{
                    UNKNOWN,
                    WALKONLY,
                    BIKEONLY,
                    CARONLY,
                    WITHWALK,
                    WITHBIKE,
                    WITHCAR,
                    PARKRIDE
            };
        }
    }

    /**
     * Five states; INTIME is ordinal 0 and TOOEARLY ordinal 4.
     */
    enum ProblemState {
        INTIME,
        CANCEL,
        NOINFO,
        TOOLATE,
        TOOEARLY;

        public static ProblemState[] all() {
            return new ProblemState[]{
                    INTIME,
                    CANCEL,
                    NOINFO,
                    TOOLATE,
                    TOOEARLY
            };
        }
    }

    /**
     * NO_ALTERNATIVE, IS_ALTERNATIVE and HAS_ALTERNATIVE hold ordinals 0, 1 and 2.
     */
    enum Alternatives {
        NO_ALTERNATIVE,
        IS_ALTERNATIVE,
        HAS_ALTERNATIVE;

        public static Alternatives[] all() {
            return new Alternatives[]{
                    NO_ALTERNATIVE,
                    IS_ALTERNATIVE,
                    HAS_ALTERNATIVE
            };
        }
    }

    /**
     * Ordinals run NO 0, PARTIAL 1 and YES 2, so compareTo places PARTIAL between the other two.
     */
    enum SubscriptionState {
        NO,
        PARTIAL,
        YES;

        public static SubscriptionState[] all() {
            return new SubscriptionState[]{
                    NO,
                    PARTIAL,
                    YES
            };
        }
    }
}
