/*
 * Tests, without Robolectric, how decoded server JSON becomes the app's models. The first test
 * decodes an HCIConnection whose section stops name locX indices into the locL list of an
 * HciCommon, then builds the Connection. The second decodes a HciTariffResult and maps it through
 * one fare reference.
 */
package talnolor

import de.talnolor.data.TariffPrice
import de.talnolor.hci.model.HCIConnection
import de.talnolor.hci.model.HCILocation
import de.talnolor.hci.model.HCITariffRef
import de.talnolor.hci.model.HCITariffRefType
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciTariffResult
import de.talnolor.hci.model.PoolSubType
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * ConnectionFactory.buildConnection: a connection of the server's answer as the app's Connection (its stops through
 * StopBuilder); TariffDataMapper: the answer's fares.
 */
class ConnectionFactoryTest {

    @Test
    fun connectionKeepsItsChangesAndUsableTimeAndItsStopsTheirDepartureAndArrivalTimes() {
        // Times are HHMMSS strings; the assertions below expect the S fields as the planned times
        // and the R fields as the realtime ones.
        val json = """
            {"cid":"C-1","date":"20261217","dur":"004500","chg":2,"useableTime":7,
             "secL":[{"type":"WALK",
               "dep":{"locX":0,"dTimeS":"101500","dTimeR":"101700"},
               "arr":{"locX":1,"aTimeS":"110000","aTimeR":"110300"}}]}
        """
        val hciConnection = Json.decodeFromString(HCIConnection.serializer(), json)
        // Only locL is filled: locX 0 resolves to Hauptwache and locX 1 to Konstablerwache.
        val common = HciCommon(
            locL = listOf(
                HCILocation(name = "Hauptwache", type = PoolSubType.S),
                HCILocation(name = "Konstablerwache", type = PoolSubType.S)
            )
        )

        // The remaining arguments are null, empty or false; the assertions need only the
        // connection and its common data.
        val connection = ConnectionFactory.buildConnection(null, null, hciConnection, common, emptyList(), false)

        // chg becomes transferCount and useableTime becomes usableTime, unchanged.
        assertEquals(2, connection.transferCount)
        assertEquals(7, connection.usableTime)
        val stops = connection.sections.single().stops
        assertEquals(listOf("Hauptwache", "Konstablerwache"), stops.map { it.location.name })
        val departure = stops.first()
        // The seconds are dropped: "101500" becomes the HHMM number 1015, and "101700" becomes
        // 1017.
        assertEquals(1015, departure.departureTime)
        assertEquals(1017, departure.rtDepartureTime)
        // A stop's missing side is -1: the departure stop gets no arrival times and the arrival
        // stop no departure times.
        assertEquals(-1, departure.arrivalTime)
        assertEquals(-1, departure.rtArrivalTime)
        val arrival = stops.last()
        assertEquals(1100, arrival.arrivalTime)
        assertEquals(1103, arrival.rtArrivalTime)
        assertEquals(-1, arrival.departureTime)
        assertEquals(-1, arrival.rtDepartureTime)
    }

    @Test
    fun tariffFareSetsKeepTheirFaresPricesAndTheFaresTheServiceRefersTo() {
        // One fare set with two fares: "Erwachsene" has a price but no tickets, while "Kinder" has
        // only a ticket with its own price.
        val json = """
            {"fareSetL":[{"name":"Einzelfahrt","desc":"Tarifgebiet 50","fareL":[
               {"name":"Erwachsene","desc":"ohne Ermaessigung","price":{"amount":290,"currency":"EUR","prefix":"ab","suffix":"*"}},
               {"name":"Kinder","ticketL":[{"name":"Kinder-Einzelkarte","price":{"amount":170,"currency":"EUR"}}]}]}]}
        """
        val result = Json.decodeFromString(HciTariffResult.Serializer, json)
        // The reference points at fare set 0, fare 1, that is "Kinder".
        val refs = listOf(HCITariffRef(type = HCITariffRefType.F, fareSetX = 0, fareX = 1))

        val tariff = TariffDataMapper.toTariffData(result, refs, "ctx", HciCommon())

        val fareSet = tariff.fareSets.single()
        assertEquals("Einzelfahrt", fareSet.name)
        assertEquals("Tarifgebiet 50", fareSet.description)
        // The destructuring expects the fares in JSON order, adult first.
        val (adult, child) = fareSet.fares
        assertEquals("Erwachsene", adult.name)
        // The price's amount, prefix, suffix and currency come from the JSON in the constructor's
        // order 290, "ab", "*", "EUR".
        assertEquals(TariffPrice(290, "ab", "*", "EUR", -1), adult.price)
        // A fare without tickets is offered as one ticket of its own.
        val adultTicket = adult.tickets.single()
        assertEquals("Erwachsene", adultTicket.name)
        assertEquals("ohne Ermaessigung", adultTicket.description)
        assertEquals(adult.price, adultTicket.price)
        // The ticket built from the fare is not shown in the overview, while the referenced fare's
        // ticket below is.
        assertFalse(adultTicket.showInOverview)
        val childTicket = child.tickets.single()
        assertEquals("Kinder-Einzelkarte", childTicket.name)
        // The ticket's price has no prefix or suffix in the JSON, so both come out null.
        assertEquals(TariffPrice(170, null, null, "EUR", -1), childTicket.price)
        assertTrue(childTicket.showInOverview)
    }
}
