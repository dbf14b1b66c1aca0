/*
 * Defines the analytics events the app sends, each an immutable triple of event name, category and
 * action text. The private constructor routes every instance through the companion's create
 * factory. Fixed events are shared singletons built once with the companion. The two functions
 * build a new event on each call, with caller data added to the name.
 */
package com.miravex.rmv30.data.models.tracking

import java.util.Locale

class TrackingEvent {
    val eventName: String
    val category: TrackingCategory
    val action: String

    private constructor(eventName: String, category: TrackingCategory, action: String) {
        this.eventName = eventName
        this.category = category
        this.action = action
    }

    companion object {
        val LOGIN: TrackingEvent = create("01_E_Login", TrackingCategory.LOGIN, "Click Login")
        val REGISTER: TrackingEvent = create("02_E_MobileTicketRegistration", TrackingCategory.LOGIN, "Click RMV Handy")
        val PREPAID_TOPUP: TrackingEvent = create("55_E_PPR_Topup", TrackingCategory.LOGIN, "Click Jetzt kostenpflichtig aufladen")
        /**
         * Appends the suffix to the event name after upper-casing its first character, so "wallet"
         * gives "09_E_TicketFavouriteSavedWallet". An empty suffix leaves the bare name, which
         * also avoids substring failing on an empty string.
         */
        fun TICKET_FAVOURITE(suffix: String): TrackingEvent {
            var walletName = suffix
            walletName = when {
                walletName.isNotEmpty() -> {
                    // Locale.ROOT keeps the case change the same whatever the device language is.
                    walletName.substring(0, 1).uppercase(Locale.ROOT) + walletName.substring(1)
                }

                else -> {
                    walletName
                }
            }
            return create("09_E_TicketFavouriteSaved$walletName", TrackingCategory.FAVOURITES, "Click Star")
        }

        val TICKET_CANCELLED: TrackingEvent = create("15_E_TicketCanceled", TrackingCategory.MY_TICKETS, "Popup Storno")
        val DOWNLOAD_RECEIPT: TrackingEvent = create("16_E_DownloadReceipt", TrackingCategory.MY_TICKETS, "Click Beleg Herunterladen")
        val RESEND_RECEIPT: TrackingEvent = create("17_E_SendReceiptAgain", TrackingCategory.MY_TICKETS, "Popup Beleg versendet")
        val DTICKET_CANCELLED: TrackingEvent = create("41_E_DTicketAboCancel", TrackingCategory.TICKETING, "Erfolgreiche Durchführung der Kündigung eines D-Ticket Abos.")
        val APP_BACKGROUND = create("00_E_AppBackground", TrackingCategory.APP_STATUS, "App in Hintergund")

        /**
         * Inserts productId unchanged into both name and action, so "42" yields
         * "65_E_TicketInfo_42".
         */
        fun TICKET_INFO(productId: String): TrackingEvent {
            return create("65_E_TicketInfo_$productId", TrackingCategory.TICKETING, "Click auf Button TicketInfo/$productId")
        }

        private fun create(eventName: String, category: TrackingCategory, action: String): TrackingEvent {
            return TrackingEvent(eventName, category, action)
        }
    }
}
