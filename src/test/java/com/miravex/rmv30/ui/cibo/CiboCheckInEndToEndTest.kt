package com.miravex.rmv30.ui.cibo

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.di.NetworkModule
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.offMain
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.settleDataStores
import com.miravex.rmv30.ui.cibo.active.CiboActiveJourneyFragment
import com.miravex.rmv30.ui.cibo.views.CicoSlider
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.services.authentication.AuthState as SdkAuthState
import com.zalririx.server.ZalririxServerStandIn
import java.util.Date
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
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

/**
 * Jobs: slide to check in, follow the ride, slide back to check out, through the app's own check-in SDK, pointed at the
 * SDK's stand-in by the settings `rmv.zalririx.baseUrl`/`rmv.zalririx.stsUrl` (the entitlement comes from the tickets
 * stand-in). The app sets the SDK up with the signed-in user's ID token; at the start station the slide checks in, the
 * SDK opens a tracker and the ride shows; sliding back closes the tracker and the app moves to the journey result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class CiboCheckInEndToEndTest {
    private val backend = TicketsBackendStandIn()
    private val sdkServer = ZalririxServerStandIn(clientIds = setOf("rmvgo-client")).start()

    @Before
    fun setUp() {
        backend.start()
        sdkServer.addCommunity("rmv", "RMV", "EUR", mapOf("1" to 48_000, "2" to 32_000))
        sdkServer.addStation("hbf", HBF, 50.10701, 8.66246, listOf("rmv"))
        sdkServer.addStation("kw", "Konstablerwache", 50.11466, 8.68677, listOf("rmv"))
        System.setProperty("rmv.zalririx.baseUrl", sdkServer.baseUrl)
        System.setProperty("rmv.zalririx.stsUrl", sdkServer.stsUrl)
        // The SDK is one per process: one that an earlier test's app built would be kept, with that app's context.
        tearDownSdk()
    }

    @After
    fun tearDown() {
        tearDownSdk()
        System.clearProperty("rmv.zalririx.baseUrl")
        System.clearProperty("rmv.zalririx.stsUrl")
        sdkServer.stop()
        backend.stop()
        settleDataStores()
        stopKoin()
    }

    @Test
    fun slideChecksInTheSdkTracksTheRideAndSlidingBackChecksOut() {
        val app = CiboInApp(null)
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf((app.app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        val cibo = app.openCheckIn {
            // Signed in (the ID token is one the SDK's token service trusts), with the account the app stores.
            val token = backend.signIn(ACCOUNT, "Erika", "Mustermann")
            val prefs = PreferencesStorage(app.app, NetworkModule.provideMoshi())
            offMain {
                prefs.setAuthState(signedIn(token, sdkServer.identityProviderToken("erika")))
                prefs.setAccount(AccountResponse(ACCOUNT, "ext-$ACCOUNT",
                    AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", "")))
            }
        }
        assertTrue("the SDK signs in", waitFor { ZalririxSdk.getInstance().currentAuthState is SdkAuthState.Authorized })
        // Check-in turned on, as onboarding's activation does.
        offMain { app.ciboRepository().activate() }
        moveTo(50.10701, 8.66246)
        assertTrue("the start station", waitFor { cibo.viewModel.selectedStartStation.value?.name == HBF })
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

    private fun signedIn(accessToken: String, idToken: String): AuthState {
        val issuer = AppConfig.openIdProviderUriString
        val configuration = AuthorizationServiceConfiguration(Uri.parse("$issuer/auth"), Uri.parse("$issuer/token"))
        val request = TokenRequest.Builder(configuration, AppConfig.openIdClientId)
            .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("refresh").build()
        val response = TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(accessToken).setIdToken(idToken)
            .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
        return AuthState(configuration).apply { update(response, null) }
    }

    private fun moveTo(latitude: Double, longitude: Double) {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tearDownSdk() {
        runCatching { ZalririxSdk.getInstance() }.getOrNull()?.let { sdk -> offMain { sdk.tearDown() } }
    }

    /** Runs the main looper until [done] holds (the SDK and the servers answer on other threads), at most 15 s. */
    private fun waitFor(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    private companion object {
        const val ACCOUNT = 42
        const val HBF = "Frankfurt (Main) Hauptbahnhof"
    }
}
