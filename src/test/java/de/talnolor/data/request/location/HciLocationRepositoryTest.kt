package de.talnolor.data.request.location

import de.talnolor.data.Location
import de.talnolor.hci.server.HciStandInRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import talnolor.TalnolorDataProvider

/**
 * The location search as the location tab sends it (LocationSearchViewModel: a location named by the typed text, to
 * the app's location repository): the server's stops whose names match the text come back as locations.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class HciLocationRepositoryTest {

    @get:Rule
    val standIn = HciStandInRule()

    @Test
    fun typedTextFindsTheMatchingStops() {
        val params = TalnolorLocationRequestParams()
        params.setLocation(Location(name = "Lindenau Ra", type = Location.TYP_STATION))

        val found = runBlocking {
            TalnolorDataProvider.getLocationRepository(RuntimeEnvironment.getApplication()).search(params)
        }.getOrThrow()

        assertEquals(listOf("Lindenau Rathaus"), found.map { it.name })
        assertEquals(Location.TYP_STATION, found[0].type)
        assertEquals(50_112_500, found[0].geoPoint?.latitudeE6)
    }
}
