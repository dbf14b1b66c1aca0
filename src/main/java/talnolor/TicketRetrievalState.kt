package talnolor

/**
 * How far the DB ticket price of a connection got ([DbTicketPriceLoader], [ConnectionWrapper]).
 */
enum class TicketRetrievalState {
    /** The price is being requested. */
    LOADING,

    /** The price request answered (the price may be empty). */
    SUCCESS,

    /** The price request failed. */
    ERROR,

    /** The connection brings its own ticket, or the DB loader does not cover it. */
    NO_TICKET_RETRIEVABLE
}
