package com.miravex.rmv30.ui.cibo

import android.Manifest
import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import com.miravex.rmv.contactform.ContactFormReportIssueFragment
import com.miravex.rmv.contactform.di.CONTACT_FORM_BASE_URL_PROPERTY
import com.miravex.rmv.contactform.server.ContactFormServer
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.offMain
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.settleDataStores
import com.miravex.rmv30.ui.cibo.active.CiboActiveJourneyFragment
import com.miravex.rmv30.ui.cibo.checkin.CiboCheckInFragment
import com.miravex.rmv30.ui.more.ProviderSignIn
import com.miravex.rmv30.ui.cibo.views.CicoSlider
import com.miravex.rmv30.ui.views.RMVCheckBox
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.services.authentication.AuthState as SdkAuthState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import talnolor.click
import talnolor.composeNodes
import talnolor.withText

/**
 * Jobs: sign in, turn check-in on, slide to check in, follow the ride, slide back to check out, through the app's own check-in SDK,
 * pointed at the SDK's stand-in by the settings `rmv.zalririx.baseUrl`/`rmv.zalririx.stsUrl` (the entitlement comes
 * from the tickets stand-in). The user signs in at the provider from the More tab and the app sets the SDK up with the
 * ID token it gets; at the start station the slide checks in, the SDK opens a tracker and the ride shows; sliding back
 * closes the tracker and the app moves to the journey result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class CiboCheckInEndToEndTest {
    private val backend = TicketsBackendStandIn()
    private val provider = ProviderSignIn(backend)
    private val sdkServer = provider.checkInServer

    @Before
    fun setUp() {
        backend.start()
        provider.trust()
        sdkServer.addCommunity("rmv", "RMV", "EUR", mapOf("1" to 48_000, "2" to 32_000))
        sdkServer.addStation("hbf", HBF, 50.10701, 8.66246, listOf("rmv"))
        sdkServer.addStation("kw", "Konstablerwache", 50.11466, 8.68677, listOf("rmv"))
    }

    @After
    fun tearDown() {
        provider.close()
        backend.stop()
        settleDataStores()
        stopKoin()
    }

    /**
     * Signed in at the provider, from the More tab (the app sets the SDK up with the ID token it gets), check-in turned on;
     * the changed terms ticked unless [acceptTerms] is false.
     */
    private fun signedInAtTheStartStation(acceptTerms: Boolean = true): Pair<CiboInApp, CiboFragment> {
        val app = CiboInApp(null)
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf((app.app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        app.start()
        provider.logIn(app.activity, ACCOUNT)
        assertTrue("the SDK signs in", waitFor { ZalririxSdk.getInstance().currentAuthState is SdkAuthState.Authorized })
        // Check-in turned on, as onboarding's activation does.
        offMain { app.ciboRepository().activate() }
        val cibo = app.checkIn()
        moveTo(50.10701, 8.66246)
        assertTrue("the start station", waitFor { cibo.viewModel.selectedStartStation.value?.name == HBF })
        if (acceptTerms) app.termsBox(cibo).performClick()
        return app to cibo
    }

    /** An account that has not accepted the changed terms: the slide is refused, the terms box shows its error, until it is ticked. */
    @Test
    fun theSlideChecksInOnlyOnceTheChangedTermsAreTicked() {
        val (app, cibo) = signedInAtTheStartStation(acceptTerms = false)
        val terms = app.termsBox(cibo) as RMVCheckBox
        val slider = cibo.requireView().findViewById<CicoSlider>(R.id.cico_slider)
        slider.performClick()
        assertTrue("the terms box shows its error", waitFor { terms.isError && slider.state == CicoSlider.State.DEFAULT })
        assertEquals(emptyList<Pair<String, Boolean>>(), sdkServer.checkIns())

        terms.performClick()
        slider.performClick()
        assertTrue("the ride shows", waitFor { cibo.childFragmentManager.findFragmentById(R.id.fragment_container) is CiboActiveJourneyFragment })
        assertEquals(listOf(HBF to false), sdkServer.checkIns())
    }

    @Test
    fun slideChecksInTheSdkTracksTheRideAndSlidingBackChecksOut() {
        val (app, cibo) = signedInAtTheStartStation()
        val slider = cibo.requireView().findViewById<CicoSlider>(R.id.cico_slider)

        slider.performClick()
        assertTrue("the ride shows", waitFor { cibo.childFragmentManager.findFragmentById(R.id.fragment_container) is CiboActiveJourneyFragment })
        assertEquals(listOf(HBF to false), sdkServer.checkIns())
        moveTo(50.11466, 8.68677)

        slider.performClick()
        assertTrue("the tracker closes", waitFor { sdkServer.checkIns() == listOf(HBF to true) })
        assertTrue("the journey result shows", waitFor { app.tabs().currentDestination?.id == R.id.cibo_journey_result })
        // The ride the SDK's server worked out: from the start station to the one it ended at.
        val result = app.tabsHost().childFragmentManager.primaryNavigationFragment!!
        assertTrue(waitFor { texts(result.view).containsAll(listOf(HBF, "Konstablerwache")) })
    }

    /**
     * Turning check-in on, from the map's In/Out button, with Bluetooth's scan permission not yet given: the activation
     * screen opens without a failure, Activate turns check-in on, the permission is granted at the next step, and the
     * check-in screen's Bluetooth dialog, confirmed, ends the SDK's warning that it was missing (its notification and the dialog).
     */
    @Test
    fun turningCheckInOnActivatesAndTheBluetoothPermissionGrantedEndsItsWarning() {
        val app = CiboInApp(null)
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        shadowOf((app.app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        app.start()
        provider.logIn(app.activity, ACCOUNT)
        assertTrue("the SDK warns", waitFor { app.ciboRepository().bluetoothPermissionsWarningFlow.value })
        app.tabs().navigate(offMain { app.ciboRepository().directionsToCibo() }) // as the In/Out button does
        assertTrue(waitFor { app.tabs().currentDestination?.id == R.id.cibo_onboarding_activate })
        assertTrue(app.app.getString(R.string.cibo_onboarding_failure_header) !in texts(app.activity.window.decorView))

        app.activity.findViewById<CompoundButton>(R.id.terms_check_box).isChecked = true
        app.activity.findViewById<CompoundButton>(R.id.data_privacy_check_box).isChecked = true
        app.activity.findViewById<View>(R.id.primary_action).performClick()
        assertTrue("activated", waitFor { app.tabs().currentDestination?.id == R.id.cibo_onboarding_bluetooth_permission })
        shadowOf(app.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        app.activity.findViewById<View>(R.id.primary_action).performClick()

        assertTrue("the check-in", waitFor { app.tabs().currentDestination?.id == R.id.cibo })
        val checkIn = app.tabsHost().childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single()
        fun dialog() = checkIn.childFragmentManager.findFragmentByTag(CiboCheckInFragment.bluetoothPermissionsFragmentTag)
        assertTrue("the SDK still warns: the Bluetooth dialog", waitFor { dialog()?.view != null })
        dialog()!!.requireView().findViewById<LinearLayout>(R.id.action_container).getChildAt(0).performClick()
        assertTrue("no warning", waitFor { !app.ciboRepository().bluetoothPermissionsWarningFlow.value })
        val notifications = shadowOf(app.app.getSystemService(NotificationManager::class.java))
        val warning = app.app.getString(R.string.cibo_notification_disabled_bluetooth_warning)
        assertTrue(waitFor { notifications.allNotifications.none { it.extras.getCharSequence("android.title") == warning } })
        assertTrue(waitFor { dialog() == null })
    }

    @Test
    fun slidingOutWhereTheRideBeganShowsThatNoJourneyWasFound() {
        val (app, cibo) = signedInAtTheStartStation()
        val slider = cibo.requireView().findViewById<CicoSlider>(R.id.cico_slider)
        slider.performClick()
        assertTrue("the ride shows", waitFor { cibo.childFragmentManager.findFragmentById(R.id.fragment_container) is CiboActiveJourneyFragment })

        slider.performClick()
        assertTrue("the journey result shows", waitFor { app.tabs().currentDestination?.id == R.id.cibo_journey_result })
        val result = app.tabsHost().childFragmentManager.primaryNavigationFragment!!
        assertTrue(waitFor { app.app.getString(R.string.cibo_result_header_no_journey_id) in texts(result.view) })
    }

    @Test
    fun aProblemWithTheRideIsReportedFromItsResultToTheFormServer(): Unit = ContactFormServer().start().use { forms ->
        System.setProperty(CONTACT_FORM_BASE_URL_PROPERTY, forms.baseUrl)
        val (app, cibo) = signedInAtTheStartStation()
        val slider = cibo.requireView().findViewById<CicoSlider>(R.id.cico_slider)
        slider.performClick()
        assertTrue("the ride shows", waitFor { cibo.childFragmentManager.findFragmentById(R.id.fragment_container) is CiboActiveJourneyFragment })
        slider.performClick()
        assertTrue("the journey result shows", waitFor { app.tabs().currentDestination?.id == R.id.cibo_journey_result })

        // Report a problem: the form, filled in full (issue, message, privacy ticked) and sent by its own button.
        app.activity.findViewById<View>(R.id.cibo_journey_result_report_error_tertiary_button).performClick()
        assertTrue(waitFor { app.tabsHost().childFragmentManager.primaryNavigationFragment is ContactFormReportIssueFragment })
        val form = app.tabsHost().childFragmentManager.primaryNavigationFragment!!.requireView()
        click(composeNodes(form).withText(app.app.getString(R.string.contactform_request_hint)))
        click(composeNodes(form).withText(app.app.getString(R.string.support_issue_startingpoint)))
        composeNodes(form).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(MESSAGE))
        // The privacy box: the first button with only an icon (the close button follows it).
        click(composeNodes(form).first { SemanticsActions.OnClick in it.config && it.children.any { c -> SemanticsProperties.ContentDescription in c.config } })
        click(composeNodes(form).withText(app.app.getString(R.string.contactform_send)))

        assertTrue("the report reaches the form server", waitFor { forms.posts().isNotEmpty() })
        val post = forms.posts().single()
        assertEquals("/api/inout-support", post.path)
        assertEquals(listOf("WRONG_STATION", "erika.mustermann@example.org", MESSAGE), listOf(post.fields["issue"], post.fields["email"], post.fields["message"]))
        System.clearProperty(CONTACT_FORM_BASE_URL_PROPERTY)
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val ACCOUNT = 42
        const val HBF = "Frankfurt (Main) Hauptbahnhof"
        const val MESSAGE = "The ride started at Konstablerwache, not at the main station."
    }
}
