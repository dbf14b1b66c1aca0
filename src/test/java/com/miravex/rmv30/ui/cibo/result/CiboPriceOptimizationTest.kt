package com.miravex.rmv30.ui.cibo.result

import android.widget.TextView
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.cibo.CiboJourneyResult
import com.miravex.rmv30.data.models.cibo.PriceDto
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.services.cibo.SdkState
import com.miravex.rmv30.domain.JourneyResultState
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ui.cibo.CiboInApp
import com.miravex.rmv30.ui.cibo.CiboPriceOptimizationDialog
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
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
 * Job: the price optimisation explained. When the SDK has the result of a ride, the check-in screen moves on to the
 * journey result; the info button of its price box opens the price optimisation dialog, and its close button closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class CiboPriceOptimizationTest {

    /** An SDK with stations near; the app registers its journey result listener on it. */
    private val sdk = object : CiboSdkService by CiboTestRepositories.IdleCiboSdk {
        // A single READY value replaces the delegate's state flow, so check-in sees the SDK as
        // ready.
        override val sdkStateFlow: Flow<SdkState> = flowOf(SdkState.READY)
        // A listener slot of this object's own keeps the app's registration here rather than on
        // IdleCiboSdk, so the test calls exactly what the app set.
        override var onJourneyResultListener: ((JourneyResultState) -> Unit)? = null
    }

    /**
     * The raw price of 450 with no optimised price gives the result screen a price box whose info
     * button the test uses.
     */
    private val result = CiboJourneyResult(
        classLevel = null, rawPrice = PriceDto(grossAmount = 450, taxAmount = null, currencyCode = "EUR", vat = 7),
        journeyId = "J-1", trackerId = "T-1", journeyStart = Date(0), journeyEnd = Date(1_800_000),
        startStop = "Frankfurt (Main) Hauptbahnhof", endStop = "Frankfurt (Main) Konstablerwache",
        checkoutReason = CiboJourneyResult.CheckoutReason.USER_ACTION, legs = emptyList(), ticketId = listOf("T-100"),
        journeyState = null,
    )

    @After
    fun tearDown() {
        // DataStore edits are settled while Koin is still running, before it is stopped.
        settleDataStores()
        stopKoin()
    }

    @Test
    fun priceBoxInfoOpensTheDialogAndCloseClosesIt() {
        val app = CiboInApp(sdk)
        app.openCheckIn()

        // The `!!` requires openCheckIn to have registered a listener; invoking it stands for the
        // SDK finishing a ride.
        sdk.onJourneyResultListener!!.invoke(JourneyResultState.JourneyResultDataProvided(result))
        assertTrue(app.idle { app.tabs().currentDestination?.id == R.id.cibo_journey_result })
        val resultScreen = app.tabsHost().childFragmentManager.primaryNavigationFragment as CiboJourneyResultFragment
        assertTrue(app.idle { resultScreen.view?.findViewById<android.view.View>(R.id.cibo_result_info) != null })

        resultScreen.requireView().findViewById<android.view.View>(R.id.cibo_result_info).performClick()
        app.idle()
        // The dialog is found by the tag "price" in the result screen's child fragment manager,
        // and the last assertion waits for that same tag to disappear.
        val dialog = resultScreen.childFragmentManager.findFragmentByTag("price") as CiboPriceOptimizationDialog
        assertEquals(
            app.app.getString(R.string.cibo_result_header_priceoptimization_description_can_take_up_to_three_days),
            dialog.requireView().findViewById<TextView>(R.id.cibo_result_price_optimization_text).text.toString(),
        )

        dialog.requireView().findViewById<android.view.View>(R.id.cibo_price_optimization_button_close).performClick()
        assertTrue(app.idle { resultScreen.childFragmentManager.findFragmentByTag("price") == null })
    }
}
