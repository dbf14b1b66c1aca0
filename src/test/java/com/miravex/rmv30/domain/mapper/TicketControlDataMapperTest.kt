/*
 * Builds a TicketControlDataMapper with the app's Motics module and PreferencesStorage, then maps
 * one fixed Ticket under two string keys. With "germany" the result has a fixed short tariff text,
 * TariffInfo.DTicket, and no price or disclaimer. With "singleTrip" the tariff text and route
 * names come from the ticket's product. Both tests cast the result to ControlData.Ticket, so if
 * the mapper returns another ControlData kind the cast throws ClassCastException.
 */
package com.miravex.rmv30.domain.mapper

import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.models.auth.OpenIdErrorResponseAdapter
import com.miravex.rmv30.data.models.cibo.CiboState
import com.miravex.rmv30.data.models.cibo.JourneyClassLevelAdapter
import com.miravex.rmv30.data.models.core.DiscountType
import com.miravex.rmv30.data.models.core.InstantAdapter
import com.miravex.rmv30.data.models.misc.CustomPeriod
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.domain.model.ControlData
import com.miravex.rmv30.domain.model.TariffInfo
import com.miravex.rmv30.ticketing.motics.config.MoticsConfigImpl
import com.miravex.rmv30.ticketing.motics.di.MoticsModule
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** What the ticket control view is given for a stored ticket: the Deutschland ticket's own branch and the others'. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TicketControlDataMapperTest {

    /**
     * Robolectric's application is the Context for the mapper, the Motics instance and the
     * preferences.
     */
    private val context = RuntimeEnvironment.getApplication()
    // The adapters of the app's Moshi (NetworkModule.provideMoshi) that the stored preferences need.
    private val moshi = Moshi.Builder()
        .add(Date::class.java, Rfc3339DateJsonAdapter())
        .add(OpenIdErrorResponseAdapter)
        .add(ErrorResponse.ErrorMessage.Adapter)
        .add(CustomPeriod.Adapter)
        .add(ProductInfo.Product.PassengerType.Adapter)
        .add(CiboState.Adapter)
        .add(InstantAdapter)
        .add(JourneyClassLevelAdapter)
        .add(DiscountType.Adapter)
        .build()
    /**
     * Built as a field initializer, so JUnit's new instance for each test method gives each test
     * its own mapper.
     */
    private val mapper = TicketControlDataMapper(
        context,
        MoticsModule.provideIMotics(context, MoticsConfigImpl()),
        PreferencesStorage(context, moshi)
    )

    /**
     * Returns a new Ticket on each call, so no test sees changes another made. Validity runs from
     * Date(0) to Date(3_600_000), one hour after the epoch. The route is Frankfurt via Offenbach
     * to Hanau, and the short tariff text is "PS 3".
     */
    private fun ticket() = Ticket(
        utn = "UTN-1", deviceId = "device", state = "VALID", creationDate = Date(0), accountId = 1, name = "Einzelfahrt",
        layout = "default", receiptNumber = null, _canceled = null, subscriptionServiceId = null,
        effectiveValidityStart = null, effectiveValidityEnd = null,
        extraData = Ticket.ExtraData(
            barcodeData = "barcode", controlGraphic = null, refundDTO = null,
            product = Ticket.ExtraData.Product(
                priceText = "3,20 €", price = Ticket.ExtraData.Product.Price(320), productId = "p1",
                productName = "Einzelfahrt Frankfurt", termsAndConditions = "Tarifbestimmungen",
                route = Ticket.ExtraData.Product.Route(
                    origin = Ticket.ExtraData.Product.Route.Dest("5000", "Frankfurt"),
                    via = Ticket.ExtraData.Product.Route.Dest("5001", "Offenbach"),
                    dest = Ticket.ExtraData.Product.Route.Dest("5002", "Hanau")
                ),
                fkvpName = "Handyticket", tariffInfo = "Preisstufe 3", tariffInfoShort = "PS 3", validZones = null
            ),
            validity = Ticket.ExtraData.Validity(Date(0), Date(3_600_000), "01.01.1970 00:00", "01.01.1970 00:00 Uhr"),
            ticketHolder = Ticket.ExtraData.TicketHolder(
                "Max", "Muster", 1, null, "Max Muster\nAusweis: amtlicher Lichtbildausweis"
            )
        )
    )

    @Test
    fun deutschlandTicketGetsItsOwnTariffInfoAndNeitherPriceNorDisclaimer() {
        // "germany" selects the Deutschland-ticket branch for a ticket whose own product data is a
        // single trip.
        val data = mapper.ticketControlDataFrom(ticket(), "germany") as ControlData.Ticket

        // The short tariff text is fixed by the branch and does not take the ticket's "PS 3".
        assertEquals("Deutschlandweit im Nahverkehr", data.tariffInfoShort)
        assertTrue(data.tariffInfo is TariffInfo.DTicket)
        assertNull(data.priceText)
        assertNull(data.disclaimer)
        // identification is nullable; only the holder name is checked.
        assertEquals("Max Muster", data.identification?.ticketHolder)

        // The same ticket under "singleTrip" keeps its product's short tariff text and origin
        // name.
        val single = mapper.ticketControlDataFrom(ticket(), "singleTrip") as ControlData.Ticket
        assertEquals("PS 3", single.tariffInfoShort)
        assertEquals("Frankfurt", (single.tariffInfo as TariffInfo.Standard).from)
        // Price and disclaimer are checked only for presence, not for their text.
        assertNotNull(single.priceText)
        assertNotNull(single.disclaimer)
    }

    @Test
    fun singleTripTicketShowsItsDestinationAndViaByName() {
        // The route is reported by station name, not by the ids 5002 and 5001.
        val single = mapper.ticketControlDataFrom(ticket(), "singleTrip") as ControlData.Ticket

        assertEquals("Hanau", (single.tariffInfo as TariffInfo.Standard).to)
        // After the as-cast on the line above, tariffInfo is smart-cast to TariffInfo.Standard, so
        // via needs no second cast.
        assertEquals("Offenbach", single.tariffInfo.via)
    }
}
