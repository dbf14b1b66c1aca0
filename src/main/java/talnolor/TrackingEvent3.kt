/*
 * Defines fixed tracking events, each made of a name, a category and a label. Because the
 * constructor is private, events are reached only through the companion's values and factory
 * functions.
 */
package talnolor

import com.miravex.rmv30.data.models.tracking.TrackingCategory
import java.util.Locale

class TrackingEvent3 private constructor(
    val name: String,
    val category: TrackingCategory,
    val label: String,
) {
    companion object {
        /**
         * The first character of the suffix is upper-cased with the root locale, so "bus" yields
         * "09_E_TicketFavouriteSavedBus" whatever the device language.
         */
        fun favouriteSaved(suffix: String) =
            create(
                "09_E_TicketFavouriteSaved${suffix.replaceFirstChar { it.uppercase(Locale.ROOT) }}",
                TrackingCategory.FAVOURITES,
                "Click Star"
            )
        /**
         * productId goes unchanged into both the name and the label, so "A1" gives
         * "65_E_TicketInfo_A1".
         */
        fun ticketInfo(productId: String) =
            create("65_E_TicketInfo_${productId}", TrackingCategory.TICKETING, "Click auf Button TicketInfo/${productId}")

        /**
         * These events are created once together with the companion object, and every caller
         * reuses the same instances.
         */
        val login: TrackingEvent3 = create("01_E_Login", TrackingCategory.LOGIN, "Click Login")
        val mobileTicketRegistration: TrackingEvent3 = create("02_E_MobileTicketRegistration", TrackingCategory.LOGIN, "Click Example Handy")
        val pprTopup: TrackingEvent3 = create("55_E_PPR_Topup", TrackingCategory.LOGIN, "Click Jetzt kostenpflichtig aufladen")
        val ticketCanceled: TrackingEvent3 = create("15_E_TicketCanceled", TrackingCategory.MY_TICKETS, "Popup Storno")
        val downloadReceipt: TrackingEvent3 = create("16_E_DownloadReceipt", TrackingCategory.MY_TICKETS, "Click Beleg Herunterladen")
        val sendReceiptAgain: TrackingEvent3 = create("17_E_SendReceiptAgain", TrackingCategory.MY_TICKETS, "Popup Beleg versendet")
        val dTicketAboCancel: TrackingEvent3 = create(
            "41_E_DTicketAboCancel",
            TrackingCategory.TICKETING,
            "Erfolgreiche Durchführung der Kündigung eines D-Ticket Abos."
        )
        val appBackground: TrackingEvent3 = create("00_E_AppBackground", TrackingCategory.APP_STATUS, "App in Hintergund")

        /**
         * The single construction point for every event defined here.
         */
        private fun create(name: String, category: TrackingCategory, label: String) = TrackingEvent3(name, category, label)
    }
}
