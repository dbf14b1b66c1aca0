/*
 * Holds a tariff result as one immutable value (price, fare sets, variants, external content slots
 * and display flags), exposing its messages through MessageHolder.
 */
package de.talnolor.model

import de.talnolor.data.TariffBookingResult
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that lacks any key; info
 * boxes then show in details and reloadTariffs stays false.
 */
@Serializable
data class TariffData (

    override val messages : List<Message> = emptyList(),
    val totalPrice : TariffPrice? = null,
    val externalContent : ExternalContent? = null,
    val quickActionExternalContent : ExternalContent? = null,
    val connectionSummaryExternalContent : ExternalContent? = null,
    val overviewExternalContent : ExternalContent? = null,
    val stickyExternalContent : ExternalContent? = null,
    val infoBoxGroups : Collection<TariffInfoBoxGroup> = emptyList(),
    val fareSets : Collection<TariffFareSet> = emptyList(),
    val tariffReconstructionKey : String? = null,
    val variantList : List<TariffVariant>? = null,
    val additionalData : String? = null,
    val bookingResult: TariffBookingResult? = null,
    val showTariffInfoBoxesInDetails: Boolean = true,
    val reloadTariffs: Boolean = false,
) : MessageHolder
