package talnolor

import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.Journey
import de.talnolor.data.JourneyConSection
import de.talnolor.data.SectionSelector
import de.talnolor.data.TariffPrice
import de.talnolor.data.resolveSection

/*
 * What the on-demand helpers (OnDemandTariffHelper.kt) and their callers (the overview's list and its sharing list)
 * call.
 */

/**
 * The booking details of an on-demand section: the booking [link], the fare's [price], the section's [distance]
 * and the journey's [id]. [provider] (tracking) and [providerName] (shown) are filled only where a caller knows
 * them; the readers fall back to "unknown" and an empty name.
 */
data class OdmInfo(
    val link: String?,
    val price: TariffPrice?,
    val distance: Int,
    val id: String?,
    val provider: String? = null,
    val providerName: String? = null,
)

/** An on-demand section's booking area, as the overview's list names [OdmInfo]. */
typealias OpenOnDemandArea = OdmInfo

/** The on-demand helpers in the static form their callers use (`OnDemandTariffHelper.findOnDemandInfo(section, connection)`). */
object OnDemandTariffHelper {
    @JvmStatic
    fun findOnDemandInfo(section: JourneyConSection, connection: Connection): OdmInfo? =
        section.findOnDemandInfo(connection)

    @JvmStatic
    fun trackOnDemandClick(info: OdmInfo) = info.trackOnDemandClick()
}

/** The direction a journey section runs in: its journey's destination. */
val JourneyConSection.direction: String?
    get() = journey.destination

/** The journey's id: the data of its handle. */
val Journey.id: String?
    get() = handle?.data

/** Whether the selector names a section (by index or id). */
val SectionSelector.isValid: Boolean
    get() = isSet()

/** [Connection.resolveSection] in the static form (`resolveSection(connection, selector)`). */
fun resolveSection(connection: Connection, selector: SectionSelector): ConSection? = connection.resolveSection(selector)
