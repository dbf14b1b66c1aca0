/*
 * Builds on-demand ride details for a journey section of a connection, and logs clicks on them.
 */
package talnolor

import android.util.Base64
import de.talnolor.data.Connection
import de.talnolor.data.JourneyConSection
import de.talnolor.data.resolveSection

/**
 * Resolves the on-demand details of this journey section from the first fare of the
 * [de.talnolor.data.TariffFareSet] that starts at it.
 */
fun JourneyConSection.findOnDemandInfo(connection: Connection): OdmInfo? {
    // Returns null when the section is not an on-demand journey, or when it has no direction and
    // is not in the connection's section list.
    if ((this.direction == null) && (this !in connection.sectionList) || !TalnolorUiUtils.isOnDemandJourney(this)) {
        return null
    }

    // The rating fare is the first fare of the first fare set whose valid start section resolves
    // to this exact section object.
    val ratingFare = connection.tariff?.fareSets
        ?.firstOrNull {
            it.startSection.isValid && resolveSection(
                connection,
                it.startSection
            ) === this
        }
        ?.fares?.firstOrNull()

    // Alternative contents are tried from last to first. The link is the first one that
    // Base64-decodes to UTF-8 text containing a fixed marker; failing that, the main content is
    // decoded. Decoding errors give null instead of throwing.
    val link = ratingFare?.externalContent?.contentAlt?.reversed()
        ?.firstNotNullOfOrNull {
            runCatching {
                val decoded = Base64.decode(it?.content, Base64.DEFAULT)
                String(decoded, Charsets.UTF_8)
            }.getOrNull()?.takeIf { decodedLink -> decodedLink.contains("ride.booking.example") }
        }
        ?: ratingFare?.externalContent?.content?.content?.let {
            runCatching {
                val decoded = Base64.decode(it, Base64.DEFAULT)
                String(decoded, Charsets.UTF_8)
            }.getOrNull()
        }
    val price = ratingFare?.price
    val distance = this.distance
    val id = this.journey.id

    return OdmInfo(
        link,
        price,
        distance,
        id
    )
}

fun OdmInfo.trackOnDemandClick() {
    // A missing provider is tracked as unknown in both the action and the label.
    TalnolorUiUtils.trackEvent("OnDemand", "51_E_ToOnDemandService/${provider ?: "unknown"}", "Click auf Zum Anbieter bei Fahrtabschnitt mit ODM-Anbieter/${provider ?: "unknown"}")
}
