package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.GeoPoint
import de.talnolor.data.JourneyConSection
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.server.HciStandInRule
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The planner's trip search as its connection list sends it (ConnectionClusterLoader: ConnectionRequestSource's
 * queryRange, then searchLater / searchEarlier on the answer), against the journey-planner server's stand-in: from
 * Lindenau Klinikum to Lindenau Ost Bahnhof the network has no direct line, so each trip is Bus 42 to the
 * Hauptbahnhof (every 20 minutes from 06:00, 6 minutes) and RB 15 on (every 30 minutes from 05:15, 4 minutes); a bus
 * whose train is also reached by the next bus is not offered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ConnectionRequestSourceTest {

    @get:Rule
    val standIn = HciStandInRule()

    /**
     * Lazy, so the source is first created inside a test, once Robolectric's application is set
     * up.
     */
    private val source by lazy { ConnectionRequestSource(RuntimeEnvironment.getApplication()) }

    /**
     * The trip is asked for tomorrow in the system zone, so the requested time is never already
     * past.
     */
    private fun params(hour: Int, minute: Int) = TalnolorConnectionRequestParams(
        Location(name = "Lindenau Klinikum", type = Location.TYP_STATION),
        Location(name = "Lindenau Ost Bahnhof", type = Location.TYP_STATION),
        MyCalendar(ZonedDateTime.of(LocalDate.now().plusDays(1), LocalTime.of(hour, minute), ZoneId.systemDefault())),
    )

    /** Departure and arrival as HHMM. */
    private fun times(connection: Connection) = connection.departureDate.hourMinute to connection.toStop.arrivalTime

    @Test
    fun tripSearchAnswersTheTripsAfterTheTimeAskedFor() {
        // From 07:55 the answer is: the 08:00 bus reaches the Hauptbahnhof at 08:06 and the 08:15
        // train arrives at 08:19. The 08:20 bus connects to the 08:45 train, arriving at 08:49.
        // The 08:40 bus is left out because the 09:00 bus also catches the 09:15 train, arriving
        // at 09:19.
        val holder = runBlocking { source.queryRange(params(7, 55)) }.getOrThrow()

        val connections = (0 until holder.connectionCount).map { holder.getConnection(it) }
        assertEquals(listOf(800 to 819, 820 to 849, 900 to 919), connections.map { times(it) })
        val first = connections[0]
        assertEquals(1, first.transferCount)
        assertEquals(listOf("Bus 42", "RB 15"), first.sections.map { (it as JourneyConSection).journey.product.name })
        assertEquals("Lindenau Hauptbahnhof", first.sections[0].toStop.location.name)
        assertEquals(806, first.sections[0].toStop.arrivalTime)
        assertEquals(815, first.sections[1].fromStop.departureTime)
        val route = (first.sections[0] as JourneyConSection).gisData.segments.single().gisRoute
        // Coordinates are in millionths of a degree; dividing by 10 compares them to five
        // decimals, for example 50.12000 and 8.67000 for the first point.
        assertEquals(listOf(5_012_000 to 867_000, 5_010_700 to 866_300), route.map { it.latitudeE6 / 10 to it.longitudeE6 / 10 })
    }

    @Test
    fun laterPageGoesOnAfterTheLastTripAndEarlierPageBeforeTheFirst() {
        val firstPage = runBlocking { source.queryRange(params(7, 55)) }.getOrThrow()

        // The later page keeps the first three trips and adds three more. 09:20 leads to the 09:45
        // train, arriving at 09:49. The 09:40 bus is dropped because 10:00 also reaches the 10:15
        // train. 10:20 gives an arrival of 10:49.
        val later = runBlocking { source.searchLater(firstPage) }.getOrThrow()
        val laterTrips = (0 until later.connectionCount).map { times(later.getConnection(it)) }
        assertEquals(listOf(800 to 819, 820 to 849, 900 to 919, 920 to 949, 1000 to 1019, 1020 to 1049), laterTrips)

        // The earlier page puts three trips in front of the six. It starts with 06:20 to 06:49,
        // then drops 06:40, whose train the 07:00 bus also catches, for 07:00 to 07:19, and ends
        // with 07:20 to 07:49. The 07:40 bus is dropped for the same reason, in favour of the
        // 08:00 bus.
        val earlier = runBlocking { source.searchEarlier(later) }.getOrThrow()
        val earlierTrips = (0 until earlier.connectionCount).map { times(earlier.getConnection(it)) }
        assertEquals(listOf(620 to 649, 700 to 719, 720 to 749) + laterTrips, earlierTrips)
    }

    @Test
    fun searchFromThePositionWalksToTheNearestStop() {
        // The start is a position, not a station, so the trip has to begin on foot.
        val here = Location(name = "Mein Standort", type = Location.TYP_CURRENT_POS, geoPoint = GeoPoint(50_105_000, 8_661_000))
        val target = Location(name = "Lindenau Nordpark", type = Location.TYP_STATION)
        val time = MyCalendar(ZonedDateTime.of(LocalDate.now().plusDays(1), LocalTime.of(8, 1), ZoneId.systemDefault()))

        val first = runBlocking { source.queryRange(TalnolorConnectionRequestParams(here, target, time)) }.getOrThrow().getConnection(0)

        // A walk to the nearest stop comes first, then a single journey from the Hauptbahnhof.
        assertEquals(listOf(TalnolorDataTypes.ConSectionType.WALK, TalnolorDataTypes.ConSectionType.JOURNEY), first.sections.map { it.type })
        assertEquals("Mein Standort", first.fromStop.location.name)
        assertEquals("Lindenau Hauptbahnhof", first.sections[0].toStop.location.name)
        assertEquals(806 to 821, times(first))
        assertEquals(810, first.sections[1].fromStop.departureTime)
    }

    @Test
    fun refreshRebuildsTheTripFromItsContext() {
        // Trip 1 of the first answer is the 08:20 bus with its 08:49 arrival.
        val trip = runBlocking { source.queryRange(params(7, 55)) }.getOrThrow().getConnection(1)
        val nextWeek = MyCalendar(ZonedDateTime.of(LocalDate.now().plusDays(8), LocalTime.NOON, ZoneId.systemDefault()))

        // With no new date the trip is rebuilt as it was; with nextWeek it moves to that day.
        val refreshed = runBlocking { source.refreshConnection(trip, null, null) }.getOrThrow()
        val moved = runBlocking { source.refreshConnection(trip, nextWeek, null) }.getOrThrow()

        assertEquals(trip, refreshed)
        assertEquals(820 to 849, times(refreshed))
        assertEquals(listOf("Bus 42", "RB 15"), refreshed.sections.map { (it as JourneyConSection).journey.product.name })
        assertEquals(820 to 849, times(moved))
        // Only the date of nextWeek is taken: the trip keeps its 08:20 departure, not noon.
        assertEquals(nextWeek.toIsoDateString(), moved.departureDate.toIsoDateString())
    }

    @Test
    fun searchWithNoPossibleTripFailsWithTheMappedError() {
        // Every trip on this route needs one change, so allowing none leaves no possible trip.
        val direct = params(7, 55).also { it.maxChanges = 0 }

        val failure = runBlocking { source.queryRange(direct) }.exceptionOrNull()

        assertTrue(failure.toString(), failure is RequestException)
        // The server's failure reaches the caller as a RequestException whose error code is
        // REQUEST_INVALID.
        assertEquals(RequestError.ErrorCode.REQUEST_INVALID, (failure as RequestException).requestError.code)
    }
}
