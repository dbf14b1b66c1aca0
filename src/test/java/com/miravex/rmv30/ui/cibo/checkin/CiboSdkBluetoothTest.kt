/*
 * Unlike the tests with a fake SDK, CiboInApp(null) lets the app use the Zalririx SDK, which here
 * signs in with an identity token issued by sdkServer. The block passed to openCheckIn first signs
 * in at the tickets backend. It then writes an OpenID AuthState and an account into
 * PreferencesStorage off the main thread. Bluetooth is switched through Robolectric's adapter
 * together with the state broadcast, and every assertion polls with waitFor instead of idling
 * once. Teardown ends the SDK before stopping both servers, then settles the DataStores and stops
 * Koin.
 */
package com.miravex.rmv30.ui.cibo.checkin

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.di.NetworkModule
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.offMain
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.settleDataStores
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.cibo.CiboInApp
import com.miravex.rmv30.ui.cibo.waitFor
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
 * Job: fix what blocks a check-in, here Bluetooth switched off, reported by the app's own check-in SDK (pointed at
 * the SDK's stand-in by the settings `rmv.zalririx.baseUrl`/`rmv.zalririx.stsUrl`): when the adapter goes off, the
 * SDK's warning opens the check-in screen's Bluetooth dialog; when it is on again, the dialog closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class CiboSdkBluetoothTest {
    private val backend = TicketsBackendStandIn()
    /**
     * Accepts the client id "rmvgo-client". It starts here at construction, while backend starts
     * in setUp.
     */
    private val sdkServer = ZalririxServerStandIn(clientIds = setOf("rmvgo-client")).start()

    @Before
    fun setUp() {
        backend.start()
    }

    @After
    fun tearDown() {
        // The SDK is torn down first, while the servers it talks to are still running.
        tearDownSdk()
        sdkServer.stop()
        backend.stop()
        settleDataStores()
        stopKoin()
    }

    @Test
    fun theSdkReportsBluetoothOffAndTheCheckInShowsItsDialogUntilItIsOnAgain() {
        val app = CiboInApp(null)
        // Location and scan permissions are granted before the check-in screen opens.
        shadowOf(app.app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
        )
        val cibo = app.openCheckIn {
            // Signs in user 42 at the backend and returns the access token used in the AuthState
            // below.
            val token = backend.signIn(42, "Erika", "Mustermann")
            val prefs = PreferencesStorage(app.app, NetworkModule.provideMoshi())
            offMain {
                // The stored AuthState pairs the backend's access token with an id token that
                // sdkServer issues for the subject "erika".
                prefs.setAuthState(signedIn(token, sdkServer.identityProviderToken("erika")))
                // The account id 42 matches the id signed in at the backend.
                prefs.setAccount(AccountResponse(42, "ext-42",
                    AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", "")))
            }
        }
        // Waits until the SDK singleton's auth state is Authorized, so the Bluetooth changes below
        // reach a signed-in SDK.
        assertTrue("the SDK signs in", waitFor { ZalririxSdk.getInstance().currentAuthState is SdkAuthState.Authorized })
        val checkIn = cibo.childFragmentManager.findFragmentById(R.id.fragment_container) as CiboCheckInFragment
        val tag = CiboCheckInFragment.bluetoothDisabledFragmentTag

        // setBluetooth both changes the adapter and broadcasts the change.
        setBluetooth(app.app, false)
        assertTrue("the dialog opens", waitFor { checkIn.childFragmentManager.findFragmentByTag(tag) != null })
        val dialog = checkIn.childFragmentManager.findFragmentByTag(tag) as RMVAlertDialogFragment
        assertEquals(app.app.getString(R.string.cibo_notification_disabled_bluetooth_warning), dialog.config.title)

        setBluetooth(app.app, true)
        assertTrue("the dialog closes", waitFor { checkIn.childFragmentManager.findFragmentByTag(tag) == null })
    }

    /** Switches the adapter and sends the broadcast the system sends then. */
    private fun setBluetooth(context: Context, on: Boolean) {
        // setEnabled changes the state the adapter reports. The broadcast then announces that
        // change as ACTION_STATE_CHANGED, with STATE_ON or STATE_OFF as its EXTRA_STATE.
        shadowOf((context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(on)
        context.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF))
    }

    /**
     * Builds an AuthState as if a refresh-token grant had returned both tokens, without any
     * request being sent.
     */
    private fun signedIn(accessToken: String, idToken: String): AuthState {
        val issuer = AppConfig.openIdProviderUriString
        // The auth and token endpoints are the issuer followed by "/auth" and "/token".
        val configuration = AuthorizationServiceConfiguration(Uri.parse("$issuer/auth"), Uri.parse("$issuer/token"))
        val request = TokenRequest.Builder(configuration, AppConfig.openIdClientId)
            .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("refresh").build()
        val response = TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(accessToken).setIdToken(idToken)
            .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
        // update with a null exception records the response as the current authorized state.
        return AuthState(configuration).apply { update(response, null) }
    }

    private fun tearDownSdk() {
        // runCatching turns a throwing getInstance, for instance when the SDK was never set up,
        // into null, so the rest of tearDown still runs.
        runCatching { ZalririxSdk.getInstance() }.getOrNull()?.let { sdk -> offMain { sdk.tearDown() } }
    }
}
