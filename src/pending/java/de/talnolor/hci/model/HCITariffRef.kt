package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * Only type is required when decoding; each index field may be absent and then stays null.
 */
@Serializable
class HCITariffRef(
    /**
     * The tariff type.
     */
    val type: TariffRefType,
    val fareSetX: Int? = null,
    val fareX: Int? = null,
    val ticketX: Int? = null,
)
