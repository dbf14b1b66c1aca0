package talnolor

import de.talnolor.data.json.reflectiveSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable

/**
 * What a ticket button shows, its state and its text (`DbTicketPrice?.ticketStateFor`, `RmvComposeTicketButton`,
 * the connection overview's view model). RmvTicketButton names it `TicketButtonState`, builds it with [loading],
 * [error] and [success] and saves it with its serializer.
 */
@Serializable
data class TicketState(val status: Status, val text: String? = null) {
    enum class Status { LOADING, SUCCESS, ERROR }

    companion object {
        /** The state while the price loads (no text). */
        fun loading() = TicketState(Status.LOADING)

        /** A failed or missing ticket with its [message]. */
        fun error(message: String?) = TicketState(Status.ERROR, message)

        /** A ticket offer with its button text [message]. */
        fun success(message: String?) = TicketState(Status.SUCCESS, message)

        /**
         * Its serializer, read from the class's declarations (no serialization plugin runs); it takes the button's
         * nullable state (null is no state).
         */
        fun serializer(): KSerializer<TicketState?> = reflectiveSerializer<TicketState>().nullable
    }
}
