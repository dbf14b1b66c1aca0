package com.miravex.rmv30.ui.cibo.onboarding

import com.miravex.rmv30.offMain
import android.Manifest
import com.miravex.rmv30.data.services.cibo.CiboOnboardingService.OnboardingNextStep
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.settleDataStores
import com.miravex.rmv30.ui.cibo.CiboInApp
import com.miravex.rmv30.ui.more.ProviderSignIn
import org.koin.core.context.stopKoin
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.services.authentication.AuthState as SdkAuthState
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job: after turning check-in on, the user grants location, Bluetooth and activity recognition step by step; each
 * onboarding screen's view model asks CiboRepository (and so CiboOnboardingService) for the next step. A permission
 * the user refuses keeps its step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CiboOnboardingPermissionsTest {

    @Test
    fun permissionsAreAskedOneAfterTheOtherUntilCheckIn() {
        val app = RuntimeEnvironment.getApplication()
        val repos = CiboTestRepositories(app)
        // Registration done (what CiboRepository.activate does once the backend has said yes).
        offMain { repos.onboarding.activate() }

        val location = CiboOnboardingLocationPermissionsViewModel(repos.cibo)
        // Before the grant, the location view model reports its own step, and
        // hasRequiredPermission reads the app's grant state, which the Robolectric shadow changes
        // two lines down.
        assertEquals(OnboardingNextStep.LOCATION_PERMISSION, offMain { location.getNextStep() })
        assertFalse(location.hasRequiredPermission)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertTrue(location.hasRequiredPermission)
        // Calling permissionGranted advances the shared repos.cibo, so the Bluetooth view model
        // built next on the same repository starts at the Bluetooth step.
        offMain { location.permissionGranted() }

        val bluetooth = CiboOnboardingBluetoothPermissionsViewModel(repos.cibo)
        assertEquals(OnboardingNextStep.BLUETOOTH_PERMISSION, offMain { bluetooth.getNextStep() })
        // Refused: the Bluetooth step stays.
        assertFalse(bluetooth.hasRequiredPermission)
        // Asking a second time without a grant returns the same step, so getNextStep does not move
        // on by itself.
        assertEquals(OnboardingNextStep.BLUETOOTH_PERMISSION, offMain { bluetooth.getNextStep() })
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        assertTrue(bluetooth.hasRequiredPermission)
        offMain { bluetooth.permissionGranted() }

        val activity = CiboOnboardingActivityPermissionViewModel(repos.cibo)
        assertEquals(OnboardingNextStep.ACTIVITY_PERMISSION, offMain { activity.getNextStep() })
        // Only activity recognition is granted here, and it is not checked through
        // hasRequiredPermission first.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        offMain { activity.permissionGranted() }
        // After the last grant the next step is CHECK_IN, and isOnboarded confirms that the
        // repository now counts onboarding as finished.
        assertEquals(OnboardingNextStep.CHECK_IN, offMain { activity.getNextStep() })
        assertTrue(offMain { repos.cibo.isOnboarded() })
    }

    /**
     * Signed in at the provider, from the Trip tab's In/Out button: the activation screen and the location, Bluetooth and
     * activity steps each show their toolbar's Close, which leaves them for the Trip tab; the In/Out button goes on where
     * it was.
     */
    @Test
    @Config(application = RMVApplication::class)
    fun eachStepClosesWithItsToolbarItem() {
        val backend = TicketsBackendStandIn().apply { start() }
        // trust() returns the ProviderSignIn itself, which the finally block closes.
        val provider = ProviderSignIn(backend).trust()
        try {
            val app = CiboInApp(null)
            app.start()
            provider.logIn(app.activity, 42)
            // Up to three idle rounds are tried, because one app.idle can return false before the
            // SDK's auth state reaches Authorized.
            assertTrue("the SDK signs in", (1..3).any { app.idle { ZalririxSdk.getInstance().currentAuthState is SdkAuthState.Authorized } })
            fun open(step: Int) {
                // Each open starts on the Trip tab, which is the destination that close() later
                // expects.
                app.activity.findViewById<BottomNavigationView>(com.miravex.rmv30.R.id.nav_view)!!.selectedItemId = com.miravex.rmv30.R.id.navigation_information
                app.idle()
                // The same call lands on a later step once the earlier ones are done, so open's
                // argument only states where it should arrive.
                app.tabs().navigate(offMain { app.ciboRepository().directionsToCibo() }) // as the In/Out button does
                assertTrue(app.idle { app.tabs().currentDestination?.id == step })
            }
            fun close() {
                val toolbar = app.tabsHost().childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<Toolbar>(R.id.toolbar)
                // This searches only one level down, among the toolbar's ViewGroup children, for a
                // shown TextView reading the close string; single fails if there is none or more
                // than one.
                val item = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<android.view.ViewGroup>()
                    .flatMap { bar -> (0 until bar.childCount).map { bar.getChildAt(it) } }
                    .single { it is TextView && it.isShown && it.text.toString() == app.app.getString(R.string.close) }
                item.performClick()
                assertTrue("left for the Trip tab", app.idle { app.tabs().currentDestination?.id == com.miravex.rmv30.R.id.navigation_information })
            }

            // Close is tried on the activation screen before activating, and then the screen is
            // opened again to activate.
            open(R.id.cibo_onboarding_activate)
            close()
            open(R.id.cibo_onboarding_activate)
            app.activity.findViewById<CompoundButton>(R.id.terms_check_box).isChecked = true
            app.activity.findViewById<CompoundButton>(R.id.data_privacy_check_box).isChecked = true
            app.activity.findViewById<View>(R.id.primary_action).performClick()
            // With both boxes checked, the primary action activates; three idle rounds give
            // activation time to reach the location step.
            assertTrue("activated", (1..3).any { app.idle { app.tabs().currentDestination?.id == R.id.cibo_onboarding_location_permission } })
            close()
            open(R.id.cibo_onboarding_location_permission)
            // Both fine and coarse location are granted before the primary action, which then
            // moves on to the Bluetooth step.
            shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            app.activity.findViewById<View>(R.id.primary_action).performClick()
            assertTrue(app.idle { app.tabs().currentDestination?.id == R.id.cibo_onboarding_bluetooth_permission })
            close()
            open(R.id.cibo_onboarding_bluetooth_permission)
            shadowOf(app.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
            app.activity.findViewById<View>(R.id.primary_action).performClick()
            assertTrue(app.idle { app.tabs().currentDestination?.id == R.id.cibo_onboarding_activity_permission })
            close()
        } finally {
            // The cleanup runs even when an assertion fails, so the sign-in, the backend, the
            // pending DataStore edits and Koin do not carry over into later tests.
            provider.close()
            backend.stop()
            settleDataStores()
            stopKoin()
        }
    }
}
