/*
 * Drives the app through its tab navigation from My account to the check-in information screen and
 * then to the turn-off screen, with an SDK whose only change from IdleCiboSdk is an ACTIVE
 * journey. After each step the test checks the current destination. At the end it checks the alert
 * fragment tagged "rmvalert" that the turn-off button opens. The helper withText searches a view
 * tree for an exact text, so rows and dialog buttons are found by their visible strings rather
 * than by ids. Each navigation or click is followed by app.idle, so queued transactions have run
 * before the next lookup.
 */
package com.miravex.rmv30.ui.cibo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboJourneyState
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.more.account.MyAccountFragmentDirections
import java.util.Date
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
 * Job: check-in information from My account, and turning check-in off. The information screen's row leads to the
 * turn-off screen; while a ride is going on, turning off is refused with a dialog whose button shows the ride.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class CiboInformationTest {

    /** An SDK tracking a ride that started at Frankfurt (Main) Hauptbahnhof. */
    private val sdk = object : CiboSdkService by CiboTestRepositories.IdleCiboSdk {
        // Only this property is overridden; every other member, the flows included, delegates to
        // IdleCiboSdk, so this non-null ACTIVE journey is the only ride state the app can read
        // from the SDK.
        override var journey: CiboJourney? =
            CiboJourney("Frankfurt (Main) Hauptbahnhof", Date(0), emptySet(), CiboJourneyState.ACTIVE)
    }

    @After
    fun tearDown() {
        settleDataStores()
        // stopKoin clears the global Koin context, so the next test's application can start it
        // again.
        stopKoin()
    }

    @Test
    fun turningOffDuringARideIsRefusedAndLeadsToTheRide() {
        val app = CiboInApp(sdk)
        app.start()
        // The tab graph's id comes from the app module's R, while the screen ids below come from
        // the design module's R imported above.
        app.tabs().navigate(com.miravex.rmv30.R.id.my_account)
        app.idle()
        app.tabs().navigate(MyAccountFragmentDirections.toCiboInformation())
        app.idle()
        assertEquals(R.id.cibo_information, app.tabs().currentDestination?.id)
        // The rows a person sees: the explanation, the FAQ and turning check-in off.
        val screen = app.tabsHost().childFragmentManager.primaryNavigationFragment!!.requireView()
        // The !! makes a missing row fail with a NullPointerException rather than with an
        // assertion message.
        assertTrue(withText(screen, app.app.getString(R.string.faq_header))!!.isShown)
        assertTrue(withText(screen, app.app.getString(R.string.cibo_information_deactivate))!!.isShown)
        val turnOff = app.activity.findViewById<View>(R.id.deactivate_cibo_view)
        // height > 0 also checks that the row was laid out, since isShown can hold for a view of
        // zero size.
        assertTrue(turnOff.isShown && turnOff.height > 0)

        turnOff.performClick()
        app.idle()
        assertEquals(R.id.cibo_deactivate, app.tabs().currentDestination?.id)

        val turnOffButton = app.activity.findViewById<TextView>(R.id.primary_action)
        assertEquals(app.app.getString(R.string.cibo_information_deactivate), turnOffButton.text.toString())
        turnOffButton.performClick()
        // The dialog is added to the tab host's child fragment manager, not to the activity's, so
        // it is looked up there by its tag.
        assertTrue(app.idle { app.tabsHost().childFragmentManager.findFragmentByTag("rmvalert") != null })
        val dialog = app.tabsHost().childFragmentManager.findFragmentByTag("rmvalert") as RMVAlertDialogFragment
        assertEquals(app.app.getString(R.string.cibo_deactivate_not_allowed_modal_header), dialog.config.title)

        // The dialog's button is found by its text and must lead to the cibo destination, the
        // check-in screen.
        withText(dialog.requireView(), app.app.getString(R.string.cibo_cta_show_active_ride))!!.performClick()
        assertTrue(app.idle { app.tabs().currentDestination?.id == R.id.cibo })
    }

    /**
     * Searches depth first and returns the first match in child order. A TextView whose text
     * differs is not searched further, and a tree with no exact match gives null.
     */
    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }
}
