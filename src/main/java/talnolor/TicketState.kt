package talnolor

/**
 * Written from its callers (the first commit declares it nowhere): what a ticket button shows, its state and its
 * text (`DbTicketPrice?.ticketStateFor`, `RmvComposeTicketButton`, the connection overview's view model).
 */
data class TicketState(val status: Status, val text: String? = null) {
    enum class Status { LOADING, SUCCESS, ERROR }
}
