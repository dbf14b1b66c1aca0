/*
 * Drives check-in against TicketsBackendStandIn through the app's real repository. The SDK
 * delegates to IdleCiboSdk but reports itself enabled. The prepare lambda stores a signed-in
 * AuthState and the account before the app launches. The test then walks the repository from
 * available to active, checks in and reads back the entitlement and journeys, then turns check-in
 * off and expects available again.
 */
package com.miravex.rmv30.ui.cibo

import android.location.Location
import android.net.Uri
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import com.miravex.rmv30.data.models.cibo.CiboEntitlementResponse
import com.miravex.rmv30.data.models.cibo.CiboState
import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.di.NetworkModule
import com.miravex.rmv30.server.TicketsBackendStandIn
import java.util.Date
import com.miravex.rmv30.offMain
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job: check-in at the tickets backend (stand-in). Turning check-in on (as onboarding's activation does) makes the
 * account's check-in state active at the backend; a check-in then gets its entitlement and shows among the past
 * journeys; turning it off (as the turn-off screen does) makes it available again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class CiboBackendTest {
    private val backend = TicketsBackendStandIn()

    /** An SDK that is switched on (the check-in state is then asked of the backend). */
    private val sdk = object : CiboSdkService by CiboTestRepositories.IdleCiboSdk {
        // Only this member is overridden; every other SDK call goes to IdleCiboSdk.
        override fun isEnabled() = true
    }

    @After
    fun tearDown() {
        // The backend stops first, then pending DataStore work settles, then Koin stops. Stopping
        // Koin ends the context the application started, so the next test's application can start
        // one.
        backend.stop()
        settleDataStores()
        stopKoin()
    }

    @Test
    fun turningCheckInOnAndOffChangesTheStateAtTheBackend() {
        backend.start()
        val app = CiboInApp(sdk)
        // This runs inside start() after the DataStore is cleared and before MainActivity
        // launches, so the app finds the sign-in at launch.
        app.start {
            // Signed in as AppAuth leaves a user, with the account the app stores.
            val token = backend.signIn(ACCOUNT, "Erika", "Mustermann")
            val prefs = PreferencesStorage(app.app, NetworkModule.provideMoshi())
            offMain {
                prefs.setAuthState(signedIn(token))
                // The account id must equal the one signed in at the backend, so both use ACCOUNT.
                prefs.setAccount(AccountResponse(ACCOUNT, "ext-$ACCOUNT",
                    AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", "")))
            }
        }
        val cibo = app.ciboRepository()
        offMain {
            // Before activation the backend reports check-in as available.
            assertEquals(CiboState.CIBO_AVAILABLE, cibo.getCiboState(true))

            cibo.activate()
            assertEquals(CiboState.CIBO_ACTIVE, cibo.getCiboState(true))

            // Checks in at station "3000:10" with an empty set and no extra argument.
            cibo.checkIn(CiboStation("3000:10", "Frankfurt (Main) Hauptbahnhof", Location("test")), emptySet(), null)
            // The !! fails the test if the check-in produced no entitlement.
            val entitlement = cibo.getEntitlement()!!
            assertEquals("3000:10", entitlement.origin)
            assertEquals(CiboEntitlementResponse.ServiceClass.SECOND_CLASS, entitlement.serviceClass)
            val journeys = cibo.getHistoricalJourneys()
            // The single journey is titled with the origin station's id.
            assertEquals(listOf("3000:10"), journeys.map { it.title })
            // A journey still in progress is TEMPORARY.
            assertEquals(CiboBunchDTO.BunchState.TEMPORARY, journeys.single().bunchState)

            cibo.deactivate()
            assertEquals(CiboState.CIBO_AVAILABLE, cibo.getCiboState(true))
        }
    }

    /**
     * Builds the AuthState that AppAuth holds after a token refresh, with the issuer's /auth and
     * /token endpoints and a refresh-token request. The bearer response carries the backend's
     * access token. update(response, null) records a successful exchange.
     */
    private fun signedIn(accessToken: String): AuthState {
        val issuer = AppConfig.openIdProviderUriString
        val configuration = AuthorizationServiceConfiguration(Uri.parse("$issuer/auth"), Uri.parse("$issuer/token"))
        val request = TokenRequest.Builder(configuration, AppConfig.openIdClientId)
            .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("refresh").build()
        // The expiry is one hour after now (3_600_000 ms), so the token does not count as expired
        // while the test runs.
        val response = TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(accessToken)
            .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
        return AuthState(configuration).apply { update(response, null) }
    }

    private companion object {
        /**
         * Shared by the backend sign-in and the stored account.
         */
        const val ACCOUNT = 42
    }
}
