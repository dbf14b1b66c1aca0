package de.talnolor.data.request.stationtable

import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.hci.server.HciStandInRule
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import talnolor.JourneyRouteLoader

/**
 * The departure board of a station (HciStationTableRepository, as the station table screen loads it): the server's
 * departures at the station from the time asked for on; a station the server does not know comes back as the error
 * its code maps to. A departure's trip opens with its stops and times (JourneyRouteLoader, as the journey details
 * screen loads them).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class HciStationTableRepositoryTest {

    @get:Rule
    val standIn = HciStandInRule()

    private fun at(hour: Int, minute: Int) = MyCalendar().setField(Calendar.HOUR_OF_DAY, hour).setField(Calendar.MINUTE, minute)

    private fun station(name: String) = Location(name = name, type = Location.TYP_STATION, geoPoint = GeoPoint(50_111_000, 8_682_000))

    @Test
    fun departuresFollowTheTimeAskedFor() {
        val asked = at(14, 7)
        val params = TalnolorStationTableRequestParams(station("Lindenau Marktplatz"), asked, true)

        val table = runBlocking { HciStationTableRepository(RuntimeEnvironment.getApplication()).search(params) }.getOrThrow()

        // Tram 1 (every 10 minutes from xx:00 at either end) calls at the Marktplatz 8 minutes after leaving the
        // Nordpark and 3 minutes after leaving the Hauptbahnhof: 14:08 to the Hauptbahnhof, then 14:13 to the Nordpark.
        val first = table[0]
        assertEquals("Lindenau Marktplatz", first.stop.location.name)
        assertEquals(1408, first.stop.departureTime)
        assertEquals("Lindenau Hauptbahnhof", first.journey.destination)
        assertEquals(1413, table[1].stop.departureTime)
        assertEquals("Lindenau Nordpark", table[1].journey.destination)
        for (i in 0 until table.size) assertTrue(!table[i].time.isBefore(asked))
    }

    @Test
    fun aDeparturesTripShowsItsStopsAndTimes() {
        val params = TalnolorStationTableRequestParams(station("Lindenau Marktplatz"), at(14, 7), true)
        val journey = runBlocking { HciStationTableRepository(RuntimeEnvironment.getApplication()).search(params) }.getOrThrow()[0].journey

        val stops = runBlocking { JourneyRouteLoader(RuntimeEnvironment.getApplication()).loadStopSequence(journey, true) }.getOrThrow()

        // The tram to the Hauptbahnhof that leaves the Nordpark at 14:00 and calls at the Marktplatz at 14:08.
        assertEquals(
            listOf("Lindenau Nordpark", "Lindenau Schwimmbad", "Lindenau Rathaus", "Lindenau Marktplatz", "Lindenau Hauptbahnhof"),
            stops.map { it.location.name },
        )
        assertEquals(listOf(1400, 1403, 1406, 1408, -1), stops.map { it.departureTime })
        assertEquals(1411, stops.last().arrivalTime)
    }

    @Test
    fun anUnknownStationFailsAsAnInvalidRequest() {
        val params = TalnolorStationTableRequestParams(station("Nowhere"), at(14, 7), true)

        val error = runBlocking { HciStationTableRepository(RuntimeEnvironment.getApplication()).search(params) }.exceptionOrNull()

        assertEquals(RequestError.ErrorCode.REQUEST_INVALID, (error as RequestException).requestError.code)
    }
}
