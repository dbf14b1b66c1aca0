package com.miravex.rmv30.ui.cibo.checkin

import com.miravex.rmv30.offMain
import android.location.Location
import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.domain.GetSelectedStationUseCase
import com.miravex.rmv30.domain.SetSelectedStationUseCase
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Job: prepare a check-in by choosing the start station. The stations screen lists what the SDK offers, preselects
 * the station chosen before (or the first one when that one is not offered), and the station the user picks is the
 * one the check-in screen then reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CiboCheckInStationsTest {

    private val hauptbahnhof = CiboStation("3000010", "Frankfurt (Main) Hauptbahnhof", Location("test"))
    private val konstablerwache = CiboStation("3000001", "Frankfurt (Main) Konstablerwache", Location("test"))

    /** The SDK offers these two stations around the user. */
    private val sdk = object : CiboSdkService by CiboTestRepositories.IdleCiboSdk {
        override val stationsFlow: Flow<List<CiboStation>> = flowOf(emptyList(), listOf(hauptbahnhof, konstablerwache))
    }

    @Test
    fun stationChosenOnTheListIsTheOneCheckedInFrom() {
        val repos = CiboTestRepositories(RuntimeEnvironment.getApplication(), sdk)
        val getSelected = GetSelectedStationUseCase(repos.cibo)
        val setSelected = SetSelectedStationUseCase(repos.cibo)

        // Nothing chosen before: the first station offered is preselected.
        val first = CiboCheckInStationsViewModel(repos.cibo, getSelected, setSelected)
        first.loadCheckInStations()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(hauptbahnhof, konstablerwache), first.stations.value)
        assertEquals(hauptbahnhof, first.selectedStation.value)

        first.selectStation(konstablerwache)
        offMain { first.setSelectedStation() }
        assertEquals(konstablerwache, offMain { getSelected() })

        // Coming back to the list, the station chosen before is preselected.
        val again = CiboCheckInStationsViewModel(repos.cibo, getSelected, setSelected)
        again.loadCheckInStations()
        ShadowLooper.idleMainLooper()
        assertEquals(konstablerwache, again.selectedStation.value)
    }
}
