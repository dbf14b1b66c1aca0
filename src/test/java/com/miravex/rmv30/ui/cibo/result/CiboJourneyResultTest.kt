package com.miravex.rmv30.ui.cibo.result

import android.app.NotificationManager
import android.content.Context
import androidx.datastore.preferences.core.edit
import com.miravex.rmv30.data.models.cibo.CiboJourneyResult
import com.miravex.rmv30.data.services.notification.LocalNotification
import com.miravex.rmv30.domain.GetJourneyResultStateFlowUseCase
import com.miravex.rmv30.domain.JourneyResultState
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
import java.util.Date
import com.miravex.rmv30.offMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import talnolor.dataStore

/**
 * Job: see the journey result after checking out. When the SDK reports the result, CiboRepository posts the
 * "journey finished" notification and the result screen's view model shows the result; closing the result clears it
 * and its notification, and a result screen opened afterwards has nothing to show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CiboJourneyResultTest {

    @Test
    fun reportedResultShowsUntilItIsClosed() {
        val app = RuntimeEnvironment.getApplication()
        offMain { app.dataStore.edit { it.clear() } }   // the settings DataStore outlives earlier test classes
        val repos = CiboTestRepositories(app)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val viewModel = CiboJourneyResultViewModel(repos.cibo, repos.users(), GetJourneyResultStateFlowUseCase(repos.cibo))
        viewModel.observeJourneyState()
        ShadowLooper.idleMainLooper()
        assertNull(viewModel.journeyResultState.value)

        val result = CiboJourneyResult(
            classLevel = null, journeyId = "J-1", trackerId = "T-1", journeyStart = Date(0), journeyEnd = Date(1_800_000),
            startStop = "Frankfurt (Main) Hauptbahnhof", endStop = "Darmstadt Hbf",
            checkoutReason = CiboJourneyResult.CheckoutReason.USER_ACTION, legs = emptyList(), ticketId = listOf("T-100"),
            journeyState = null,
        )
        // The SDK reports the result of the ride just checked out of.
        CiboTestRepositories.IdleCiboSdk.onJourneyResultListener!!.invoke(JourneyResultState.JourneyResultDataProvided(result))
        ShadowLooper.idleMainLooper()
        assertEquals(JourneyResultState.JourneyResultDataProvided(result), viewModel.journeyResultState.value)
        val finished = notifications.getNotification(LocalNotification.Type.CIBO_JOURNEY_FINISHED.ordinal)
        assertTrue(shadowOf(finished).contentText.toString().contains("Frankfurt (Main) Hauptbahnhof"))

        viewModel.clearJourneyResult()
        ShadowLooper.idleMainLooper()
        assertNull(notifications.getNotification(LocalNotification.Type.CIBO_JOURNEY_FINISHED.ordinal))
        val reopened = CiboJourneyResultViewModel(repos.cibo, repos.users(), GetJourneyResultStateFlowUseCase(repos.cibo))
        reopened.observeJourneyState()
        ShadowLooper.idleMainLooper()
        assertNull(reopened.journeyResultState.value)
    }
}
