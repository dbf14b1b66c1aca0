package talnolor

import de.talnolor.data.TariffPrice
import de.talnolor.data.TariffTicket
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.TariffTicket2

/**
 * Maps a ticket of a tariff answer (HCITariffTicket) to the app's [TariffTicket]. Name, description, price (a missing
 * amount or upper bound is -1), external content, details, the external content's text as the button text. The
 * server's ticket carries no shop context and no filter attributes of its own.
 */
object TariffTicketMapper {
    @JvmStatic
    fun toTariffTicket(ticket: TariffTicket2, commonHci: HciCommon?, showInPriceInformation: Boolean): TariffTicket =
        TariffTicket(
            name = ticket.name,
            description = ticket.description,
            price = ticket.price?.let {
                TariffPrice(it.amount ?: -1, it.prefix, it.suffix, it.currency, it.upperBound ?: -1)
            },
            externalContentObject = ExternalContentFactory.toExternalContent(ticket.extCont, commonHci),
            details = ticket.dtl,
            buttonText = ticket.extCont?.text,
            showInOverview = showInPriceInformation,
        )
}
