package de.talnolor.data.request.journey

import de.talnolor.data.GeoPoint
import de.talnolor.data.Journey
import de.talnolor.data.MatchingJourney
import de.talnolor.data.MyCalendar
import de.talnolor.hci.server.HciStandInRule
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The journey search by name that the planner sends for a journey it plans with (JourneyLoader through the app's
 * journey repository): the journey-planner server answers the run of that line that is at a stop at the time asked
 * for. Tram 1 leaves Lindenau Hauptbahnhof every 10 minutes and is at Lindenau Rathaus 5 minutes later; the trams
 * back are there 6 minutes after leaving Lindenau Nordpark.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class HciJourneyRepositoryTest {

    @get:Rule
    val standIn = HciStandInRule()

    @Test
    fun journeyNameAndTimeFindTheRunThen() {
        val day = LocalDate.now().plusDays(1)
        val params = TalnolorJourneyRequestParams()
        params.trainName = "Tram 1"
        params.date = MyCalendar(ZonedDateTime.of(day, LocalTime.of(8, 5), ZoneId.systemDefault()))

        val found = runBlocking { HciJourneyRepository(RuntimeEnvironment.getApplication()).search(params) }.getOrThrow()

        assertEquals(1, found.size)
        assertEquals("Tram 1", found[0].product.name)
        assertEquals("Lindenau Nordpark", found[0].destination)
        assertEquals("1|T1|0|480|" + day.toString().replace("-", ""), found[0].handle?.data)
    }

    @Test
    fun aJourneyWaitingAtAStopIsPlacedAtTheStop() {
        // Two route points at the Rathaus share one time.
        val rathaus = GeoPoint(50_112_000, 8_683_000)
        val journey = MatchingJourney(Journey.sample(), null, null, geoPoints = listOf(rathaus, rathaus), timestamps = listOf(60_000, 60_000))

        assertEquals(rathaus, journey.findGeoPoint(60_000, null, true))
    }
}
