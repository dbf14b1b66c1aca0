package com.miravex.rmv30.ui.cibo.active

import android.widget.TextView
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboJourneyState
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.services.cibo.SdkState
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ui.cibo.CiboInApp
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
import com.miravex.rmv30.ui.cibo.views.CicoSlider
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Jobs: follow an active ride, and check out by sliding. While the SDK tracks a ride, the check-in screen shows the
 * ride (where it started) with the slider at its end; sliding it back checks out through the SDK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class CiboActiveRideTest {

    /** An SDK tracking a ride that started at Frankfurt (Main) Hauptbahnhof; it counts the check-outs asked of it. */
    private val sdk = object : CiboSdkService by CiboTestRepositories.IdleCiboSdk {
        var checkOuts = 0
        override val sdkStateFlow: Flow<SdkState> = flowOf(SdkState.TRACKING)
        override var journey: CiboJourney? =
            CiboJourney("Frankfurt (Main) Hauptbahnhof", Date(0), emptySet(), CiboJourneyState.ACTIVE)
        override val journeyFlow: Flow<CiboJourney?> = flowOf(journey)
        override fun checkOut() {
            checkOuts++
        }
    }

    @After
    fun tearDown() {
        settleDataStores()
        stopKoin()
    }

    @Test
    fun rideIsShownAndSlidingBackChecksOut() {
        val app = CiboInApp(sdk)
        val cibo = app.openCheckIn()
        assertTrue(app.idle { cibo.childFragmentManager.findFragmentById(R.id.fragment_container) is CiboActiveJourneyFragment })
        val ride = cibo.childFragmentManager.findFragmentById(R.id.fragment_container) as CiboActiveJourneyFragment
        assertTrue(app.idle { ride.view?.findViewById<TextView>(R.id.origin_station)?.text?.toString() == "Frankfurt (Main) Hauptbahnhof" })
        val slider = cibo.requireView().findViewById<CicoSlider>(R.id.cico_slider)
        assertEquals(CicoSlider.State.RUNNING, slider.state)

        slider.performClick()
        app.idle()
        assertEquals(CicoSlider.State.DEACTIVATING, slider.state)
        assertEquals(1, sdk.checkOuts)
    }
}
