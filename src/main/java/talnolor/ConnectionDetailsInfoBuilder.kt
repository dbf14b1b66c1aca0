/*
 * Builds the info-box entries shown for a connection's reservation and sharing sections. Each
 * section is first tagged as RESERVATION or SHARING, or dropped. The tagged list is then walked
 * once, adding at most one reservation entry and at most one sharing entry, and the walk ends once
 * both are added. Texts come from the passed Context. Icons come from ProductResourceProvider or
 * fixed drawables. The sharing text embeds the date and time of currentTimeMillis.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.MyCalendar
import de.talnolor.utils.ProductResourceProvider

internal object ConnectionDetailsInfoBuilder {
    @JvmStatic
    fun buildReservationInfo(
        connection: Connection,
        context: Context,
        currentTimeMillis: Long
    ): ArrayList<InfoBoxEntry> {
        // A phone message or an on-demand journey makes a section RESERVATION whatever its style.
        // Otherwise the resolved content style decides, and mapNotNull drops sections that have no
        // style.
        val filteredSectionList = connection.sectionList.mapNotNull { section ->
            if (!(MessageUtils.findPhoneMessage(section) == null) || TalnolorUiUtils.isOnDemandJourney(
                    section
                )
            )
                return@mapNotNull ServiceType.RESERVATION to section

            // Resolved only when the section carries a raw content style. A null here makes the
            // when below return null.
            val contentStyle = section.contentStyle?.let {
                ConnectionTariffs.contentStyleForSection(section)
            }

            // A taxi cluster style gives RESERVATION, and any other non-null style gives SHARING.
            when (contentStyle) {
                is MvgMeinRadTaxiClusterStyle -> ServiceType.RESERVATION to section
                null -> null
                else -> ServiceType.SHARING to section
            }
        }

        val infoBoxEntries = ArrayList<InfoBoxEntry>()
        var hasReceivedReservationInfo = false
        var hasReceivedSharingInfo = false

        // takeWhile is checked lazily before each element, so once both flags are true the
        // remaining sections are never visited.
        filteredSectionList.asSequence()
            .takeWhile { !hasReceivedReservationInfo || !hasReceivedSharingInfo }
            .forEach { serviceTypeWithSection ->
                // Determine how to display the service type of an individual section:
                // - reservation service types
                // - sharing service types
                val (serviceType, section) = serviceTypeWithSection

                if (!hasReceivedReservationInfo && serviceType == ServiceType.RESERVATION) {
                    // display a warning when multiple reservation-service types were recognized
                    if (filteredSectionList.count { it.first == ServiceType.RESERVATION } > 1) {
                        infoBoxEntries.add(
                            InfoBoxEntry(
                                warningIcon = R.drawable.haf_rmv_icon_24_information,
                                content = context.getString(R.string.haf_rmv_connection_details_multi_reservation_info)
                            )
                        )
                        hasReceivedReservationInfo = true
                        return@forEach
                    }

                    // classify reservation-service types
                    val reservationInfoMessage = when {
                        MessageUtils.findPhoneMessage(section) != null ->
                            context.getString(R.string.haf_rmv_connection_details_ast_reservation_info)
                        TalnolorUiUtils.isOnDemandJourney(section) ->
                            context.getString(R.string.haf_rmv_connection_details_odm_reservation_info)
                        ConnectionTariffs.contentStyleForSection(section) is MvgMeinRadTaxiClusterStyle ->
                            context.getString(R.string.haf_rmv_connection_details_taxi_reservation_info)
                        else -> null
                    } ?: return@forEach

                    // Reached only when a message matched. If none did, the early return above
                    // leaves the flag false.
                    infoBoxEntries.add(
                        InfoBoxEntry(
                            ProductResourceProvider(context, section).drawableResourceId,
                            reservationInfoMessage,
                            false
                        )
                    )
                    hasReceivedReservationInfo = true
                } else if (!hasReceivedSharingInfo && serviceType == ServiceType.SHARING) {
                    hasReceivedSharingInfo = true

                    // construct a set of recognized sharing providers by their icon references
                    // and display a warning if there are more than one
                    val hasMultipleSharingProviders = filteredSectionList
                        .asSequence()
                        .filter { it.first == ServiceType.SHARING }
                        .distinctBy { it.second.icon.key }
                        .count() > 1

                    // construct localized date-time string
                    val originDateTime = MyCalendar(currentTimeMillis).let {
                        "${DateFormatter.formatDate(it, context)}, ${DateFormatter.formatTime(it, context, true)}"
                    }

                    val sharingInfoMessage = context.getString(
                        R.string.haf_rmv_connection_details_sharing_info,
                        originDateTime
                    )

                    // Providers are counted as distinct icon keys. Several providers get a generic
                    // mobility icon, while a single provider uses this section's product icon. For
                    // example, two sharing sections with the same icon key count as one provider.
                    val infoBox = if (hasMultipleSharingProviders) {
                        InfoBoxEntry(
                            warningIcon = R.drawable.haf_rmv_icon_24_transprotation_maas,
                            content = sharingInfoMessage
                        )
                    } else {
                        InfoBoxEntry(
                            ProductResourceProvider(context, section).drawableResourceId,
                            sharingInfoMessage,
                            false
                        )
                    }

                    infoBoxEntries.add(infoBox)
                }
            }

        return infoBoxEntries
    }
}
