package de.talnolor.tariff

import de.talnolor.data.Connection
import de.talnolor.data.ExternalContentObject
import de.talnolor.data.Location

/**
 * Builds the link for external content, optionally tied to a connection or location. Both default
 * to null. No content, or content that offers no link, gives null.
 */
interface TariffHandler {
    fun getExtContLink(linkObject: ExternalContentObject?, connection: Connection? = null, location: Location? = null): TariffContentLink?

    /**
     * One external link offered as a button. label is the visible text and description is what
     * screen readers announce.
     */
    interface TariffContentLink {
        /**
         * The button label text
         */
        val label: String

        /**
         * The content description text (please localize according to screen reader usage)
         */
        val description: String

        /**
         * open the LINK
         */
        fun open()
    }
}
