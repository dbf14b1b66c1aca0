package com.miravex.rmv30.ui.cibo

import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.services.cibo.SdkState
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ui.cibo.views.CicoSlider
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
 * Slide to check in, the branch without a start station: the slide asks for the certificate, the check-in starts
 * with it and is refused before it reaches the SDK; the slider goes back and the start station field shows its error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class CiboSlideToCheckInTest {

    /** An SDK ready for a check-in that has found no station near. */
    private val sdk = object : CiboSdkService by CiboTestRepositories.IdleCiboSdk {
        var checkIns = 0
        override val sdkStateFlow: Flow<SdkState> = flowOf(SdkState.READY)
        override suspend fun checkIn(
            station: com.miravex.rmv30.data.models.cibo.CiboStation,
            options: Set<com.miravex.rmv30.data.models.cibo.CiboJourneyOptions>,
            checkinId: String,
            deviceId: String,
        ) {
            checkIns++
        }
    }

    @After
    fun tearDown() {
        settleDataStores()
        stopKoin()
    }

    @Test
    fun slideWithoutStartStationIsRefused() {
        val app = CiboInApp(sdk)
        val cibo = app.openCheckIn()
        val slider = cibo.requireView().findViewById<CicoSlider>(R.id.cico_slider)

        slider.performClick()
        assertTrue(app.idle { slider.state == CicoSlider.State.DEFAULT })
        assertEquals(app.app.getString(R.string.cibo_start_station_input_error), cibo.viewModel.startStationError.value)
        assertEquals(0, sdk.checkIns)
    }
}
