package de.talnolor.data.history

import talnolor.AppConfig
import talnolor.ConfigDataSource
import de.talnolor.data.Location
import de.talnolor.utils.LocationUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import talnolor.AndroidStorageFactory
import talnolor.AppStats

/**
 * The location history as the planner's sheet reads its favourites (LocationUtils.getFavoriteStations over
 * History.getStationHistory()): a stop marked as favourite is listed, a stop only searched for is not, nor is a
 * favourite address (stations only).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FavoriteStationsTest {

    @Before
    fun setUp() {
        AppStats.instance = AndroidStorageFactory(RuntimeEnvironment.getApplication())
        AppConfig.instance = AppConfig(RuntimeEnvironment.getApplication(), ConfigDataSource(RuntimeEnvironment.getApplication()))
        History.resetRepositories()
    }

    @Test
    fun onlyFavouriteStopsAreListed() {
        val hauptwache = Location("Hauptwache", 1)
        val konstablerwache = Location("Konstablerwache", 1)
        val zeil = Location("Zeil 10", 2)

        History.markAsFavorite(hauptwache, true)
        History.getLocationHistoryRepository().put(SmartLocation(konstablerwache))
        History.markAsFavorite(zeil, true)

        assertEquals(listOf("Hauptwache"), LocationUtils.getFavoriteStations().map { it.name })
    }
}
