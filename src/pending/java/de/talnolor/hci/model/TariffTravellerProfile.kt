package de.talnolor.hci.model

import talnolor.registerProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Traveller profile used for tariff requests.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCITariffTravellerProfile")
class TariffTravellerProfile(
    /**
     * Traveller's age.
     */
    val age: Int = 0,
    /**
     * Disabled traveller.
     */
    @SerialName("disabledType")
    var _disabledType: TariffTravellerDisabledType? = null,
    /**
     * RedtnCard id. "0" (default value) is applied if no card is given by user.
     */
    val redtnCard: Int = 0,
    /**
     * Ticket type.
     */
    @SerialName("ticketType")
    var _ticketType: TariffTravellerTicketType? = null,
    /**
     * Traveller type.
     */
    val type: TariffTravellerRedtnCard? = null
) {
    // Backed by _disabledType, registered for IR.1
    var disabledType: TariffTravellerDisabledType? by registerProperty(this::_disabledType, "IR.1")

    // Backed by _ticketType, registered for RMV.5 to RMV.12
    var ticketType: TariffTravellerTicketType? by registerProperty(this::_ticketType, "RMV.5", "RMV.6", "RMV.7", "RMV.8", "RMV.9", "RMV.10", "RMV.11", "RMV.12")
}
