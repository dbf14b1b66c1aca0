/*
 * Checks the mail export of a real trip end to end. A connection query is made for tomorrow,
 * 08:01, from Lindenau Hauptbahnhof to Lindenau Nordpark, and its first connection is taken. That
 * connection is passed to exportConnection inside a flow, and every state the flow emits is
 * collected. The last successful state must hold a MailExportHelper whose subject names both stops
 * and whose text begins with the date and the 08:10 tram departure and ends with the 08:21
 * arrival. The requests run while the standIn rule is active.
 */
package talnolor

import de.talnolor.data.ExportMode
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.server.HciStandInRule
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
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
 * Sharing a connection by mail as the connection's options do it (ConnectionMapViewModel.exportConnection: the
 * export flow sends the trip's context to the journey-planner server, whose answer gives the mail's subject and text).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ExportConnectionTest {

    @get:Rule
    val standIn = HciStandInRule()

    @Test
    fun mailExportGetsTheTripAsText() {
        val app = RuntimeEnvironment.getApplication()
        val day = LocalDate.now().plusDays(1)
        val params = TalnolorConnectionRequestParams(
            Location(name = "Lindenau Hauptbahnhof", type = Location.TYP_STATION),
            Location(name = "Lindenau Nordpark", type = Location.TYP_STATION),
            MyCalendar(ZonedDateTime.of(day, LocalTime.of(8, 1), ZoneId.systemDefault())),
        )
        // getOrThrow fails the test with the query's own error when the query gives no
        // connections.
        val connection = runBlocking { ConnectionRequestSource(app).queryRange(params) }.getOrThrow().getConnection(0)

        // toList gathers every state the flow emits, in order, so the last successful one can be
        // picked below.
        val states = runBlocking { flow { exportConnection(ExportMode.MAIL, connection, UniversalLinkUrls(app)) }.toList() }

        // last throws if no state succeeded, which also fails the test.
        val export = states.last { it.isSuccess }.value as MailExportHelper
        assertEquals("Verbindung Lindenau Hauptbahnhof – Lindenau Nordpark", export.subject)
        // The day and month are padded to two digits and the year to four, joined by dots, the
        // same way the text's first line writes the date.
        val date = String.format("%02d.%02d.%04d", day.dayOfMonth, day.monthValue, day.year)
        // The whole text is the assertion message, so a mismatch shows what was actually produced.
        assertTrue(export.text, export.text.startsWith("$date\n08:10 ab Lindenau Hauptbahnhof mit Tram 1"))
        assertTrue(export.text, export.text.endsWith("08:21 an Lindenau Nordpark"))
    }
}
